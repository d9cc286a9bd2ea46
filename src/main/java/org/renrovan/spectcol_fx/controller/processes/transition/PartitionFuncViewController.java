/*
 * Shows partition function values, with temperature and quantity columns. initialize binds the
 * columns and sets the type label; setItems replaces the rows and sorts them by ascending
 * temperature.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;

import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.controller.processes.AbstractTableController;

public class PartitionFuncViewController extends AbstractTableController<PartitionFuncTable> {

    @FXML
    private TableColumn<PartitionFuncTable, Double> temperature;

    @FXML
    private TableColumn<PartitionFuncTable, Double> quantity;


    @FXML
    private void initialize() {
        temperature.setCellValueFactory(cellData -> cellData.getValue().temperatureProperty());
        quantity.setCellValueFactory(cellData -> cellData.getValue().quantityProperty());

        table.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
        });

        // Sets the inherited type field, which names this table kind for the base controller.
        type = "Partition function";
    }

    public void setItems(List<PartitionFuncTable> list) {
        table.getItems().setAll(list);
        temperature.setSortType(TableColumn.SortType.ASCENDING);
        table.getSortOrder().add(temperature);
    }
}
