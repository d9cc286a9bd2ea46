/*
 * Shows radiative transitions as EinsteinTable rows in the inherited table: upper and lower level,
 * frequency, Einstein coefficient, log intensity, uncertainty and upper degeneracy. initialize
 * binds each column to its row property when the FXML loads. setItems later replaces the rows,
 * sorts them by upper level and writes the units read from the first row into two headers.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;

import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.controller.processes.AbstractTableController;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;

public class EinsteinTableViewController extends AbstractTableController<EinsteinTable> {

    @FXML
    private TableColumn<EinsteinTable, Integer> upperLevel;
    @FXML
    private TableColumn<EinsteinTable, Integer> lowerLevel;
    @FXML
    private TableColumn<EinsteinTable, Double> frequency;
    @FXML
    private TableColumn<EinsteinTable, Double> coefficients;
    @FXML
    private TableColumn<EinsteinTable, Double> logIntensity;
    @FXML
    private TableColumn<EinsteinTable, Double> uncertainty;
    @FXML
    private TableColumn<EinsteinTable, Integer> upperDegeneracy;


    @FXML
    private void initialize() {
        upperLevel.setCellValueFactory(cellData -> cellData.getValue().upperLevelProperty());
        lowerLevel.setCellValueFactory(cellData -> cellData.getValue().lowerLevelProperty());
        frequency.setCellValueFactory(cellData -> cellData.getValue().frequencyProperty());
        coefficients.setCellValueFactory(cellData -> cellData.getValue().coefficientsProperty());
        logIntensity.setCellValueFactory(cellData -> cellData.getValue().logIntensityProperty());
        uncertainty.setCellValueFactory(cellData -> cellData.getValue().uncertaintyProperty());
        upperDegeneracy.setCellValueFactory(cellData -> cellData.getValue().upperDegeneracyProperty());

        table.getSelectionModel().selectedItemProperty()
                .addListener((obs, oldSelection, newSelection) -> {

                });

        this.type = "Radiative transitions";

    }


    /**
     * The list must hold at least one row, because the headers use only the first row's frequency
     * and coefficient units.
     */
    public void setItems(List<EinsteinTable> list) {
        table.getItems().setAll(list);
        upperLevel.setSortType(TableColumn.SortType.ASCENDING);
        // Putting the column into the sort order sorts the rows by upper level, ascending as set
        // just above.
        table.getSortOrder().add(upperLevel);

        String unit = table.getItems().get(0).unitFreqProperty().get();
        String unitCoeff = table.getItems().get(0).unitCoeffProperty().get();
        // Headers are set by position: column 2 gets the frequency unit and column 3 the
        // coefficient unit, each passed through Utils.formatUnits.
        table.getColumns().get(2).setText("Frequency " + Utils.formatUnits(unit));
        table.getColumns().get(3).setText("Einstein coeff " + Utils.formatUnits(unitCoeff));

    }

}
