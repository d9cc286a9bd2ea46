package org.renrovan.spectcol_fx.controller.processes;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.stage.FileChooser;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renrovan.spectcol_fx.MainApp;
import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.ProcessTable;
import org.renrovan.spectcol_fx.bean.table.SourceTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Base controller of the process tables (collisions, scaled collisions, transitions): holds the
 * rows, and handles the Clear, Sources, Energy, Export and Cite buttons of the table views.
 *
 * @param <T> the row type of the table
 */
public abstract class ProcessViewController<T extends ProcessTable> {
	private static final Logger logger = LogManager.getLogger(ProcessViewController.class);
	private static final String SOURCE_FXML = "/SourceView.fxml";
	private static final String ENERGY_FXML = "/EnergyTableView.fxml";
	private static final String NO_CITE = "No citation available for selected row";
	private static final String NO_ENERGY = "No energy table data available for selected row";
	private static final String NO_FILE_SELECTED = "No file selected.";
	private static final String FILE_NOT_SAVED = "Can't create xsams file";

	/**
	 * The table of the view, set by the subclass before initTable.
	 */
	protected TableView<T> currentTable;

	/**
	 * The rows of the table. Searches add to it from their worker thread, so it is not the live
	 * list of the TableView.
	 */
	protected List<T> tableData = new ArrayList<>();

	public List<T> getTableData() {
		return tableData;
	}

	protected void initTable() {
		currentTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
	}

	/**
	 * Numbers the rows from 1 in list order and shows them.
	 */
	public void updateTable() {
		for (int i = 0; i < tableData.size(); i++) {
			tableData.get(i).setIndex(i + 1);
		}
		setItems();
	}

	/**
	 * Shows a copy of the rows, on the JavaFX thread.
	 */
	protected void setItems() {
		List<T> rows = new ArrayList<>(tableData);
		if (Platform.isFxApplicationThread()) {
			currentTable.getItems().setAll(rows);
		} else {
			Platform.runLater(() -> currentTable.getItems().setAll(rows));
		}
	}

	protected T getSelectedProcess() {
		return currentTable.getSelectionModel().getSelectedItem();
	}

	@FXML
	protected void handleClear() {
		tableData.clear();
		updateTable();
	}

	@FXML
	protected void handleSources() {
		T currentSelection = getSelectedProcess();
		if (currentSelection != null) {
			List<SourceTable> sources = new ArrayList<>();
			for (SourceType source : currentSelection.getData().getSources().getSources()) {
				sources.add(new SourceTable(source));
			}
			FxmlLoader fxml = new FxmlLoader("Sources - " + currentSelection.getComment(), SOURCE_FXML);
			SourceViewController sourceController = (SourceViewController) fxml.getLoader().getController();
			sourceController.setItems(sources);
		}
	}

	@FXML
	protected void handleCite() {
		T currentSelection = getSelectedProcess();
		if (currentSelection != null) {
			String url = getSpecificQueryStoreCiteUrl(currentSelection);
			if (url != null && !url.isEmpty()) {
				MainApp.getHostServicesStatic().showDocument(url);
			} else {
				ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, NO_CITE);
			}
		}
	}

	/**
	 * Shows the energy levels of the target species (reactant 0) of a collision row.
	 */
	protected void getCorrespondingEnergy(CollisionTable currentSelection) {
		Element target = currentSelection.getReactants().get(0);
		String strSpin = target.getSpin() != null ? " " + target.getSpin().getName() : "";
		String title = target.getStoichiometricFormula() + strSpin + " - " + target.getInChIKey() + " - "
				+ currentSelection.getSource();
		showEnergyTable(target.getSpeciesID(), currentSelection.getData(), title, currentSelection.getComment(),
				currentSelection.getProvenance());
	}

	/**
	 * Builds the energy levels of a species from a copy of the data (building renumbers the
	 * states), sets the quantum-number columns and the unit of the energy view, then shows them.
	 */
	protected void showEnergyTable(String speciesID, XSAMSData data, String title, String comment, String provenance) {
		XSAMSData clone = XsamsIO.cloneXsams(data);
		List<EnergyTable> energyTableList = EnergyTableFactory.getInstance()
				.createEnergyTableList(SpeciesEx.getSpecies(speciesID, clone));
		if (energyTableList.isEmpty()) {
			ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, NO_ENERGY);
			return;
		}
		Set<String> qnames = new LinkedHashSet<>();
		for (EnergyTable e : energyTableList) {
			qnames.addAll(e.getQnNames());
		}
		DynamicColumn.getInstance().setColumnNames(new ArrayList<>(qnames));
		DynamicColumn.getInstance().setUnit(Utils.formatUnits(energyTableList.get(0).getEnergyUnit()));
		createEnergyTable(title, comment, energyTableList, provenance);
	}

	protected void createEnergyTable(String title, String comment, List<EnergyTable> energyTableList, String dataFrom) {
		FxmlLoader fxml = new FxmlLoader("Energy table - " + title, ENERGY_FXML);
		EnergyTableViewController energyController = (EnergyTableViewController) fxml.getLoader().getController();
		energyController.changeLabelText(comment);
		energyController.setItems(energyTableList);
		energyController.setvoTitle("Sp_" + title.split(" - ")[0] + "_");
		energyController.setProvenance(dataFrom);
	}

	/**
	 * Writes the data of a row to an XSAMS file chosen by the user.
	 */
	protected void createXsams(T currentSelection) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.getExtensionFilters()
				.add(new FileChooser.ExtensionFilter("XML files (*.xsams,*.xml)", "*.xsams", "*.xml"));
		File file = fileChooser.showSaveDialog(currentTable.getScene().getWindow());
		if (file == null) {
			logger.error(NO_FILE_SELECTED);
			return;
		}
		try {
			XsamsIO.writeXsamsFile(currentSelection.getData(), file);
		} catch (JAXBException e) {
			logger.error(FILE_NOT_SAVED, e);
			ErrorMessage.displayAlert(Alert.AlertType.ERROR, FILE_NOT_SAVED);
		}
	}

	@FXML
	protected abstract void handleEnergy();

	@FXML
	protected abstract void handleExport();

	/**
	 * @return the cite URL of the row, or null or "" when it has none
	 */
	protected abstract String getSpecificQueryStoreCiteUrl(T selectedRow);
}
