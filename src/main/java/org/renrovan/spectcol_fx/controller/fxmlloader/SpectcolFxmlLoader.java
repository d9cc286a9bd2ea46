package org.renrovan.spectcol_fx.controller.fxmlloader;

import java.io.IOException;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * This class load an fxml file.
 *
 */
public class SpectcolFxmlLoader {

	private final String ROOT_FXML = "/RootLayout.fxml";
	private final  String MAIN_FXML = "/SpectcolView.fxml";

	private Stage primaryStage;
	private BorderPane rootLayout;

	public SpectcolFxmlLoader(Stage primaryStage, BorderPane rootLayout) {
		this.primaryStage = primaryStage;
		this.rootLayout = rootLayout;
		init();
	}

	/**
	 * Order matters: showSpectcolView puts the view into rootLayout, and only initRootLayout
	 * assigns it.
	 */
	private void init() {
		initRootLayout();
		showSpectcolView();
	}

	/**
	 * Initializes the root layout.
	 */
	private void initRootLayout() {
		try {
			// Load root layout from fxml file.
			FXMLLoader loader = new FXMLLoader();
			loader.setLocation(SpectcolFxmlLoader.class.getResource(ROOT_FXML));
			// This replaces the layout passed to the constructor; the caller's reference still
			// points to the old one.
			rootLayout = (BorderPane) loader.load();

			// Show the scene containing the root layout.
			ScrollPane scroll = new ScrollPane(rootLayout);
			// The layout stretches to the scroll pane's width but keeps its own height, so tall
			// content scrolls vertically.
			scroll.setFitToHeight(false);
			scroll.setFitToWidth(true);
			Scene scene = new Scene(scroll);
			primaryStage.setScene(scene);
			// Hiding the main window ends the whole JavaFX application, including any other stages
			// still open.
			primaryStage.setOnHidden((WindowEvent event) -> {
				Platform.exit();
			});

			primaryStage.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the main view inside the root layout.
	 */
	private void showSpectcolView() {
		try {
			// Load spectcol view.
			FXMLLoader loader = new FXMLLoader();
			loader.setLocation(SpectcolFxmlLoader.class.getResource(MAIN_FXML));
			// The root element of SpectcolView.fxml must be a VBox or this cast fails.
			VBox spectcolView = (VBox) loader.load();

			// Set VBox into the center of root layout.
			rootLayout.setCenter(spectcolView);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
