/*
 * Collects quantum-number values for a selected radiative transition and a selected collision,
 * writes them into each selection's XSAMS data, and starts matching only when the updated data
 * passes energy checks. The caller fills the two panes with setupGridPanes and supplies the
 * selections, the energy controller, the case and the key through setters. handleOk reads the rows
 * back, applies them through EnergyTableFactory, builds energy tables from clones of the updated
 * data, and closes the window only after both tables pass the check.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.schema.XSAMSData;

public class QnInputController {

    @FXML
    private VBox allQnsOfProcessess;
    @FXML
    private Button btOk;
    @FXML
    private Button btCancel;

    @FXML
    private HBox allQns;

    @FXML
    private BorderPane radiative;
    @FXML
    private BorderPane coll;

    @FXML
    private VBox spectro;
    @FXML
    private VBox collision;

    /**
     * Keyed by each label's text, including its trailing ": ", and filled by setupGridPanes.
     * handleOk reads both maps, so setupGridPanes must run before OK is pressed.
     */
    private Map<String, QnField> spectroQnFields;
    private Map<String, QnField> collisionQnFields;

    /**
     * Supplies energyTableCheck, which decides in handleOk whether matching starts.
     */
    private GroupEnergyTableController groupEnergy;

    private TransitionTable selectedTrans;
    private CollisionTable selectedCollision;

    /**
     * Forwarded unchanged, together with usedCase, to MatchingProcess.
     */
    private String usedKey;
    private CaseType usedCase;

    public void setGroupEnergy(GroupEnergyTableController groupEnergy) {
        this.groupEnergy = groupEnergy;
    }

    public void setSpectroQnFields(Map<String, QnField> map) {
        spectroQnFields = map;
    }

    public void setCollisionQnFields(Map<String, QnField> map) {
        collisionQnFields = map;
    }

    public TransitionTable getSelectedTrans() {
        return selectedTrans;
    }

    public void setSelectedTrans(TransitionTable selectedTrans) {
        this.selectedTrans = selectedTrans;
    }

    public CollisionTable getSelectedCollision() {
        return selectedCollision;
    }

    public void setSelectedCollision(CollisionTable selectedCollision) {
        this.selectedCollision = selectedCollision;
    }


    @FXML
    public void handleOk() {
        // Each flag has three states: null means the pane had no fields, true means the QN change
        // returned new data, and false means it returned null.
        Boolean canLaunchMatchingS = null;
        Boolean canLaunchMatchingC = null;
        // Retrieve the values of each field in the layout
        Map<String, String> spectroQnValues = retrieveValues(spectroQnFields);
        if (spectroQnValues != null && !spectroQnValues.isEmpty()) {
            // The new values go to the species of the transition's element, and the returned data
            // replaces the transition's data only when it is non-null.
            XSAMSData resSpectro = EnergyTableFactory.getInstance().changeSelectedQNValue(selectedTrans.getData(), selectedTrans.getElement().getSpeciesID(), spectroQnValues);
            if (resSpectro != null) {
                selectedTrans.setData(resSpectro);
                canLaunchMatchingS = true;
            } else {
               canLaunchMatchingS = false;
            }
        }

        Map<String, String> collisionValues = retrieveValues(collisionQnFields);
        System.out.println("Collision values: "+ collisionValues);
        if (collisionValues!=null && !collisionValues.isEmpty()) {
            // The first reactant's species ID selects the species to change.
            XSAMSData resCol = EnergyTableFactory.getInstance().changeSelectedQNValue(selectedCollision.getData(), selectedCollision.getReactants().get(0).getSpeciesID(), collisionValues);
            if (resCol != null) {
                selectedCollision.setData(resCol);
                canLaunchMatchingC = true;
            } else {
                canLaunchMatchingC = false;
            }
        }

        Stage stage = (Stage) btOk.getScene().getWindow();
        // Matching is tried if either change succeeded, but the steps below use both selections,
        // so neither may be null even when only one pane had fields.
        if ((canLaunchMatchingC!=null && canLaunchMatchingC) || (canLaunchMatchingS!=null && canLaunchMatchingS)) {

            // The species are looked up in clones of the updated data, by the same IDs used for
            // the changes above.
            XSAMSData radData = XsamsIO.cloneXsams(selectedTrans.getData());
            XSAMSData colData = XsamsIO.cloneXsams(selectedCollision.getData());
            Object spRad = SpeciesEx.getSpecies(selectedTrans.getElement().getSpeciesID(), radData);
            Object spCol = SpeciesEx.getSpecies(selectedCollision.getReactants().get(0).getSpeciesID(), colData);

            List<EnergyTable> colEnergy = EnergyTableFactory.getInstance().createEnergyTableList(spCol);
            List<EnergyTable> transEnergy = EnergyTableFactory.getInstance().createEnergyTableList(spRad);
            // Call matching when QNs and E check out.
            if (groupEnergy.energyTableCheck(transEnergy) && groupEnergy.energyTableCheck(colEnergy)) {
                // If either energy check fails, the window stays open so the values can be edited
                // and OK pressed again.
                new MatchingProcess(selectedTrans, selectedCollision, usedCase, usedKey);
                stage.close();
            }
        }
        else {
            // Reached when neither change produced new data, or when no fields were filled in, so
            // the dialog stays on screen.
            stage.show();
        }
    }

    @FXML
    public void handleCancel() {
        Stage stage = (Stage) btCancel.getScene().getWindow();
        stage.close();
    }

    /**
     * Encodes each row as the field text, then "_", then the check-box state. For example, "3"
     * with the box ticked gives "3_true", and an empty unticked field gives "_false". An empty map
     * gives an empty result.
     */
    public Map<String, String> retrieveValues(Map<String, QnField> qnFields) {
        Map<String, String> values = new HashMap<>();

        for (String key : qnFields.keySet()) {
            values.put(key, (qnFields.get(key).getTextField().getText() + "_" + qnFields.get(key).getCheckBox().isSelected()));
        }

        return values;
    }

    /**
     * Builds one row per label, with the label in column 0, the text field in column 1 and the
     * check box in column 2. A null list gives an empty, unpadded grid, and that in turn gives an
     * empty field map.
     */
    private GridPane createGridPane(List<String> labels) {
        // Create a GridPane
        GridPane grid = new GridPane();

        // Set padding for the grid pane
        if (labels!=null) {
            grid.setPadding(new Insets(10, 10, 10, 10));

            // Set vertical and horizontal gaps between rows and columns
            grid.setVgap(5);
            grid.setHgap(5);

            // Create labels, text fields, and checkboxes for each element in the array
            for (int i = 0; i < labels.size(); i++) {
                Label label = new Label(labels.get(i) + ": ");
                // The QnField here only creates the controls; getQnFields later rebuilds the
                // pairing from the grid's children.
                QnField qnField = new QnField();

                // Add elements to the grid
                grid.add(label, 0, i);
                grid.add(qnField.getTextField(), 1, i);
                grid.add(qnField.getCheckBox(), 2, i);
            }
        }
        return grid;
    }

    /**
     * Both panes are rebuilt from the given label lists and their maps are replaced. Each call
     * adds another grid to the panes.
     */
    public void setupGridPanes(List<String> spectroLabels, List<String> collisionLabels) {
        GridPane spectroGrid = createGridPane(spectroLabels);
        GridPane collisionGrid = createGridPane(collisionLabels);
        setSpectroQnFields(getQnFields(spectroGrid));
        setCollisionQnFields(getQnFields(collisionGrid));

        spectro.getChildren().add(spectroGrid);
        collision.getChildren().add(collisionGrid);
    }

    public VBox getRootVBox() {
        return allQnsOfProcessess;
    }

    /**
     * Relies on children arriving as label, text field, check box for each row, the order
     * createGridPane adds them. Every node writes an entry under the latest label. The label's
     * write pairs it with the previous row's controls, and the text field's write keeps the
     * previous check box. The check box's write comes last for its row and leaves the correct
     * pair. Duplicate labels collapse into one entry.
     */
    private Map<String, QnField> getQnFields(GridPane grid) {
        Map<String, QnField> qnFields = new HashMap<>();
        // Retrieve all children nodes of the GridPane
        String valLabel = null;
        TextField valTextField = null;
        CheckBox valCheckBox = null;
        QnField valQnField = null;

        for (Node node : grid.getChildren()) {
            if (node instanceof Label) {
                valLabel = ((Label) node).getText();
            }
            if (node instanceof TextField) {
                valTextField = (TextField) node;
            }
            if (node instanceof CheckBox) {
                valCheckBox = (CheckBox) node;
            }
            valQnField = new QnField(valTextField, valCheckBox);
            qnFields.put(valLabel, valQnField);
        }

        return qnFields;
    }

    public void setUsedKey(String usedKey) {
        this.usedKey = usedKey;
    }

    /**
     * Stored as usedCase and forwarded to MatchingProcess when matching starts.
     */
    public void setCase(CaseType selectedCase) {
        this.usedCase = selectedCase;
    }
}
