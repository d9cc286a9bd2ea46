package org.renrovan.spectcol_fx.controller.processes.collision;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;

import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.controller.processes.AbstractTableController;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;

/**
 * Window listing rate coefficients, with level and temperature columns built at run time from the
 * first row.
 */
public class RateCoefficientTableViewController extends AbstractTableController<RateCoefficientTable> {

	private int maxInitialLevel;
	private int maxFinalLevel;
	private Set<Double> temperatures = new HashSet<>();
	@FXML
	private Label coeffUnit;

	@FXML
	private void initialize() {

		table.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
		});
		type = "Rate coefficients";
	}

	/**
	 * Set provenance for rate table. Special structure is set to work also in
	 * VO tool.
	 *
	 * @param provenance
	 *            source of the data
	 */
	@Override
	public void setProvenance(String provenance) {
		// The provenance starts with "!", then the current unit label text and a line separator.
		// It therefore reflects the unit only after setItems has run.
		this.provenance = "!" + coeffUnit.getText() + Utils.LINE_SEPARATOR
				+ provenance;
	}

	/**
	 * Populate the table with data in arguments.
	 **
	 * @param list
	 */
	public void setItems(List<RateCoefficientTable> list) {
		// get max initial level and final level to get dynamic columns
		maxInitialLevel = list.get(0).getMaxInitialLevel();
		// Only the first row sizes the columns, so the list must not be empty or get(0) throws.
		maxFinalLevel = list.get(0).getMaxFinalLevel();
		temperatures = list.get(0).getTemperatures();
		// Appends to the existing label, so each call adds the unit again.
		coeffUnit.setText(coeffUnit.getText() + " " + list.get(0).getCoeffUnit());

		// A final-level column follows each initial column until maxFinalLevel is reached. With 2
		// and 2 the order is I1 F1 I2 F2; with 3 and 1 it is I1 F1 I2 I3. The header uses i + 1,
		// which equals f + 1 while both advance together.
		int f = 0;
		for (int i = 0; i < maxInitialLevel; i++) {
			final int initial = i; // needed to be used in Lambda
			TableColumn<RateCoefficientTable, Integer> initialColumn = new TableColumn<>("I" + (i + 1));
			initialColumn.setSortable(false);
			initialColumn.setCellValueFactory(cellData -> cellData.getValue().initialLevelProperty(initial));
			table.getColumns().add(initialColumn);

			if (maxFinalLevel > 0 && f < maxFinalLevel) {
				final int iFinal = f; // needed to be used in Lambda
				TableColumn<RateCoefficientTable, Integer> finalColumn = new TableColumn<>("F" + (i + 1));
				finalColumn.setSortable(false);
				finalColumn.setCellValueFactory(cellData -> cellData.getValue().finalLevelProperty(iFinal));
				table.getColumns().add(finalColumn);
				f++;
			}

			// The rows start sorted ascending by the first initial-level column.
			if (i == 0) {
				initialColumn.setSortType(TableColumn.SortType.ASCENDING);
				table.getSortOrder().add(initialColumn);
			}

		}

		// one column per temperature value
		for (Double temp : temperatures) {

			// Column order follows the iteration order of the set returned by getTemperatures.
			TableColumn<RateCoefficientTable, Double> tempColumn = new TableColumn<>(temp.toString());
			tempColumn.setSortable(false);
			tempColumn.setCellValueFactory(cellData -> cellData.getValue().temperaturesProperty(temp));
			table.getColumns().add(tempColumn);

		}
		table.getItems().setAll(list);
	}

}
