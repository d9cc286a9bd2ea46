package org.renrovan.spectcol_fx.controller;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import org.renrovan.spectcol_fx.MainApp;

/**
 * Shows a message to the user in an alert. Callers on another thread (a search's worker thread)
 * get the alert handed over to the JavaFX thread.
 */
public class ErrorMessage {

	private ErrorMessage() {
	}

	public static void displayAlert(Alert.AlertType type, String message) {
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(() -> displayAlert(type, message));
			return;
		}
		Alert alert = new Alert(type);
		alert.setResizable(true);
		alert.setContentText(message);
		alert.initOwner(MainApp.getPrimaryStage());
		alert.initModality(Modality.APPLICATION_MODAL);
		alert.showAndWait();
	}
}
