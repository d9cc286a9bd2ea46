/*
 * Starts the JavaFX application, loading saved settings before any window opens. When Setting.load
 * returns a popup stage, the main layout is built only once that popup is hidden, and closing the
 * popup quits the application. The stage and host services are kept in static fields so other code
 * can reach them.
 */
package org.renrovan.spectcol_fx;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.stage.Stage;

import org.renrovan.spectcol_fx.controller.fxmlloader.SpectcolFxmlLoader;

public class MainApp extends Application {

	/**
	 * Null until start has run.
	 */
	private static Stage primaryStage;
	private static HostServices hostServices;

	public static void main(final String[] args) {
		launch(args);
	}

	@Override
	public void start(final Stage primaryStage) {
		// Without this, hiding the popup would close the only window and end the application
		// before the main layout opens.
		Platform.setImplicitExit(false);
		MainApp.primaryStage = primaryStage;
		MainApp.hostServices = this.getHostServices();
		primaryStage.setTitle("Spectcol FX");
		final Stage popup = Setting.load();
		if (popup != null) {
			popup.setOnHidden(event -> initializeRootLayout(primaryStage));
			popup.setOnCloseRequest(event -> Platform.exit());
			popup.show();
		} else {
			initializeRootLayout(primaryStage);
		}
	}

	private void initializeRootLayout(final Stage primaryStage) {
		new SpectcolFxmlLoader(primaryStage, null);
	}

	/**
	 * Returns the main stage.
	 * @return the primary stage
	 */
	public static Stage getPrimaryStage() {
		return primaryStage;
	}

	public static HostServices getHostServicesStatic() {
		return hostServices;
	}


}
