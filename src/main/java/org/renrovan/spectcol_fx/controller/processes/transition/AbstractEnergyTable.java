/*
 * Shared base for two energy-level tables of EnergyTable rows, one fed with transition levels and
 * one with collision levels by the subclass. init binds the fixed index, energy and degeneracy
 * columns. A subclass then fills the quantum-number name lists and unit strings and calls
 * addDynamicColumn. That call appends one text column per quantum number and writes the unit into
 * the energy header.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.ArrayList;
import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;

import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;

public class AbstractEnergyTable {
    @FXML
    protected TableView<EnergyTable> energyTrans;
    @FXML
    protected TableColumn<EnergyTable, Integer> index;
    @FXML
    protected TableColumn<EnergyTable, Double> energy;
    @FXML
    protected TableColumn<EnergyTable, Double> degeneracy;
    @FXML
    protected TableView<EnergyTable> energyCol;
    @FXML
    protected TableColumn<EnergyTable, Integer> index1;
    @FXML
    protected TableColumn<EnergyTable, Double> energy1;
    @FXML
    protected TableColumn<EnergyTable, Double> degeneracy1;
    @FXML
    protected HBox qns;


    @FXML
    protected HBox caseTypes;

    /**
     * Quantum-number names that become extra columns, in column order; a subclass fills them
     * before addDynamicColumn runs.
     */
    protected List<String> qnCollision = new ArrayList<>();
    protected List<String> qnTransition = new ArrayList<>();

    /**
     * Already-formatted unit text appended to the energy header; a null unit shows as "Energy
     * null".
     */
    protected String unitTrans;
    protected String unitCol;


    protected void init(){
        // asObject turns the integer property into the object-typed property an Integer column
        // needs.
        index.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
        energy.setCellValueFactory(cellData -> cellData.getValue().energyProperty());
        degeneracy.setCellValueFactory(cellData -> cellData.getValue().degeneracyProperty());

        index1.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
        energy1.setCellValueFactory(cellData -> cellData.getValue().energyProperty());
        degeneracy1.setCellValueFactory(cellData -> cellData.getValue().degeneracyProperty());
    }

    protected void addDynamicColumn(){
        // Each call appends a fresh set of columns, so it belongs after both name lists and both
        // units are set, and only once.
        addColumns(energyTrans, qnTransition, unitTrans);
        addColumns(energyCol, qnCollision, unitCol);
    }

    private void addColumns(TableView<EnergyTable> tableView, List<String> qnNames, String unit){
        for (String name : qnNames) {
            TableColumn<EnergyTable, String> column = new TableColumn<>();
            column.setSortable(false);
            // Each column reads its cell through the quantum-number name captured by the lambda.
            column.setCellValueFactory(cellData -> cellData.getValue().getQNValue(name));
            // A name containing "null" marks a broken quantum-number attribute; it still gets a
            // column, but with a red bold label as header instead of plain text.
            if(name.contains("null")){
                Label headerLabel = new Label(name);
                headerLabel.setStyle("-fx-text-fill: red; -fx-font-weight: bold;");
                column.setGraphic(headerLabel);
            } else {
                column.setText(name);
            }

            tableView.getColumns().add(column);
        }
        // New columns go to the end, so they never shift column 1, which receives the unit header.
        if (!tableView.getColumns().isEmpty()) {
            tableView.getColumns().get(1).setText("Energy " + unit);
        }
    }


}
