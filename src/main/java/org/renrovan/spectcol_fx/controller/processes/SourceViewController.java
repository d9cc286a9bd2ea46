package org.renrovan.spectcol_fx.controller.processes;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renrovan.spectcol_fx.MainApp;
import org.renrovan.spectcol_fx.bean.table.SourceTable;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.io.FileIO;
import org.renrovan.xsams.schema.SourceType;

/**
 * The controller class of the source view.
 * 
 */
public class SourceViewController {
	/**
	 * A Singleton instance of the Logger utility
	 */
	private static Logger logger = LogManager.getLogger(SourceViewController.class);

	/**
	 * The messages shown in alerts and written to the log.
	 */
	private final String NO_ROW_SELECTED = "You must select a row from the above table";
	/**
	 * Shown as the confirmation dialog's content text, not as its title.
	 */
	private final String ALERT_TITLE = "No BibTeX information available. \n Would you like to generate BibTeX from source?";
	private final String FILE_NOT_SAVED = "Exception while saving file";
	private final String NO_FILE_SELECTED = "No file selected.";
	
	/**
	 * Setup the class variables linking them to FXML elements.
	 */
	@FXML
	private TableView<SourceTable> table;
	@FXML
	private TableColumn<SourceTable, String> category;
	@FXML
	private TableColumn<SourceTable, String> name;
	@FXML
	private TableColumn<SourceTable, Integer> year;
	@FXML
	private TableColumn<SourceTable, String> author;
	@FXML
	private TableColumn<SourceTable, String> title;
	@FXML
	private TableColumn<SourceTable, String> volume;
	@FXML
	private TableColumn<SourceTable, String> doi;
	@FXML
	private TableColumn<SourceTable, String> pageBegin;
	@FXML
	private TableColumn<SourceTable, String> pageEnd;
	@FXML
	private TableColumn<SourceTable, String> uniResource;
	@FXML
	private TableColumn<SourceTable, String> publisher;
	@FXML
	private TableColumn<SourceTable, String> city;
	@FXML
	private TableColumn<SourceTable, String> editor;
	@FXML
	private TableColumn<SourceTable, Date> productionDate;
	@FXML
	private TableColumn<SourceTable, String> version;
	@FXML
	private TableColumn<SourceTable, String> comment;
	@FXML
	private TableColumn<SourceTable, String> sourceID;
	@FXML
	private TextArea descArea;
	@FXML
	private Button btText;
	@FXML
	private Button btBibTex;
	@FXML
	private Button btExportBibTex;

	/**
	 * To initialise the table we need to set up cell value factories for each of
	 * the columns.
	 */
	@FXML
	private void initialize() {
		category
				.setCellValueFactory(cellData -> cellData.getValue().categoryProperty());
		name.setCellValueFactory(cellData -> cellData.getValue().nameProperty());
		year.setCellValueFactory(cellData -> cellData.getValue().yearProperty());
		author.setCellValueFactory(cellData -> cellData.getValue().authorProperty());
		title.setCellValueFactory(cellData -> cellData.getValue().titleProperty());
		volume.setCellValueFactory(cellData -> cellData.getValue().volumeProperty());
		doi.setCellValueFactory(cellData -> cellData.getValue().doiProperty());
		pageBegin.setCellValueFactory(cellData -> cellData.getValue().pageBeginProperty());
		pageEnd.setCellValueFactory(cellData -> cellData.getValue().pageEndProperty());
		uniResource.setCellValueFactory(cellData -> cellData.getValue().uniResourceProperty());
		publisher.setCellValueFactory(cellData -> cellData.getValue().publisherProperty());
		city.setCellValueFactory(cellData -> cellData.getValue().cityProperty());
		editor.setCellValueFactory(cellData -> cellData.getValue().editorProperty());
		productionDate.setCellValueFactory(cellData -> cellData.getValue().productionDateProperty());
		version.setCellValueFactory(cellData -> cellData.getValue().versionProperty());
		comment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
		sourceID.setCellValueFactory(cellData -> cellData.getValue().sourceIDProperty());
		table.getSelectionModel().selectedItemProperty()
				.addListener((obs, oldSelection, newSelection) -> {
		});
		descArea.textProperty().addListener((obs, oldSelection, newSelection) -> {
		});
	}

	/**
	 * Display text based source view.
	 */
	@FXML
	private void handleText() {
		// The selection is null when no row is selected, so the check below is needed before
		// reading the source.
		SourceTable selectedSource = table.getSelectionModel().getSelectedItem();
		if (selectedSource != null) {
			// toString returns an empty string for a null source, so the area is cleared, not
			// filled with "null".
			descArea.setText(SourcesTypeUtils.getInstance().toString(selectedSource.getSource()));
		} else {
			// Nothing selected. Show a warning message to the user.
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.WARNING, NO_ROW_SELECTED));
		}
	}

	/**
	 * Display BibTeX based source view. Generate BibTeX if it's not present in
	 * sourceType.
	 */
	@FXML
	private void handleBibTex() {
		SourceTable selectedSource = table.getSelectionModel().getSelectedItem();
		if (selectedSource != null) {
			// Stays null if the user answers No in the dialog, and then the text area is set to
			// null.
			String bibTex = null;
			if (selectedSource.getSource().getBibTeX() != null) {
				bibTex = selectedSource.getSource().getBibTeX();
			} else {
				// This asks the user first. The export below converts without asking.
				bibTex = createBibTex(selectedSource.getSource());
			}
			descArea.setText(bibTex);
		} else {
			// Nothing selected. Show a warning message to the user.
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.WARNING, NO_ROW_SELECTED));

		}
	}

	/**
	 * Show a warning upon unavailability of BibTeX info in sourceType.
	 * 
	 * @param sourceType
	 */
	public String createBibTex(SourceType sourceType) {
		String bibTex = null;
		// showAndWait blocks until the dialog closes. APPLICATION_MODAL blocks input to every
		// other window meanwhile.
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.initModality(Modality.APPLICATION_MODAL);
		alert.setContentText(ALERT_TITLE);
		ButtonType btOk = new ButtonType("Yes");
		// CANCEL_CLOSE means closing the dialog with the window button also returns btNo, not an
		// empty result.
		ButtonType btNo = new ButtonType("No", ButtonBar.ButtonData.CANCEL_CLOSE);
		alert.getButtonTypes().setAll(btOk, btNo);

		Stage s = MainApp.getPrimaryStage();
		// initOwner must be called before the dialog is shown, or JavaFX throws
		// IllegalStateException.
		alert.initOwner(s);

		alert.initModality(Modality.APPLICATION_MODAL);

		Optional<ButtonType> result = alert.showAndWait();
		// Compare by identity: only the btOk instance built above counts as Yes.
		if (result.isPresent() && result.get() == btOk) {
			bibTex = SourcesTypeUtils.getInstance().toBibTeX(sourceType);
		} else {
			alert.close();
		}
		// Null when declined. Also null when toBibTeX has no builder for the category.
		return bibTex;
	}

	/**
	 * Export sources to file in BibTeX format.
	 */
	@FXML
	private void handleExportBibTex() {
		// The first entry is written with append false, so an existing file is overwritten. Every
		// later entry is appended.
		boolean append = false;
		// The file chooser dialog to save data to file.
		FileChooser fileChooser = new FileChooser();

		// Set the file extension as .bib
		FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(
				"BibTeX files (*.bib)", "*.bib");
		fileChooser.getExtensionFilters().add(extFilter);

		// Show save file dialog
		File file = fileChooser.showSaveDialog(table.getScene().getWindow());

		// showSaveDialog returns null when the user cancels the dialog.
		if (file != null) {
			// Write current sources to target file in BibTeX format.
			List<SourceTable> allSources = table.getItems();
			// Entries are written in table order, one write per source, so a failed write loses
			// only that entry.
			for (SourceTable sourceTable : allSources) {
				String bibTex = null;
				if (sourceTable.getSource().getBibTeX() != null) {
					bibTex = sourceTable.getSource().getBibTeX();
				} else {
					// Generate anyways ;)
					bibTex = SourcesTypeUtils.getInstance().toBibTeX(sourceTable.getSource());
				}
				try {
					FileIO.getInstance().writeToFile(bibTex, file, append, FileIO.EXTENSION_BIB);
				} catch (IOException e) {
					// The loop goes on after a failed write. append still turns true, so later
					// entries never truncate the file.
					logger.error(FILE_NOT_SAVED, e);
				}
				// Set after the first write attempt, whether or not it succeeded.
				append = true;
			}
		} else {
			// No file selected
			logger.error(NO_FILE_SELECTED);
		}
	}

	/**
	 * Used to pass list of sources from other controllers.
	 * 
	 * @param list
	 */
	public void setItems(List<SourceTable> list) {
		// setAll replaces every existing row. It does not add to them.
		table.getItems().setAll(list);
	}

}
