package org.renrovan.spectcol_fx.controller.processes;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.RadioButton;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.SpectcolViewController;

/**
 * Controller of the process chooser: loads the collision, transition or combination search form
 * into the main view.
 */
public class ProcessesFormController {
	private static final Logger logger = LogManager.getLogger(ProcessesFormController.class);
	private static final String COLLISION_FXML = "/CollisionForm.fxml";
	private static final String TRANSITION_FXML = "/TransitionForm.fxml";
	private static final String COMBINATION_FXML = "/CombinationForm.fxml";

	@FXML
	private RadioButton rbCollision;
	@FXML
	private RadioButton rbTransition;
	@FXML
	private RadioButton rbCombination;

	private SpectcolViewController spectcol;

	/**
	 * Keeps the main view and loads the collision form, the default choice.
	 */
	public void init(SpectcolViewController spectcol) {
		this.spectcol = spectcol;
		showForm(COLLISION_FXML);
	}

	@FXML
	private void handleCollision() {
		showForm(COLLISION_FXML);
	}

	@FXML
	private void handleTransition() {
		showForm(TRANSITION_FXML);
	}

	@FXML
	private void handleCombination() {
		showForm(COMBINATION_FXML);
	}

	private void showForm(String url) {
		try {
			spectcol.loadForm(url);
			spectcol.updateFormController();
		} catch (IOException e) {
			logger.error("Can't load " + url, e);
			ErrorMessage.displayAlert(Alert.AlertType.ERROR, "Can't load the form " + url);
		}
	}

	/**
	 * Locks the chooser while a search runs.
	 */
	public void setDisable(boolean b) {
		rbCollision.setDisable(b);
		rbTransition.setDisable(b);
		rbCombination.setDisable(b);
	}
}
