/*
 * Shows scaled collision rows in a table and acts on the selected row. initialize binds every
 * column to properties of a row or of its first two reactants, registers this controller with
 * GroupManager and then calls initTable. updateTable rewrites each row's index label before
 * pushing the data back into the view. The energy, rate and export handlers act only when a row is
 * selected: rates open a separate window loaded from RATE_FXML, while energy lookup and XSAMS
 * export go through inherited helpers.
 */
package org.renrovan.spectcol_fx.controller.processes.collision;

import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.renrovan.spectcol_fx.Setting;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.ScaledCollisionTable;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.GroupManager;
import org.renrovan.spectcol_fx.controller.processes.ProcessViewController;

public class ScaledCollisionTableController extends ProcessViewController<ScaledCollisionTable> {

    /**
     * Classpath location of the rate window layout; that layout must name
     * RateCoefficientTableViewController as its controller, because showRateCoeffTable casts the
     * loader's controller to that type.
     */
    private final static String RATE_FXML = "/RateCoefficientTableView.fxml";
    private static final String NO_RATE = "No rate coefficients data available for selected row";
 
    @FXML
    private TableView<ScaledCollisionTable> table;

    @FXML
    private TableColumn<ScaledCollisionTable, String> index;

    @FXML
    private TableColumn<ScaledCollisionTable, String> comment;

    @FXML
    private TableColumn<ScaledCollisionTable, String> source;

    @FXML
    private TableColumn<ScaledCollisionTable, String> structuralFormula;

    @FXML
    private TableColumn<ScaledCollisionTable, String> stoicFormula;

    @FXML
    private TableColumn<ScaledCollisionTable, NuclearSpinIsomer> spin;

    @FXML
    private TableColumn<ScaledCollisionTable, String> inchikey;

    @FXML
    private TableColumn<ScaledCollisionTable, String> cStructuralFormula;

    @FXML
    private TableColumn<ScaledCollisionTable, String> cStoicFormula;

    @FXML
    private TableColumn<ScaledCollisionTable, NuclearSpinIsomer> cSpin;

    @FXML
    private TableColumn<ScaledCollisionTable, String> cInchikey;
    
    @FXML
    private TableColumn<ScaledCollisionTable, String> caseType;

    @FXML
    private Button btClear;

    @FXML
    private Button btExport;

    @FXML
    private Button btEnergy;

    @FXML
    private Button btRateCoef;

    
    
    @FXML
    private void initialize() {
        // Hands the FXML-injected view to the inherited currentTable field before initTable runs.
        currentTable = table;
        // Registers this controller with the GroupManager singleton as its scaled-collision view.
        GroupManager.getInstance().setScaledCol(this);
        // The index text is not held in the bean until updateTable writes it, so it reflects the
        // row's position at the last update.
        index.setCellValueFactory(cellData -> cellData.getValue().indexStringProperty());
        comment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
        source.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
        // reactant 0 is the target species, reactant 1 the collider
        structuralFormula.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).structuralFormulaProperty());
        stoicFormula.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).stoichiometricFormulaProperty());
        spin.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).spinProperty());
        inchikey.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).inChIKeyProperty());
        // Every collider column reads element 1, so each row must carry at least two reactants, or
        // rendering it throws IndexOutOfBoundsException.
        cStructuralFormula.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).structuralFormulaProperty());
        cStoicFormula.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).stoichiometricFormulaProperty());
        cSpin.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).spinProperty());
        cInchikey.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).inChIKeyProperty());
        caseType.setCellValueFactory(cellData -> cellData.getValue().caseTypeProperty());
 
        initTable();
	}


    @Override
	public void updateTable() {
        // Labels are 1-based and carry the scaling factor, so a first row with a scalar of 0.5
        // reads "1: f=0.5". Positions are recomputed on every call, so removing a row renumbers
        // the rows after it.
        for (int i = 0; i < tableData.size(); i++) {
            tableData.get(i).setIndexString(Integer.toString(i + 1) + ": f=" + tableData.get(i).getScalar());
        }
        setItems();
	}
    


    @Override
    protected void handleEnergy() {
        ScaledCollisionTable currentSelection = getSelectedProcess();
        if (currentSelection != null) {
            getCorrespondingEnergy(currentSelection);
        }
    }

    @FXML
    public void handleRate() {
        if (getSelectedProcess() != null) {
            showRateCoeffTable(getSelectedProcess());
        }
    }


    private void showRateCoeffTable(CollisionTable currentSelection) {
        // A null list means there are no rates and leads to the information alert. An empty list
        // still opens the window.
        List<RateCoefficientTable> data = currentSelection.getRates(currentSelection.getData());
        if (data != null) {
            FxmlLoader fxml = new FxmlLoader("Rate coefficients - " + currentSelection.getComment(), RATE_FXML);
            // The controller is taken from the loader once FxmlLoader has built the window, and
            // the cast fails unless the layout declares this controller type.
            RateCoefficientTableViewController rateController = (RateCoefficientTableViewController) fxml.getLoader()
                    .getController();
            String commentRate = currentSelection.getComment() + " - " + currentSelection.getSource();
            rateController.changeLabelText(commentRate);
            rateController.setItems(data);
            // The title is built from reactant 0. For example, a stoichiometric
            // formula of CO gives "Col_CO_".
            rateController
                    .setvoTitle("Col_" + currentSelection.getReactants().get(0).getStoichiometricFormula() + "_");
            rateController.setProvenance(currentSelection.getProvenance());
           
        } else {
            // The alert is queued on the JavaFX application thread rather than shown inline.
            Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, NO_RATE));
        }
    }

    @Override
    protected void handleExport() {
        if (getSelectedProcess() != null) {
            createXsams(getSelectedProcess());
        }
    }

    @Override
    protected String getSpecificQueryStoreCiteUrl(ScaledCollisionTable selectedRow) {
        // An empty UUID is returned unchanged, so no link is built from the base URL alone.
        // Otherwise the UUID is appended to the configured CiteURL setting. The UUID must not be
        // null.
        if(selectedRow.getUuid().isEmpty()) {
            return selectedRow.getUuid();
        }
        return Setting.CiteURL.getValue() + selectedRow.getUuid();
    }
}
