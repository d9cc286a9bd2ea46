package org.renrovan.spectcol_fx.controller.processes;

import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;

import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;

/**
 * To bind the TableView and the energyTable.
 */
public class EnergyTableViewController extends AbstractTableController<EnergyTable> {
    @FXML
    private TableColumn<EnergyTable, Integer> index;
	@FXML
	private TableColumn<EnergyTable, Double> energy;
	@FXML
	private TableColumn<EnergyTable, Double> degeneracy;

	/**
	 * Add column that are unknown at compilation time. Like the quantum Numbers.
	 * It use the dynamic class DynamicColumn.
	 */
	private void addDynamicColumn() {
		for (String name : DynamicColumn.getInstance().getColumnNames()) {
			TableColumn<EnergyTable, String> column = new TableColumn<>(name);
			column.setSortable(false);
			// Values are looked up by column title, so titles must match the quantum-number keys
			// of each row.
			column.setCellValueFactory(cellData -> cellData.getValue().getQNValue(name));
			// Title width plus 20 pixels of padding, so headers are not cut; a 45-pixel title
			// gives 65.
			double width = computeTextWidth(name) + 20;
			column.setMinWidth(width);
			column.setPrefWidth(width);
			this.table.getColumns().add(column);
		}
	}

	/**
	 * Display the contents of the list of EnergyTable.
	 */
	@FXML
	private void initialize() {
        // asObject wraps the int property for a column typed Integer. The second column's heading
        // gets the unit appended, and a unit that was never set shows as "null".
        this.index.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
		// Append the unit of the energy.
		this.table.getColumns().get(1).setText("Energy " + DynamicColumn.getInstance().getUnit());
		// Set the cell factory on fill the column.
		this.energy.setCellValueFactory(cellData -> cellData.getValue().energyProperty());
		this.degeneracy.setCellValueFactory(cellData -> cellData.getValue().degeneracyProperty());
		// Add columns
		addDynamicColumn();
		// Listener on the selected row; it does nothing.
		this.table.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
		});
		// Set last. The SAMP export and setvoTitle read it, so setvoTitle must be called after
		// initialization.
		this.type = "Energy";
	}

	public void setItems(List<EnergyTable> list) {
		// Replaces any rows shown before.
		this.table.getItems().setAll(list);
	}

	@FXML
	private void handleGraph() {

	}

}
