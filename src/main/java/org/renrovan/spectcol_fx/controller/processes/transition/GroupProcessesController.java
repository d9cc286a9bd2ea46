/*
 * Fills three tables (transitions, collisions and scaled collisions) with the rows GroupManager
 * holds for one InChIKey. It lets the user pair one transition row with one collision or scaled
 * collision row, then opens the grouped energy-table window for that pair. Two selection listeners
 * keep at most one of the two collision tables selected, so handleShow sees one collision choice.
 * Before that window opens, handleShow checks that the case types share an entry and that
 * verifyColliderTransitions returns rates; otherwise it shows an information alert. FXML loading
 * runs initialize, which must finish before updateTablesWithInchikey supplies rows.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.VBox;

import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.ScaledCollisionTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.GroupManager;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;

public class GroupProcessesController {
    @FXML private VBox group;
    
    @FXML private TableView<TransitionTable> transition;
    @FXML private TableColumn<TransitionTable, Integer> index;
    @FXML private TableColumn<TransitionTable, String> comment;
    @FXML private TableColumn<TransitionTable, String> source;
    @FXML private TableColumn<TransitionTable, String> structuralFormula;
    @FXML private TableColumn<TransitionTable, String> stoicFormula;
    @FXML private TableColumn<TransitionTable, NuclearSpinIsomer> spin;
    @FXML private TableColumn<TransitionTable, String> inchikey;
    @FXML private TableColumn<TransitionTable, String> caseType;
    
    @FXML private TableView<CollisionTable> collision;
    @FXML protected TableColumn<CollisionTable, Integer> index1;
    @FXML protected TableColumn<CollisionTable, String> comment1;
    @FXML protected TableColumn<CollisionTable, String> source1;
    @FXML protected TableColumn<CollisionTable, String> structuralFormula1;
    @FXML protected TableColumn<CollisionTable, String> stoicFormula1;
    @FXML protected TableColumn<CollisionTable, NuclearSpinIsomer> spin1;
    @FXML protected TableColumn<CollisionTable, String> inchikey1;
    @FXML protected TableColumn<CollisionTable, String> cStructuralFormula1;
    @FXML protected TableColumn<CollisionTable, String> cStoicFormula1;
    @FXML protected TableColumn<CollisionTable, NuclearSpinIsomer> cSpin1;
    @FXML protected TableColumn<CollisionTable, String> cInchikey1;
    @FXML private TableColumn<CollisionTable, String> caseType1;
    
    @FXML private TitledPane scalPane;
    @FXML private TableView<ScaledCollisionTable> scaledCollision;
    @FXML private TableColumn<ScaledCollisionTable, String> index2;
    @FXML private TableColumn<ScaledCollisionTable, String> comment2;
    @FXML private TableColumn<ScaledCollisionTable, String> source2;
    @FXML private TableColumn<ScaledCollisionTable, String> structuralFormula2;
    @FXML private TableColumn<ScaledCollisionTable, String> stoicFormula2;
    @FXML private TableColumn<ScaledCollisionTable, NuclearSpinIsomer> spin2;
    @FXML private TableColumn<ScaledCollisionTable, String> inchikey2;
    @FXML private TableColumn<ScaledCollisionTable, String> cStructuralFormula2;
    @FXML private TableColumn<ScaledCollisionTable, String> cStoicFormula2;
    @FXML private TableColumn<ScaledCollisionTable, NuclearSpinIsomer> cSpin2;
    @FXML private TableColumn<ScaledCollisionTable, String> cInchikey2;
    @FXML private TableColumn<ScaledCollisionTable, String> caseType2;
    
    @FXML private Label title;
    
    @FXML private Button btShow;
    
    /**
     * Shown when handleShow finds no transition row, or no row in either collision table.
     */
    private static final String SELECT_ROWS = "You must select a row from Transition table and either Collision table or Scaled Collision table";
    private static final String NOT_SAME_CASE = "The RENROVAN cases are different try another couple of data";
    
    private static final String ENERGY_GROUP_FXML = "/GroupEnergyTable.fxml";
    
    /**
     * Shown when verifyColliderTransitions returns null while the collision already carries a used
     * key; with no used key the same result shows nothing.
     */
    private static final String ONLY_COLLIDER_TRANS = "Impossible to execute the matching, all collider have transitions";
    
    @FXML
    private void initialize() {
        initTransition();
        initCollision();
        initScaledCollision();
        title.setText("Select a row from Transition table and either Collision table or Scaled Collision table");
    }

    private void initTransition() {
        index.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
        comment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
        source.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
        // Each of these columns reads a nested property of the row's element, so the cell follows
        // later changes to that element rather than a copied value.
        structuralFormula.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().structuralFormulaProperty());
        stoicFormula.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().stoichiometricFormulaProperty());
        spin.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().spinProperty());
        inchikey.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().inChIKeyProperty());
        caseType.setCellValueFactory(cellData -> cellData.getValue().caseTypeProperty());
    }

    private void initCollision() {
        index1.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
        comment1.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
        source1.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
        // Reactant 0 feeds the plain columns and reactant 1 feeds the c-prefixed columns, so every
        // collision row needs at least two reactants or rendering throws
        // IndexOutOfBoundsException.
        structuralFormula1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).structuralFormulaProperty());
        stoicFormula1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).stoichiometricFormulaProperty());
        spin1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).spinProperty());
        inchikey1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).inChIKeyProperty());
        cStructuralFormula1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).structuralFormulaProperty());
        cStoicFormula1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).stoichiometricFormulaProperty());
        cSpin1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).spinProperty());
        cInchikey1.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).inChIKeyProperty());
        caseType1.setCellValueFactory(cellData -> cellData.getValue().caseTypeProperty());
        // Selecting a collision row clears the scaled table. That clear fires the scaled listener
        // with null, and the null check there stops it from clearing this table in turn.
        collision.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
            if (newSelection != null) {
                scaledCollision.getSelectionModel().clearSelection();
            }
        });
    }

    private void initScaledCollision() {
        // Unlike the other two tables, the index column here is bound to a String property.
        index2.setCellValueFactory(cellData -> cellData.getValue().indexStringProperty());
        comment2.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
        source2.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
        structuralFormula2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).structuralFormulaProperty());
        stoicFormula2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).stoichiometricFormulaProperty());
        spin2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).spinProperty());
        inchikey2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).inChIKeyProperty());
        cStructuralFormula2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).structuralFormulaProperty());
        cStoicFormula2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).stoichiometricFormulaProperty());
        cSpin2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).spinProperty());
        cInchikey2.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).inChIKeyProperty());
        caseType2.setCellValueFactory(cellData -> cellData.getValue().caseTypeProperty());
        // Mirrors the collision listener, so a new scaled selection drops any collision selection.
        scaledCollision.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
            if (newSelection != null) {
                collision.getSelectionModel().clearSelection();
            }
        });
    }
    
    /**
     * setAll replaces every row in all three tables, so rows from a previous key do not remain.
     * Transition and collision selections from the old rows are lost with them.
     */
    public void updateTablesWithInchikey(String inchikey){
        transition.getItems().setAll(GroupManager.getInstance().getTransData(inchikey));
        collision.getItems().setAll(GroupManager.getInstance().getColData(inchikey));
        scaledCollision.getItems().setAll(GroupManager.getInstance().getScalColData(inchikey));
    }
    
    @FXML
    public void handleShow(){
        // If both collision tables somehow had a selection, getCollisionData lets the plain
        // collision row win.
        TransitionTable selectedTrans = transition.getSelectionModel().getSelectedItem();
        CollisionTable col = collision.getSelectionModel().getSelectedItem();
        ScaledCollisionTable scalCol = scaledCollision.getSelectionModel().getSelectedItem();
        CollisionTable selectedCol = getCollisionData(col, scalCol);
        if(selectedTrans != null && selectedCol != null){
            // Case types are semicolon-separated lists; for example "a;b" and "b;c" are each split
            // into two entries before Utils.containsAnyElement compares them.
            List<String> listTrans = Arrays.asList(selectedTrans.getCaseType().split(";"));
            List<String> listCol = Arrays.asList(selectedCol.getCaseType().split(";"));
            if(Utils.containsAnyElement(listTrans, listCol)){
                // A non-null result opens the energy window. Null with a used key shows
                // ONLY_COLLIDER_TRANS, and null with no used key does nothing.
                List<RateCoefficientTable> rates = selectedCol.verifyColliderTransitions(selectedCol.getData());
                if(rates != null){
                    // The setters run before updateTables, so the new controller builds its tables
                    // from the chosen key, transition and collision.
                    FxmlLoader fxml = new FxmlLoader("Energy table group", ENERGY_GROUP_FXML);
                     GroupEnergyTableController groupController = fxml.getLoader().<GroupEnergyTableController>getController();
                     groupController.setUsedKey(selectedCol.getUsedKey());
                     groupController.setSelectedTrans(selectedTrans);
                     groupController.setSelectedCollision(selectedCol);
                     groupController.updateTables();
                }
                else if(selectedCol.getUsedKey() != null){
                    // runLater defers the alert until the current button handler has returned.
                    Platform.runLater(() -> { ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, ONLY_COLLIDER_TRANS); });
                }
            }
            else{
                Platform.runLater(() -> { ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, NOT_SAME_CASE); });
            }
        }
        else{
            Platform.runLater(() -> { ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, SELECT_ROWS); });
        }
    }
    
    /**
     * A ScaledCollisionTable is returned as a CollisionTable, so handleShow treats both kinds
     * alike from here on; the result is null only when neither table has a selection.
     */
    private CollisionTable getCollisionData(CollisionTable col, ScaledCollisionTable scalCol){
        if(col != null){
            return col;
        }
        else if (scalCol != null){
            return scalCol;
        }
        return null;
    }

    /**
     * Only the pane leaves the layout; scaledCollision still gets rows from
     * updateTablesWithInchikey, and handleShow still reads its selection.
     */
    public void removeScaledCollision() {
       group.getChildren().remove(scalPane);
    }
}
