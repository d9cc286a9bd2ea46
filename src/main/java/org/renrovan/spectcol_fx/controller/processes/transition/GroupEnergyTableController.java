/*
 * Prepares a level-matching run between one spectroscopic species and the first reactant of a
 * collision process. The caller sets the selected transition, collision and key, then calls
 * updateTables. updateTables works on the data returned by XsamsIO.cloneXsams, fills both energy
 * tables and builds a checkbox row of quantum numbers and a radio row of cases. handleOk reads
 * those rows and strips unticked quantum numbers and unused states from the data. It refuses to go
 * on when two levels share the same quantum-number values. When ticked quantum numbers lack
 * values, it offers the QnInput window instead of matching.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.renrovan.spectcol_fx.MainApp;
import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.ProcessTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.matching.MatchingExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Lets the user pick the quantum numbers and RENROVAN case used to match transition levels with
 * collision levels, then starts MatchingProcess.
 */
public class GroupEnergyTableController extends AbstractEnergyTable {

    /**
     * These are both the options of the energy-type dialog and the values stored through
     * setTypeOfEnergy on the selected transition.
     */
    private static final String CLASSIC_ENERGY = "Classic energy";
    private static final String HYPERFINE_ENERGY = "Hyperfine energy";
    @FXML
    private VBox group;

    @FXML
    private Label title;
    @FXML
    private Button btOk;
    @FXML
    private Button btCancel;

    private final String QN_INPUT_FXML = "/QnInput.fxml";

    /**
     * Shown by checkDuplicateEntry when two levels end up with identical quantum-number values.
     */
    private final String NO_MATCHING = "Different levels have identical quantum numbers, not possible to match.\n " +
            "Possible solution: add more quantum numbers \n";

    /**
     * Tooltip for quantum numbers whose name contains "null"; their checkbox is disabled.
     */
    private final String QN_ATT_NULL = "Impossible to select this QN: error in the original file.\n Please contact the database.";


    private TransitionTable selectedTrans;
    private CollisionTable selectedCollision;

    /**
     * State IDs ("S" plus the level index) of the transition levels kept by the energy-type
     * choice; stays empty when that choice was never asked.
     */
    private List<String> listStateID = new ArrayList<>();

    /**
     * Handed on unchanged to MatchingProcess and to QnInputController.
     */
    String usedKey = null;

    private final String BE_AWARE = "Please, check the coupling are the same \nbetween the spectral and the collisional database.\nAutomatic feature is not implemented.";

    private final String QUESTION = "Do you want to add a default values ?";


    public void setUsedKey(String usedKey) {
        this.usedKey = usedKey;
    }

    /**
     * Binds the fixed table columns as soon as the FXML loads, before any rows arrive.
     */
    @FXML
    private void initialize(){
        init();
    }


    @FXML
    public void handleOk(){
        // The new tables wrap transData and colData from updateTables, so updateTables must have
        // run first; the energy type picked there is carried over.
        TransitionTable trans = new TransitionTable(selectedTrans.getComment(), selectedTrans.getSource(), selectedTrans.getElement(), transData, selectedTrans.getUuid(), selectedTrans.getCaseType());
        trans.setTypeOfEnergy(selectedTrans.getTypeOfEnergy());
        CollisionTable col = new CollisionTable(selectedCollision.getComment(),selectedCollision.getSource(), this.colData,selectedCollision.getReactants(), selectedCollision.getUuid(), selectedCollision.getCaseType());


        // Stops at once when the levels shown in the transition table already contain two with
        // identical quantum-number values.
        if(energyTableCheck()){

            List<String> unselectedQNs = new ArrayList<>();
            List<String> selectedQNs = new ArrayList<>();

            // Child 0 is the "QNs: " text. A name containing "null" sits in an HBox around a
            // disabled checkbox that can never be ticked, so it always lands in unselectedQNs.
            for (int i = 1; i<qns.getChildren().size(); i++){
                CheckBox cb = null;

                if (qns.getChildren().get(i) instanceof CheckBox){
                    cb = (CheckBox) qns.getChildren().get(i);
                } else {
                    HBox hbox = (HBox) qns.getChildren().get(i);
                    cb = (CheckBox) hbox.getChildren().get(0);
                }

                if (cb != null) {
                    if (!cb.isSelected()) {
                        unselectedQNs.add(cb.getText());
                    } else{
                        selectedQNs.add(cb.getText());
                    }
                }
            }

            // The same unticked names are removed from both data sets, for the transition species
            // and for the first collision reactant.
            if(!unselectedQNs.isEmpty()){
                trans.setUnSelectedQNs(unselectedQNs);
                col.setUnSelectedQNs(unselectedQNs);
                XSAMSData newTransData = EnergyTableFactory.getInstance().removeUnSelectedQN(trans.getData(), trans.getElement().getSpeciesID(), unselectedQNs);
                trans.setData(newTransData);
                XSAMSData newColData = EnergyTableFactory.getInstance().removeUnSelectedQN(col.getData(), col.getReactants().get(0).getSpeciesID(), unselectedQNs);
                col.setData(newColData);
            }

            // listStateID holds entries only when updateTables asked for the energy type; the
            // states it names go to removeUnusedStates.
            if(!listStateID.isEmpty()){
                XSAMSData res = MatchingExtractor.getInstance().removeUnusedStates(trans.getData(), trans.getElement().getSpeciesID(), listStateID);
                trans.setData(res);
            }


            CaseType selectedCase = null;
            // Child 0 is the "RENROVAN cases: " label. selectedCase stays null if nothing is
            // selected, and a label that is not a CaseType constant name makes valueOf throw.
            for (int i = 1; i<caseTypes.getChildren().size(); i++){
                RadioButton rb = (RadioButton) caseTypes.getChildren().get(i);
                if(rb.isSelected())
                    selectedCase = CaseType.valueOf(rb.getText());
            }

            // Each list holds the ticked quantum numbers that have no values in that data set, in
            // checkbox order.
            List<String> spectroLabels = emptyListOfQN(selectedQNs, trans, trans.getElement().getSpeciesID());
            List<String> collisionLabels = emptyListOfQN(selectedQNs, col, col.getReactants().get(0).getSpeciesID());

            if(spectroLabels.isEmpty() && collisionLabels.isEmpty()){

                // Energy tables are rebuilt from the reduced data and checked again, because
                // dropping quantum numbers can merge levels: with J=1,F=1 and J=1,F=2, unticking F
                // leaves both as J=1 and the check fails.
                XSAMSData radData = XsamsIO.cloneXsams(trans.getData());
                XSAMSData colData = XsamsIO.cloneXsams(col.getData());

                Object spRad =  SpeciesEx.getSpecies(trans.getElement().getSpeciesID(), radData);
                Object spCol =  SpeciesEx.getSpecies(col.getReactants().get(0).getSpeciesID(), colData);

                List<EnergyTable> colEnergy = EnergyTableFactory.getInstance().createEnergyTableList(spCol);
                List<EnergyTable> transEnergy = EnergyTableFactory.getInstance().createEnergyTableList(spRad);

                if(energyTableCheck(transEnergy) && energyTableCheck(colEnergy)) {
                    // MatchingProcess starts from its constructor and no reference is kept;
                    // selectedCase is null if no case button was selected.
                    new MatchingProcess(trans, col, selectedCase, usedKey);
                }


            } else{
                printAlert(spectroLabels, collisionLabels, trans, col, selectedCase);
            }
        }
    }

    /**
     * The header lists the union of missing names from both sides, in no fixed order.
     */
    private void printAlert(List<String> spectroLabels, List<String> collisionLabels, TransitionTable trans, CollisionTable col, CaseType selectedCase ) {

        Set<String> uniqueQN = new HashSet<>();
        uniqueQN.addAll(spectroLabels);
        uniqueQN.addAll(collisionLabels);

        Alert alert = new Alert(AlertType.CONFIRMATION);
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.setHeaderText("No values of " + uniqueQN + " in spectro and/or in collision");
        alert.setContentText(QUESTION);

        ButtonType btOk = new ButtonType("Yes");
        ButtonType btNo = new ButtonType("No", ButtonBar.ButtonData.CANCEL_CLOSE);

        alert.getButtonTypes().setAll(btOk, btNo);

        Stage s = MainApp.getPrimaryStage();
        alert.initOwner(s);
        alert.initModality(Modality.APPLICATION_MODAL);

        Optional<ButtonType> opt = alert.showAndWait();

        // Yes opens the QnInput window and hands it the missing names, both tables, the key, the
        // case and this controller, leaving this window open; any other answer closes this window.
        if (opt.isPresent() && opt.get() == btOk) {
            FxmlLoader fxml = new FxmlLoader("Change values of Quantum numbers", QN_INPUT_FXML);
            QnInputController qNController = fxml.getLoader().getController();
            qNController.setupGridPanes(spectroLabels, collisionLabels);
            qNController.setSelectedCollision(col);
            qNController.setSelectedTrans(trans);
            qNController.setUsedKey(usedKey);
            qNController.setCase(selectedCase);
            qNController.setGroupEnergy(this);

        } else {
            alert.close();
            Stage stage = (Stage) btCancel.getScene().getWindow();
            stage.close();
        }
    }



    //checking for missing qn values in transition and collision
    private List<String> emptyListOfQN(List<String> selectedQNs, ProcessTable process, String speciesID){
        List<String> result = new ArrayList<>();

        for(String selQN: selectedQNs){
            if(EnergyTableFactory.getInstance().qnValuesNotExist(process.getData(), speciesID, selQN)){
                result.add(selQN);
            }
        }
        return result;
    }




    @FXML
    public void handleCancel(){
        // Closes the window that holds the cancel button, which is this dialog.
        Stage stage = (Stage) btCancel.getScene().getWindow();
        stage.close();
    }


    // get energy table depending of the user's choice  hyperfin structure or classic energy
    private List<EnergyTable> energyTableListTrans;

    /**
     * Set by updateTables and read by handleOk to build the tables it edits.
     */
    private XSAMSData transData;
    private XSAMSData colData;

    public void updateTables() {
        String speciesIDTrans = selectedTrans.getElement().getSpeciesID();
        String speciesIDCol = selectedCollision.getReactants().get(0).getSpeciesID();

        // Everything after this, handleOk included, works on what cloneXsams returns, not on the
        // selected tables' own data.
        transData = XsamsIO.cloneXsams(selectedTrans.getData());
        colData = XsamsIO.cloneXsams(selectedCollision.getData());


        Object species = SpeciesEx.getSpecies(speciesIDTrans, transData);
        Object speciesCol = SpeciesEx.getSpecies(speciesIDCol, colData);

        energyTableListTrans = EnergyTableFactory.getInstance().createEnergyTableList(species);

        List<EnergyTable> listWithoutHyperfine = Utils.getEnergyWithoutHyperfine(energyTableListTrans);

        List<EnergyTable> listEnergyBySelectingHF = energyTableListTrans;

        // The energy type is asked only when hyperfine levels exist and classic levels exist too;
        // otherwise all levels are shown.
        if (Utils.checkHyperfineExist(energyTableListTrans) && !listWithoutHyperfine.isEmpty()) {
            listEnergyBySelectingHF = getCorrespondingEnergy(energyTableListTrans, listWithoutHyperfine);

            if(listEnergyBySelectingHF != null) {
                for (EnergyTable et : listEnergyBySelectingHF) {
                    // Each ID is "S" followed by the level index, so index 3 gives "S3".
                    listStateID.add("S" + et.indexProperty().get());
                }
            }
        }

        // null means the energy dialog was dismissed: the window closes and nothing else is built.
        if(listEnergyBySelectingHF != null) {
            this.currentEnergyTable = listEnergyBySelectingHF;
            // we choose a transition with energy, so we display only this
            unitTrans = Utils.formatUnits(energyTableListTrans.get(0).getEnergyUnit());

            // LinkedHashSet keeps first-seen order and drops repeats, so levels with [J,F] then
            // [N,J] give columns J, F, N.
            Set<String> qnames = new LinkedHashSet<>();
            for (EnergyTable e : energyTableListTrans)
                qnames.addAll(e.getQnNames());

            List<String> qnameList = new ArrayList<>(qnames);

            qnTransition.addAll(qnameList);

            energyTrans.getItems().setAll(listEnergyBySelectingHF);
        }else {
            this.handleCancel();
            return;
        }


        //Collision
        List<EnergyTable> energyTableListCol = EnergyTableFactory.getInstance().createEnergyTableList(speciesCol);
        // The collision list must be non-empty too; its first level gives the unit.
        unitCol = Utils.formatUnits(energyTableListCol.get(0).getEnergyUnit());

        Set<String> qnamesCol = new LinkedHashSet<>();
        for(EnergyTable e: energyTableListCol)
            qnamesCol.addAll(e.getQnNames());

        List<String> qnameListCol = new ArrayList<>(qnamesCol);

        qnCollision.addAll(qnameListCol);

        energyCol.getItems().setAll(energyTableListCol);

        // Runs only after both name lists and both units are set.
        addDynamicColumn();

        // need to combine qns of collision and trnsition -> the checkbox

        Set<String> allQns = new HashSet<>();

        // Union of both sides' names, one checkbox per name; the HashSet gives no fixed order.
        allQns.addAll(qnCollision);
        allQns.addAll(qnTransition);

        qns.getChildren().add(new Text("QNs: "));


        for(String qn: allQns){
            CheckBox checkBox = new CheckBox(qn);
            if (qn.contains("null")) {
                checkBox.setStyle("-fx-text-fill: red;  -fx-font-weight: bold;");
                checkBox.setDisable(true);
                Tooltip tooltip = new Tooltip(QN_ATT_NULL);
                // The tooltip goes on the wrapper HBox because a disabled checkbox gets no mouse
                // events; handleOk relies on this HBox-with-checkbox shape.
                HBox hbox = new HBox(checkBox);
                Tooltip.install(hbox, tooltip);
                qns.getChildren().add(hbox);
            }    else{
                qns.getChildren().add(checkBox);
            }
        }

        Set<String> allCases = new HashSet<>();

        String caseT = selectedTrans.getCaseType();
        String caseC = selectedCollision.getCaseType();

        if(caseT != null){
            // Case types are separated by ";": transition "A;B" and collision "B" give cases A and
            // B. split returns an empty array only for a string made solely of separators, and
            // then the raw string is kept.
            String[] arrays = caseT.split(";");
            if(arrays.length > 0){
                allCases.addAll(Arrays.asList(arrays));
            } else {
                allCases.add(caseT);
            }
        }

        if(caseC != null) {
            String[] arrays = caseC.split(";");
            if (arrays.length > 0) {
                allCases.addAll(Arrays.asList(arrays));
            } else {
                allCases.add(caseC);
            }
        }

        caseTypes.getChildren().add(new Text("RENROVAN cases: "));

        // A single case is preselected and locked. With several, each is selected in turn inside
        // one toggle group, so only the last in iteration order stays selected. With none, no
        // button is added and handleOk passes a null case.
        if(allCases.size() == 1){
            RadioButton oneRadioButton = new RadioButton(allCases.iterator().next());
            oneRadioButton.setSelected(true);
            oneRadioButton.setDisable(true);
            caseTypes.getChildren().add(oneRadioButton);
        }else {
            ToggleGroup groupRb = new ToggleGroup();
            for (String c : allCases) {
                RadioButton rb1 = new RadioButton(c);
                rb1.setToggleGroup(groupRb);
                rb1.setSelected(true);
                caseTypes.getChildren().add(rb1);
            }
        }




    }

    /**
     * Offers hyperfine or classic, with hyperfine preset, and records the choice on selectedTrans
     * before returning the matching levels.
     */
    private List<EnergyTable> getCorrespondingEnergy(List<EnergyTable> transEnergy, List<EnergyTable> listWithoutHyperfine) {
        String[] choices = {HYPERFINE_ENERGY, CLASSIC_ENERGY};
        ChoiceDialog<String> dialog = new ChoiceDialog<>(choices[0], choices);
        dialog.setTitle("Energy choice");
        dialog.setContentText("Choose an energy type: ");
        dialog.initModality(Modality.APPLICATION_MODAL);

        Optional<String> result = dialog.showAndWait();


        List<EnergyTable> energyTableList = new ArrayList<>();

        if (result.isPresent()) {
            if (result.get().equals(HYPERFINE_ENERGY)) {
                selectedTrans.setTypeOfEnergy(HYPERFINE_ENERGY);

                Alert alert = new Alert(AlertType.CONFIRMATION);
                alert.initModality(Modality.APPLICATION_MODAL);
                alert.setHeaderText("Do you want to continue the matching");
                alert.setContentText(BE_AWARE);

                ButtonType btOk = new ButtonType("Yes");
                ButtonType btNo = new ButtonType("No", ButtonBar.ButtonData.CANCEL_CLOSE);




                alert.getButtonTypes().setAll(btOk, btNo);

                Stage s = MainApp.getPrimaryStage();
                alert.initOwner(s);
                alert.initModality(Modality.APPLICATION_MODAL);

                Optional<ButtonType> opt = alert.showAndWait();

                // Yes keeps only the hyperfine levels. No or closing the alert closes this window
                // and returns an empty list, not null.
                if (opt.isPresent() && opt.get() == btOk) {
                    energyTableList = Utils.getEnergyWithHyperfine(transEnergy);
                } else {
                    alert.close();
                    Stage stage = (Stage) btCancel.getScene().getWindow();
                    stage.close();
                }

            } else {
                selectedTrans.setTypeOfEnergy(CLASSIC_ENERGY);
                energyTableList = listWithoutHyperfine;
            }
            return energyTableList;
        } else{
            // A dismissed choice gives null, and updateTables then cancels.
            return null;
        }
    }





    /**
     * Returns the name list of the level with the most quantum numbers; among equal sizes the
     * later level wins by overwriting the map entry. Example: [J], [J,F], [N,J] give [N,J]. An
     * empty input gives an empty list.
     */
    private List<String> getAllQNNames(List<EnergyTable> l){
        Map<Integer, List<String>> qnNames = new HashMap<>();

        for(EnergyTable e: l){
            List<String> values = e.getQnNames();
            qnNames.put(values.size(), values);

        }
        Optional<Integer> maxKey = qnNames.keySet().stream()
                .max(Integer::compareTo);
        return maxKey.isPresent() ? qnNames.get(maxKey.get()) : new ArrayList<>();
    }

    private List<EnergyTable> currentEnergyTable;

    /**
     * Returns false when two levels produce the same value string. A level's string appends
     * getQNValue for every name from getAllQNNames, each followed by "_". Rows are keyed by index
     * and energy, so two rows equal in both count once.
     */
    public boolean energyTableCheck(List<EnergyTable> current){
        boolean res = true;
        List<String> qnNames = new ArrayList<>();
        if(current != null){
            qnNames = getAllQNNames(current);
        }

        Map<String, String> energyTables = new HashMap<>();

        for (EnergyTable a : current) {
            StringBuilder qnValues = new StringBuilder();
            String key = a.indexProperty().get() + "_" + a.energyProperty().get();

            for (String qn : qnNames) {
                qnValues.append(a.getQNValue(qn)).append("_");
            }

            energyTables.put(key, qnValues.toString());
        }

        // Stops at the first duplicate, so only one alert appears; every value is compared with
        // every entry, which is quadratic in the number of levels.
        for(String qnVal: energyTables.values()){
            if(!checkDuplicateEntry(energyTables, qnVal)){
                res = false;
                break;
            }
        }

        return res;

    }


    /**
     * Checks the levels currently shown in the transition table, as set by updateTables.
     */
    private boolean energyTableCheck(){
        return energyTableCheck(currentEnergyTable);
    }


    private boolean checkDuplicateEntry(Map<String, String> energyTables, String qnValues) {
        boolean res = true;
        int ntimes = 0;
        for (Map.Entry<String, String> energyTable : energyTables.entrySet()) {
            String existingQnValues = energyTable.getValue();
            // The value under test always matches its own entry once, so only a second match is a
            // real duplicate.
            if (existingQnValues.trim().equals(qnValues)) {
                ntimes++;
                if (ntimes > 1) {
                    System.out.println("Duplicated entry of quantum numbers values \"" + existingQnValues + "\"\n");

                    // The alert is queued on the JavaFX application thread, and the method returns
                    // false without waiting for it.
                    Platform.runLater(() -> {
                        ErrorMessage.displayAlert(
                                AlertType.INFORMATION,
                                NO_MATCHING
                        );
                    });
                    res = false;
                    break;
                }
            }
        }
        return res;

    }

    public void setSelectedTrans(TransitionTable selectedTrans) {
        this.selectedTrans = selectedTrans;
    }

    public void setSelectedCollision(CollisionTable selectedCollision) {
        this.selectedCollision = selectedCollision;
    }
}
