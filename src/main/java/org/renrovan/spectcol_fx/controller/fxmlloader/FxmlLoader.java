package org.renrovan.spectcol_fx.controller.fxmlloader;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.renrovan.spectcol_fx.MainApp;

/**
 * This class will load an Fxml file and create its stage.
 */
public class FxmlLoader {

	private String title;
	private String url;
	private FXMLLoader loader = null;

	/**
	 * Loading and showing both happen in the constructor, and getLoader afterwards gives access to
	 * the loaded file's controller.
	 */
	public FxmlLoader(String title, String url) {
		this.title = title;
		this.url = url;
		init(this.title);
	}

	private void init(String title) {
		// A new stage for all processes
		try {
			loader = new FXMLLoader(getClass().getResource(url));
			Parent root = (Parent) loader.load();
			Stage stage = new Stage();
			// Only a window titled exactly "RENROVAN Nodes" gets the primary stage as owner, and that
			// has to be set before show.
			if (title.contentEquals("RENROVAN Nodes")) {
				stage.initOwner(MainApp.getPrimaryStage());
			}
			stage.initModality(Modality.WINDOW_MODAL);
			if (title.startsWith("Processes group")) {
				stage.initModality(Modality.WINDOW_MODAL);
			}
			stage.setTitle(title);
			stage.setScene(new Scene(root));
			stage.show();

		} catch (IOException e) {
			// If loading fails, no stage is created or shown.
			e.printStackTrace();
		}
	}

	public FXMLLoader getLoader() {
		return loader;
	}
}
