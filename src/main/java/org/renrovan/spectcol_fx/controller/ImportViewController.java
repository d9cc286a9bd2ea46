/*
 * Imports an XSAMS document from a URL or a local file path and appends its rows to the collision
 * table, the transition table or both, depending on which radio button is selected. handleImport
 * checks the path and queues a call to doSearch(btImport) on the JavaFX application thread. This
 * class supplies the AbstractFormController hooks: executeQuery reads the document and routes it,
 * getCaseType picks the case-type map, and disableFields toggles the form. init must be called
 * with the two table controllers before an import, because the update methods write straight into
 * their table data.
 */
package org.renrovan.spectcol_fx.controller;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.builder.CollisionTableBuilder;
import org.renrovan.spectcol_fx.builder.TransitionTableBuilder;
import org.renrovan.spectcol_fx.controller.processes.AbstractFormController;
import org.renrovan.spectcol_fx.controller.processes.collision.CollisionTableController;
import org.renrovan.spectcol_fx.controller.processes.transition.TransitionTableController;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.RadiativeExtractor;
import org.renrovan.xsams.schema.XSAMSData;

public class ImportViewController extends AbstractFormController {

	/**
	 * Controller for the importHBox
	 */

	private static final Logger logger = LogManager.getLogger(ImportViewController.class);

	/**
	 * These are alert prefixes, and the source string is appended to them. NO_COLLISION1 marks a
	 * document with no collisions at all; NO_COLLISION marks one whose collisions split into no
	 * groups.
	 */
	private final String NO_TRANSITION = "No transitions matching specified criteria in ";
	private final String NO_COLLISION = "No Collisions matching specified criteria in ";
	private final String NO_COLLISION1 = "No Collisions1 matching specified criteria in ";

	@FXML
	private HBox importView;

	@FXML
	private RadioButton rbtTransition;

	@FXML
	private RadioButton rbtColTrans;

	@FXML
	private TextField textPath;

	@FXML
	private RadioButton rbtCollision;

	@FXML
	private Button btImport;

	@FXML
	private Label labelPath;

	@FXML
	private Button browse;

	/**
	 * Set by init; an import adds rows to these controllers' table data and refreshes them.
	 */
	CollisionTableController colController;

	TransitionTableController transController;

	/**
	 * Set the controller CollisionTableController et TransitionTableController
	 * 
	 * @param c
	 *            instance of the CollisionTableController
	 * @param t
	 *            instance of the TransitionTableController
	 */
	public void init(CollisionTableController c, TransitionTableController t) {

		colController = c;
		transController = t;
	}

	@FXML
	private void initialize() {
		// Collision mode is the default on load.
		rbtCollision.setSelected(true);
		rbtTransition.setSelected(false);
		rbtColTrans.setSelected(false);
	}

	@FXML
	public void handleRbtCollision() {
		// The three handlers keep the radio buttons exclusive by hand: each selects its own button
		// and clears the other two.
		rbtCollision.setSelected(true);
		rbtTransition.setSelected(false);
		rbtColTrans.setSelected(false);
	}

	@FXML
	public void handleRbtTransition() {
		rbtCollision.setSelected(false);
		rbtTransition.setSelected(true);
		rbtColTrans.setSelected(false);
	}

	@FXML
	public void handleRbtColTrans() {
		rbtCollision.setSelected(false);
		rbtTransition.setSelected(false);
		rbtColTrans.setSelected(true);
	}

	@FXML
	public void handleImport() {
		// Only an empty path is rejected here; whether it is a reachable URL or a readable file is
		// decided later in executeQuery.
		if (textPath.getText().isEmpty()) {
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,
					"Please select a url or an xsams file before"));
		} else {
			Platform.runLater(() -> doSearch(btImport));
		}
	}

	/**
	 * Test if an url returns an HTTP status 200
	 * 
	 * @param url
	 *            url to test
	 * @return true of the url status is 200 otherwise return false
	 */
	private boolean testUrl(String url) {
		// Only status 200 counts as a URL. Any IOException, including the MalformedURLException
		// from a plain file path, and a non-HTTP address (file:, ftp:) yield false, and the path
		// is then read as a file.
		boolean result = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.connect();
			result = (conn.getResponseCode() == 200);
			conn.disconnect();
			return result;
		} catch (IOException | ClassCastException e) {
			return result;
		}
	}

	@FXML
	public void handleBrowse() {
		FileChooser fileChooser = new FileChooser();
		File file = fileChooser.showOpenDialog(importView.getScene().getWindow());
		if (file != null) {
			textPath.setText(file.getAbsolutePath());
		} else {
			// A cancelled chooser leaves the current path unchanged and only shows an information
			// alert.
			Platform.runLater(
					() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, "Any file is selected"));
		}
	}

	@Override
	public List<?> getTableListFromXsams(XSAMSData xsams, String source, String uuid,
			HashMap<String, String> caseType) {
		// The third option, rbtColTrans, fills both tables from the same document.
		if (rbtCollision.isSelected()) {
			updateCollisionTable(xsams, source, uuid, caseType);
		} else if (rbtTransition.isSelected()) {
			updateTransitionTable(xsams, source, uuid, caseType);
		} else {
			updateCollisionTable(xsams, source, uuid, caseType);
			updateTransitionTable(xsams, source, uuid, caseType);
		}
		// Results go into the table controllers directly, so the returned list is always empty.
		return new ArrayList<>();
	}

	/**
	 * Set table data for collision table
	 * 
	 * @param xsams
	 *            XSAMSData
	 * @param source
	 *            the source
	 * @param uuid
	 *            the uuid
	 * @param caseType
	 *            the case type
	 */
	private void updateCollisionTable(XSAMSData xsams, String source, String uuid,
			HashMap<String, String> caseType) {
		List<CollisionTable> result = null;
		// There are three outcomes. With no collisions at all, an alert is shown and the table is
		// left untouched. With collisions that split into no groups, an alert is shown, yet an
		// empty list is still added and the table refreshed. Otherwise the split groups feed the
		// builder.
		if (CollisionEx.getInstance().hasCollisions(xsams)) {
			result = new ArrayList<>();
			List<XSAMSData> groups = CollisionEx.getInstance().splitByCollisionId(xsams);
			if (groups == null || groups.isEmpty()) {
				Platform.runLater(
						() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_COLLISION + source));
			} else {
				result = new CollisionTableBuilder().buildCollisionListFromXsams(groups, source, uuid,
						caseType);
			}
		} else {
			Platform.runLater(
					() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_COLLISION1 + source));
		}
		if (result != null) {
			colController.getTableData().addAll(result);
			colController.updateTable();
		}
	}

	/**
	 * Set table data for transition table
	 * 
	 * @param xsams
	 *            XSAMSData
	 * @param source
	 *            the source
	 * @param uuid
	 *            the uuid
	 * @param caseType
	 *            the case type
	 */
	private void updateTransitionTable(XSAMSData xsams, String source, String uuid,
			HashMap<String, String> caseType) {
		List<TransitionTable> result = null;
		// Follows the same flow as the collision case, with groups from
		// splitByRadTransInitialSpecies and the same alert text for both empty cases; the builder
		// gets null as its third argument.
		if (RadiativeExtractor.getInstance().hasTransitions(xsams)) {
			result = new ArrayList<>();
			List<XSAMSData> groups = RadiativeExtractor.getInstance().splitByRadTransInitialSpecies(xsams);
			if (groups == null || groups.isEmpty()) {
				Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,
						NO_TRANSITION + source));
			} else {
				result = new TransitionTableBuilder().buildTransitionListFromXsams(groups, source, null,
						uuid, caseType);
			}
		} else {
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,
					NO_TRANSITION + source));
		}
		if (result != null) {
			transController.getTableData().addAll(result);
			transController.updateTable();
		}
	}

	@Override
	protected void disableFields(boolean b) {
		browse.setDisable(b);
		textPath.setDisable(b);
		rbtCollision.setDisable(b);
		rbtTransition.setDisable(b);
		rbtColTrans.setDisable(b);
		btImport.setDisable(b);
	}

	@Override
	protected void executeQuery() {
		try {
			XSAMSData fileData;
			// The path text is read again at each step, so the same string serves as URL, file
			// name and source label.
			if (testUrl(textPath.getText())) {
				fileData = XsamsIO.readXsamsURL(new URL(textPath.getText()));
			} else {
				fileData = XsamsIO.readXsamsFile(textPath.getText());
			}

			if (fileData != null) {

				// The source label is the path followed by the current time in Timestamp form, so
				// two imports of one file stay distinguishable.
				String source = textPath.getText() + " "+ new Timestamp(System.currentTimeMillis()).toString();
				String uuid = this.getUuidFromQueryStore(fileData);
				HashMap<String, String> caseType = this.getCaseType(fileData);

				this.getTableListFromXsams(fileData, source, uuid, caseType);
			}
		} catch (Exception e) {
			Configurator.initialize(new DefaultConfiguration());
			Configurator.setRootLevel(Level.INFO);
			logger.error("Error while reading xsams", e);
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, "The request failed"));
		}
	}
	
	@Override
	protected HashMap<String, String> getCaseType(XSAMSData result) {
		HashMap<String, String> res = null;
		// In combined mode the collision map is used only when it equals the radiative map; if
		// they differ, null is returned.
		if (rbtCollision.isSelected()) {
			res = CollisionEx.getInstance().getCaseType(result);
		} else if (rbtTransition.isSelected()) {
			res = RadiativeExtractor.getInstance().getCaseType(result);
		} else {
			HashMap<String, String> caseCols = CollisionEx.getInstance().getCaseType(result);
			HashMap<String, String> caseRads = RadiativeExtractor.getInstance().getCaseType(result);
			if (caseCols.equals(caseRads)) {
				res = caseCols;
			}
		}
		return res;
	}
	
	/**
	 * Has no effect for this form; only disableFields changes its controls.
	 */
	@Override
	protected void disableProcessForm(boolean b) {
	}
	
	@Override
	protected void enableFields() {
		// Re-enables every control that disableFields can disable.
		this.disableFields(false);
	}
}
