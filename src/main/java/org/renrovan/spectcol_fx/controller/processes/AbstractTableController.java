/*
 * Holds the rows of one result table and lets the user export them. Rows go out either as a text
 * file with one header, the rows and a provenance metadata trailer, or as a VOTable passed to
 * SampManager. Subclasses fill the table and set type in their FXML initialize, and that must
 * happen before setvoTitle or handleSendSamp use it.
 */
package org.renrovan.spectcol_fx.controller.processes;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.renrovan.spectcol_fx.bean.table.AbstractTable;
import org.renrovan.spectcol_fx.io.FileIO;
import org.renrovan.spectcol_fx.io.VOTable;
import org.renrovan.spectcol_fx.io.VOTableFactory;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;

/**
 * Base controller for the result tables: saves them as ASCII or sends them through SAMP.
 */
public class AbstractTableController<B> {
	private static final Logger logger = LogManager.getLogger(AbstractTableController.class);
	protected static final String FILE_NOT_SAVED = "Exception while saving file";

	private static final String NO_FILE_SELECTED = "No file selected.";
	/**
	 * Set by subclasses (for example "Energy"); it is the suffix of voTitle and tells
	 * VOTableFactory which kind of table to build.
	 */
	protected String type;
	@SuppressWarnings("hiding")
	protected String voTitle;
	@FXML
	protected TableView<B> table;

    @FXML
    protected Label title;

    protected String provenance;

	public String getProvenance() {
		return provenance;
	}

	public void setProvenance(String provenance) {
		this.provenance = provenance;
	}

	/**
	 * Activates this method when pressing the button save ASCII.
	 */
	@FXML
	protected void handleSaveAscii() {
		// False makes the first write replace any existing file content; it turns true once the
		// header has been written.
		Boolean append = false;
		FileChooser fileChooser = new FileChooser();

		FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt,*.csv)", "*.txt", "*.csv", "*.dat");
		fileChooser.getExtensionFilters().add(extFilter);
		File file = fileChooser.showSaveDialog(this.table.getScene().getWindow());
		if (file == null) {
			logger.error(NO_FILE_SELECTED);
			return;
		}

		// Save the file.
		if (file != null) {
			List<B> allData = this.table.getItems();
			for (B data : allData) {
				try {
					// The header is taken from the first row, so every row must be an
					// AbstractTable or the cast throws; if the header write fails, append stays
					// false and the next row retries it, overwriting the file.
					if (!append) {
						FileIO.getInstance().writeToFile(((AbstractTable) data).getHeader(null), file, append, FileIO.EXTENSION_CSV);
						append = true;
					}
					String line = data.toString();
					FileIO.getInstance().writeToFile(line, file, append, FileIO.EXTENSION_CSV);
				} catch (IOException e) {
					// Resets log4j to its default configuration at INFO before logging; the loop
					// then goes on with the next row.
					Configurator.initialize(new DefaultConfiguration());
					Configurator.setRootLevel(Level.INFO);
					logger.error(FILE_NOT_SAVED, e);
				}
			}
			try {
				// With an empty table append is still false here, so the file is overwritten with
				// only the separator and metadata.
				FileIO.getInstance().writeToFile(Utils.LINE_SEPARATOR + Utils.createMetadata(this.provenance), file, append, FileIO.EXTENSION_CSV);
			} catch (IOException e) {
				logger.error(FILE_NOT_SAVED, e);
			}
		}
	}

	/**
	 * Activates this method when pressing the button samp from the view.
	 *
	 */
	@FXML
	protected void handleSendSamp() {
		VOTable voTable = VOTableFactory.createVOTable(this.type, this.voTitle, this.table.getItems());
		SampManager.getInstance().sampProcess(voTable);
	}

	/**
	 * Needs type set first; otherwise the title ends in "null", e.g. prefix "H2O " gives "H2O
	 * null".
	 */
	public void setvoTitle(String prefix) {
		this.voTitle = prefix + this.type;

	}

	public void changeLabelText(String title) {
		this.title.setText(title);
	}

	/**
	 * Compute the width of the given String.
	 */
	@SuppressWarnings("deprecation")
	public double computeTextWidth(String text) {
    	// Measured on a Text node not placed in any scene, so it uses the default font rather than
    	// the table's styling.
    	Text tempText = new Text(text);
	return tempText.getLayoutBounds().getWidth();
	}
}
