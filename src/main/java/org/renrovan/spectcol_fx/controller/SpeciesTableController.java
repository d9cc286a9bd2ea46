/*
 * Displays species search results as a table of Element rows, binding seven columns to Element
 * properties. SpeciesFormController loads this controller's layout, gets the table through
 * getTable and sets its items. Because the columns read properties, cells follow later changes to
 * those properties.
 */
package org.renrovan.spectcol_fx.controller;

import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.TableUtils;

/**
 * Controller for the species table
 *
 */
public class SpeciesTableController {
    @FXML
    private TableView<Element> table;
    @FXML
    private TableColumn<Element, Integer> index;
    @FXML
    private TableColumn<Element, String> comment;
    @FXML
    private TableColumn<Element, String> source;
    @FXML
    private TableColumn<Element, String> structuralFormula;
    @FXML
    private TableColumn<Element, String> stoichiometric;
    @FXML
    private TableColumn<Element, NuclearSpinIsomer> spin;
    @FXML
    private TableColumn<Element, String> inchikey;

    /**
     * Initialiase the controller with fxml elements.
     */
    @FXML
    private void initialize()   {
        // indexProperty is an integer property, so asObject wraps it into the Integer-valued
        // observable that this column type needs.
        index.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
        comment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
        source.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
        structuralFormula.setCellValueFactory(cellData -> cellData.getValue().structuralFormulaProperty());
        stoichiometric.setCellValueFactory(cellData -> cellData.getValue().stoichiometricFormulaProperty());
        spin.setCellValueFactory(cellData -> cellData.getValue().spinProperty());
        inchikey.setCellValueFactory(cellData -> cellData.getValue().inChIKeyProperty());
        // Adds the copy-paste handling from TableUtils once all columns are bound.
        TableUtils.installCopyPasteHandler(table);
    }

    /**
     * Return {@link #table}
     * @return list of species displayed in the interface
     */
    public TableView<Element> getTable()  {
        return table;
    }
}
