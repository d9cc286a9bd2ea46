package org.renrovan.spectcol_fx.controller.processes.transition;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import org.renrovan.dictionary.Restrictable;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.builder.TransitionTableBuilder;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.SelectedDatabases;
import org.renrovan.spectcol_fx.controller.processes.AbstractFormController;
import org.renrovan.spectcol_fx.controller.processes.ProcessesFormController;
import org.renrovan.spectcol_fx.controller.processes.RestrictableManager;
import org.renrovan.spectcol_fx.controller.processes.WaveType;
import org.renrovan.spectcol_fx.query.QueryComponent;
import org.renrovan.spectcol_fx.query.QueryManager;
import org.renrovan.spectcol_fx.unitconv.AbstractUnitConverter;
import org.renrovan.spectcol_fx.unitconv.EnergyUnitConverter;
import org.renrovan.spectcol_fx.unitconv.FrequencyUnitConverter;
import org.renrovan.spectcol_fx.unitconv.ModifiedEnergyUnitConverter;
import org.renrovan.spectcol_fx.unitconv.UnitConverter;
import org.renrovan.spectcol_fx.unitconv.WavelengthUnitConverter;
import org.renrovan.spectcol_fx.unitconv.WavenumberUnitConverter;
import org.renrovan.spectcol_fx.xsamsextractor.RadiativeExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.XSAMSData;

/**
 *
 * This FXML Controller class allows the user to enter a form to launch a keyword search. 
 * The keywords are related to the following themes:
 * <ul>
 * <li>Species (InchiKey, stoichiometric formula, nuclear spin isomer)</li>
 * <li>RadTransWavelength</li>
 * <li>StateEnergy</li>
 * <li>RadTransProbabilityA</li>
 * </ul>
 */
public class TransitionFormController extends AbstractFormController
        implements QueryComponent, RestrictableManager {

    /**
     * Message displayed in case where there is no answer to the request.
     */
    private final String NO_TRANSITION = "No transitions matching specified criteria in ";

    /**
     * Keyword used to distinguish energy states - UP.
     */
    private final String KEY_ENERGY_UP = "upper.";

    /**
     * Keyword used to distinguish energy states - LOW.
     */
    private final String KEY_ENERGY_LOW = "lower.";

    /**
     * Query type used for radiative transitions.
     */
    private final String TYPE = "transitions";

    @FXML
    private HBox form;
    @FXML
    private ComboBox<NuclearSpinIsomer> cbSpin;
    @FXML
    private TextField molecule;
    @FXML
    private TextField stoichiometric;
    @FXML
    private ComboBox<WaveType> cbWavelength;
    @FXML
    private TextField wavelengthFrom;
    @FXML
    private TextField wavelengthTo;
    @FXML
    private Label lblWaveFrom;
    @FXML
    private Label lblWaveTo;
    @FXML
    private ComboBox<String> cbWavelengthUnit;
    @FXML
    private TextField upStateFrom;
    @FXML
    private TextField upStateTo;
    @FXML
    private Label lblUpStateFrom;
    @FXML
    private Label lblUpStateTo;
    @FXML
    private ComboBox<String> cbUpStateUnit;
    @FXML
    private TextField lowStateFrom;
    @FXML
    private TextField lowStateTo;
    @FXML
    private Label lblLowStateFrom;
    @FXML
    private Label lblLowStateTo;
    @FXML
    private ComboBox<String> cbLowStateUnit;
    @FXML
    private TextField probaFrom;
    @FXML
    private TextField probaTo;

    @FXML
    protected Button btSubmit;
    @FXML
    protected Button btCancel;

    /**
     * List of QueryManager.
     */
    private List<QueryManager> queryManager = new ArrayList<>();

    /**
     * Table view controller, has the name of transition table.
     */
    private TransitionTableController controller;

    /**
     * Unit converter for the Wavelength - enable to change the unit of the wavelength.
     */
    private AbstractUnitConverter waveConverter;

    /**
     * Unit converter for the energy state - enable to change the unit of the energy state.
     */
    private EnergyUnitConverter upStateConverter;
    private EnergyUnitConverter lowStateConverter;
    private ProcessesFormController processCtrl;

    /**
     * Initialize the Transition Form.
     */
    @FXML
    private void initialize() {
        cbSpin.getItems().addAll(NuclearSpinIsomer.values());
        cbSpin.getSelectionModel().select(NuclearSpinIsomer._any_);
        initWavelength();
        initState();
        // Runs after the converters are set up, because clearing disabled fields fires the text
        // listeners, which call convert on them.
        enableRestrictables(getRestrictablesInDb());
    }

    /**
     * Handle a click on the submit button.
     */
    @FXML
    public void handleBtSubmit() {
        // The search is deferred until after the click handler returns.
        Platform.runLater(() -> doSearch(btSubmit));
    }

    /**
     * Handle a click on the cancel button: cancels all the launched queries.
     */
    @FXML
    public void handleBtCancel() {
        // Cancels every query launched so far through this form.
        for (QueryManager q : queryManager) {
            q.cancelQuery();
        }
    }

    /**
     * Initialize the energy states with the converter and the event for the fields.
     */
    private void initState() {
        upStateConverter = new EnergyUnitConverter();
        cbUpStateUnit.getItems().addAll(upStateConverter.getOptions());
        // The first unit is selected by default so that the converters and labels always have a
        // unit.
        cbUpStateUnit.getSelectionModel().selectFirst();
        textFieldListener(upStateFrom, lblUpStateFrom, cbUpStateUnit, upStateConverter);
        textFieldListener(upStateTo, lblUpStateTo, cbUpStateUnit, upStateConverter);
        cbUpStateUnit.getSelectionModel().selectedItemProperty().addListener((obs, oldState, newState) -> {
            updateEquivalentLabel(newState, upStateFrom.getText(), lblUpStateFrom, upStateConverter);
            updateEquivalentLabel(newState, upStateTo.getText(), lblUpStateTo, upStateConverter);
        });
        lowStateConverter = new EnergyUnitConverter();
        cbLowStateUnit.getItems().addAll(lowStateConverter.getOptions());
        cbLowStateUnit.getSelectionModel().selectFirst();
        textFieldListener(lowStateFrom, lblLowStateFrom, cbLowStateUnit, lowStateConverter);
        textFieldListener(lowStateTo, lblLowStateTo, cbLowStateUnit, lowStateConverter);
        cbLowStateUnit.getSelectionModel().selectedItemProperty().addListener((obs, oldState, newState) -> {
            updateEquivalentLabel(newState, lowStateFrom.getText(), lblLowStateFrom, lowStateConverter);
            updateEquivalentLabel(newState, lowStateTo.getText(), lblLowStateTo, lowStateConverter);
        });
    }

    /**
     * Initialize the wavelength field.
     */
    private void initWavelength() {
        cbWavelength.getItems().addAll(WaveType.values());
        cbWavelength.getSelectionModel().selectFirst();

        // getUnitsForWave is what assigns waveConverter. The wave field listeners below read it
        // when they fire, so they convert with the converter of the wave type then selected.
        cbWavelengthUnit.getItems().addAll(getUnitsForWave(WaveType.WAVELENGTH));
        cbWavelengthUnit.getSelectionModel().selectFirst();
        cbWavelength.getSelectionModel().selectedItemProperty().addListener((obs, oldWave, newWave) -> {
            cbWavelengthUnit.getItems().clear();
            // getUnitsForWave replaces waveConverter before the first unit is selected. The unit
            // listener below reads the field when it fires, so it converts with the converter that
            // matches the new unit list.
            cbWavelengthUnit.getItems().addAll(getUnitsForWave(newWave));
            cbWavelengthUnit.getSelectionModel().selectFirst();
        });
        wavelengthFrom.textProperty().addListener((observable, oldValue, newValue) ->
                updateEquivalentLabel(cbWavelengthUnit.getValue(), newValue, lblWaveFrom, waveConverter));
        wavelengthTo.textProperty().addListener((observable, oldValue, newValue) ->
                updateEquivalentLabel(cbWavelengthUnit.getValue(), newValue, lblWaveTo, waveConverter));
        cbWavelengthUnit.getSelectionModel().selectedItemProperty().addListener((obs, oldWave, newWave) -> {
            updateEquivalentLabel(newWave, wavelengthFrom.getText(), lblWaveFrom, waveConverter);
            updateEquivalentLabel(newWave, wavelengthTo.getText(), lblWaveTo, waveConverter);
        });

    }

    /**
     * Update the equivalent field.
     *
     * @param newUnit selected unit
     * @param value current value
     * @param label current label to update
     * @param converter selected converter
     */
    private void updateEquivalentLabel(String newUnit, String value, Label label, UnitConverter converter) {
        // The option is set before convert so that the label reflects the unit passed in, not the
        // one last used.
        converter.setSelectedOption(newUnit);
        // An empty field clears the equivalent label instead of converting.
        if (value == null || value.isEmpty()) {
            label.setText("");
        } else {
            label.setText("" + converter.convert(Utils.verifyNumber(value)));
        }
    }

    /**
     * Event listener on text field.
     *
     * @param textField text field to control
     * @param current label to update
     * @param cbUnit combo box for the unit
     * @param converter converter associated
     */
    private void textFieldListener(TextField textField, Label current, ComboBox<String> cbUnit, UnitConverter converter) {
        textField.textProperty().addListener((observable, oldValue, newValue) -> {
            updateEquivalentLabel(cbUnit.getValue(), newValue, current, converter);
        });
    }

    /**
     * Get a list of the units associated at the waveType specified.
     *
     * @param waveType specified waveType
     * @return List of units (String)
     */
    private List<String> getUnitsForWave(WaveType waveType) {
        if (waveType.equals(WaveType.WAVELENGTH)) {
            waveConverter = new WavelengthUnitConverter();
        } else if (waveType.equals(WaveType.WAVENUMBER)) {
            waveConverter = new WavenumberUnitConverter();
        } else if (waveType.equals(WaveType.FREQUENCY)) {
            waveConverter = new FrequencyUnitConverter();
        } else {
            waveConverter = new ModifiedEnergyUnitConverter();
        }
        return waveConverter.getOptions();
    }

    /**
     * Get the keywords given by the user, each mapped to its constraint value.
     *
     * @return map of keyword name to constraint value
     */
    @Override
    public Map<String, String> getKeywords(boolean isCollisionDb) {
        Map<String, String> result = new HashMap<>();
        // The spin isomer is matched by name against _any_, and _any_ produces an empty value,
        // i.e. no spin constraint.
        boolean anyIsSelected = cbSpin.getSelectionModel().getSelectedItem().getName().equals(NuclearSpinIsomer._any_.getName());
        String cbS = (cbSpin.getSelectionModel().getSelectedItem() != null && !anyIsSelected) ? cbSpin.getSelectionModel().getSelectedItem().toString() : "";
        result.put(Restrictable.MoleculeStateNuclearSpinIsomer.name(), cbS);
        result.put(Restrictable.InchiKey.name(), molecule.getText() == null ? "" : molecule.getText());
        result.put(Restrictable.MoleculeStoichiometricFormula.name(), stoichiometric.getText() == null ? "" : stoichiometric.getText());
        String wave = Restrictable.RadTransWavelength.name();
        // The selected unit is pushed into the converter here, just before converting, since the
        // same converter object is shared with the label listeners.
        waveConverter.setSelectedOption(cbWavelengthUnit.getValue());
        result.put(wave, getIntervalKeywords(wave, wavelengthFrom.getText(), wavelengthTo.getText(), waveConverter));
        // The upper. and lower. prefixes keep the two StateEnergy constraints apart, both as map
        // keys and in the query text.
        String upState = KEY_ENERGY_UP + Restrictable.StateEnergy.name();
        upStateConverter.setSelectedOption(cbUpStateUnit.getValue());
        result.put(upState, getIntervalKeywords(upState, upStateFrom.getText(), upStateTo.getText(), upStateConverter));
        String lowState = KEY_ENERGY_LOW + Restrictable.StateEnergy.name();
        lowStateConverter.setSelectedOption(cbLowStateUnit.getValue());
        result.put(lowState, getIntervalKeywords(lowState, lowStateFrom.getText(), lowStateTo.getText(), lowStateConverter));
        result.put(Restrictable.RadTransProbabilityA.name(), getSimpleIntervalKeywords(Restrictable.RadTransProbabilityA.name(), probaFrom.getText(), probaTo.getText()));
        return result;
    }

    /**
     * Return the keywords for a simple interval of values, without unit conversion.
     *
     * @param restrictableName keyword name
     * @param fieldFrom lower limit
     * @param fieldTo upper limit
     * @return key words String
     */
    private String getSimpleIntervalKeywords(String restrictableName, String fieldFrom, String fieldTo) {
        StringBuilder builder = new StringBuilder();
        // When both bounds are given, they are ordered, so reversed input still yields a valid
        // range. Example: from 5, to 2 gives RadTransProbabilityA >= 2.0 AND RadTransProbabilityA
        // <= 5.0.
        if (!fieldFrom.isEmpty() && !fieldTo.isEmpty()) {
            Double low = Utils.verifyNumber(fieldFrom);
            Double up = Utils.verifyNumber(fieldTo);
            if (up == low) {
                return builder.append(restrictableName).append(" = ").append(up).toString();
            } else if (up > low) {
                return builder.append(restrictableName).append(" >= ").append(low)
                        .append(" AND ").append(restrictableName).append(" <= ").append(up).toString();
            } else {
                return builder.append(restrictableName).append(" >= ").append(up)
                        .append(" AND ").append(restrictableName).append(" <= ").append(low).toString();
            }
        } else if (!fieldFrom.isEmpty()) {
            Double low = Utils.verifyNumber(fieldFrom);
            return builder.append(restrictableName).append(" >= ").append(low).toString();
        } else if (!fieldTo.isEmpty()) {
            Double up = Utils.verifyNumber(fieldTo);
            return builder.append(restrictableName).append(" <= ").append(up).toString();
        }
        // Both fields empty gives "", which buildQueryConstraint skips.
        return "";
    }

    /**
     * Get keywords for the fields with interval of values.
     *
     * @param restrictableName keyword name
     * @param fieldFrom lower limit
     * @param fieldTo upper limit
     * @param converter selected converter
     * @return key words string
     */
    private String getIntervalKeywords(String restrictableName, String fieldFrom, String fieldTo, UnitConverter converter) {
        StringBuilder builder = new StringBuilder();
        // The same rules as getSimpleIntervalKeywords apply, except that values are converted by
        // the selected unit first and ranges are wrapped in parentheses.
        if (!fieldFrom.isEmpty() && !fieldTo.isEmpty()) {
            Double low = converter.convert(Utils.verifyNumber(fieldFrom));
            Double up = converter.convert(Utils.verifyNumber(fieldTo));
            if (up == low) {
                return builder.append(restrictableName).append(" = ").append(up).toString();
            } else if (up > low) {
                return builder.append("(").append(restrictableName).append(" >= ").append(low).
                        append(" AND ").append(restrictableName).append(" <= ").
                        append(up).append(")").toString();
            } else {
                return builder.append("(").append(restrictableName).append(">=").
                        append(up).append(" AND ").append(restrictableName).
                        append(" <= ").append(low).append(")").toString();
            }
        } else if (!fieldFrom.isEmpty()) {
            // A unit that falls as the wavelength grows (wavenumber, frequency, energy) turns a
            // lower bound into an upper one.
            Double low = converter.convert(Utils.verifyNumber(fieldFrom));
            String from = converter.convert(2.0) < converter.convert(1.0) ? " <= " : " >= ";
            return builder.append(restrictableName).append(from).append(low).toString();
        } else if (!fieldTo.isEmpty()) {
            Double up = converter.convert(Utils.verifyNumber(fieldTo));
            String to = converter.convert(2.0) < converter.convert(1.0) ? " >= " : " <= ";
            return builder.append(restrictableName).append(to).append(up).toString();
        }
        return "";
    }

    /**
     * Enable the fields of the panel and the bts.
     *
     * @param values restrictables list to show
     */
    @Override
    public void enableRestrictables(Set<Restrictable> values) {
        // With no supported restrictables, the whole form and both buttons are disabled.
        if (values == null || values.isEmpty()) {
            disableFields(true);
            btSubmit.setDisable(true);
            btCancel.setDisable(true);

        } else {
            enableFieldsByRestrictables(values);
            btSubmit.setDisable(false);
            btCancel.setDisable(false);
        }
    }

    /**
     * Build the query based on the specified restrictables (keywords).
     * @param values keyword values entered by the user.
     */
    @Override
    public String buildQueryConstraint(Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> m : values.entrySet()) {
            // Every keyword is always present in the map, and a blank value means no constraint.
            // Iteration order of the HashMap is unspecified, so the order of the AND-joined terms
            // can vary between calls.
            if (!m.getValue().trim().isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(" AND ");
                }
                // These names must match the keys getKeywords builds for interval fields. Their
                // values are already full expressions and are appended as they are. Any other key
                // gets quoted equality, e.g. InchiKey = 'ABC'.
                if (!(m.getKey().equals(Restrictable.RadTransWavelength.name())
                        || m.getKey().equals(KEY_ENERGY_LOW + Restrictable.StateEnergy.name())
                        || m.getKey().equals(KEY_ENERGY_UP + Restrictable.StateEnergy.name())
                        || m.getKey().equals(Restrictable.RadTransProbabilityA.name()))) {
                    builder.append(m.getKey()).append(" = '").append(m.getValue().trim()).append("'");
                } else {
                    builder.append(m.getValue().trim());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Launch the query.
     * @param time to defined the label of the result
     */
    @Override
    public void launchQuery(Timestamp time) {
        // Each database is queried in turn with its own QueryManager. The manager is added to
        // queryManager before searching, so the cancel button can reach a query that is in
        // progress.
        for (NodeIdentifier db : SelectedDatabases.getInstance().getDatabases()) {
            QueryManager qM = new QueryManager();
            queryManager.add(qM);
            try {
                // The constraint is rebuilt from the form for each database.
                XSAMSData result = qM.search(buildQueryConstraint(getKeywords(false)), db, TYPE);
                if (result != null) {
                    String uuid = getUuidFromQueryStore(result);
                    // The source label combines the database title with the launch time, so
                    // results from separate launches stay distinguishable.
                    String source = db.getTitle() + " " + time;
                    HashMap<String, String> caseType = getCaseType(result);
                    List<TransitionTable> newTransitions = getTableListFromXsams(result, source, uuid,caseType);
                    // A null list means the result held no transitions; the alert for that case is
                    // raised inside getTableListFromXsams.
                    if (newTransitions != null) {
                        controller.getTableData().addAll(newTransitions);
                    }
                } else {
                    Platform.runLater(()
                            -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,
                                    NO_TRANSITION + db.getTitle())
                    );
                }
            } catch (Exception e) {
                ErrorMessage.displayAlert(Alert.AlertType.ERROR,
                        "The database " + db.getTitle() + " is not able to response to the query");
            }
        }
        // Update table's data
        controller.updateTable();
    }

    /**
     * Prepare the query.
     */
    @Override
    protected void executeQuery() {
        // One timestamp is shared by all databases in a single launch.
        launchQuery(new Timestamp(System.currentTimeMillis()));
    }

    /**
     * Transforms XSAMSData result into a List of transitions.
     *
     * @param xsams XSAMSData result from the query
     * @param source String
     * @param uuid result of the query
     * @param caseType case types of the result
     * @return list of TableTransitions
     */
    @Override
    public List<TransitionTable> getTableListFromXsams(XSAMSData xsams, String source, String uuid, HashMap<String, String> caseType) {
        List<TransitionTable> result = null;
        // Returns null when the result has no transitions. When splitting by initial species gives
        // no groups, it returns an empty list, and in both cases an alert is shown.
        if (RadiativeExtractor.getInstance().hasTransitions(xsams)) {
            result = new ArrayList<>();
            List<XSAMSData> groups = RadiativeExtractor.getInstance().splitByRadTransInitialSpecies(xsams);
            if (groups != null && !groups.isEmpty()) {
                NuclearSpinIsomer spin = null;
                // The spin is passed to the builder only when an isomer other than "any" is
                // selected; otherwise null is passed.
                if (cbSpin.getValue() != null && cbSpin.getValue() != NuclearSpinIsomer._any_) {
                    spin = cbSpin.getValue();
                }
                result = new TransitionTableBuilder().buildTransitionListFromXsams(groups, source, spin, uuid, caseType);
            } else {
                Platform.runLater(() -> {
                    ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_TRANSITION + source);
                });
            }
        } else {
            Platform.runLater(() -> {
                ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_TRANSITION + source);
            });
        }
        return result;
    }

    /**
     * Enable fields.
     */
    @Override
    protected void enableFields() {
        enableFieldsByRestrictables(getRestrictablesInDb());
    }

    /**
     * Enable the field according the restrictables (keywords).
     * @param values restrictables supported by the selected databases
     */
    private void enableFieldsByRestrictables(Set<Restrictable> values) {
        boolean isMol = values.contains(Restrictable.InchiKey);
        boolean isStoich = values.contains(Restrictable.MoleculeStoichiometricFormula);
        cbSpin.setDisable(!values.contains(Restrictable.MoleculeStateNuclearSpinIsomer));
        if (cbSpin.isDisable()) {
            cbSpin.getSelectionModel().select(NuclearSpinIsomer._any_);
        }
        molecule.setDisable(!isMol);
        if (!isMol) {
            molecule.clear();
        }
        stoichiometric.setDisable(!isStoich);
        if (!isStoich) {
            stoichiometric.clear();
        }
        // Any of the four wave-like restrictables enables the wave section, but getKeywords always
        // sends the value under RadTransWavelength.
        boolean wave = true;
        if (values.contains(Restrictable.RadTransWavelength)
                || values.contains(Restrictable.RadTransWavenumber)
                || values.contains(Restrictable.RadTransFrequency)
                || values.contains(Restrictable.RadTransEnergy)) {
            wave = false;
        }
        cbWavelength.setDisable(wave);
        wavelengthFrom.setDisable(wave);
        wavelengthTo.setDisable(wave);
        // Disabled fields are cleared because getKeywords reads every field whether it is enabled
        // or not. A leftover value would otherwise still reach the query.
        if (wave) {
            wavelengthFrom.clear();
            wavelengthTo.clear();
        }
        cbWavelengthUnit.setDisable(wave);
        // A single StateEnergy restrictable governs both the upper and lower state fields.
        boolean energy = !values.contains(Restrictable.StateEnergy);
        upStateFrom.setDisable(energy);
        upStateTo.setDisable(energy);
        cbUpStateUnit.setDisable(energy);
        lowStateFrom.setDisable(energy);
        lowStateTo.setDisable(energy);
        cbLowStateUnit.setDisable(energy);
        if (energy) {
            upStateFrom.clear();
            upStateTo.clear();
            lowStateFrom.clear();
            lowStateTo.clear();
        }
        boolean proba = !values.contains(Restrictable.RadTransProbabilityA);
        probaFrom.setDisable(proba);
        probaTo.setDisable(proba);
        if (proba) {
            probaFrom.clear();
            probaTo.clear();
        }

    }

    /**
     * Disable fields.
     * @param b true (to disable) or false (enable) fields.
     */
    @Override
    protected void disableFields(boolean b) {
        cbSpin.setDisable(b);
        molecule.setDisable(b);
        stoichiometric.setDisable(b);
        cbWavelength.setDisable(b);
        cbWavelengthUnit.setDisable(b);
        wavelengthFrom.setDisable(b);
        wavelengthTo.setDisable(b);
        upStateFrom.setDisable(b);
        upStateTo.setDisable(b);
        cbUpStateUnit.setDisable(b);
        lowStateFrom.setDisable(b);
        lowStateTo.setDisable(b);
        cbLowStateUnit.setDisable(b);
        probaFrom.setDisable(b);
        probaTo.setDisable(b);
    }

    /**
     * Set the table view controller to be able to access from this controller.
     *
     * @param controller TransitionTableController
     * @param processCtrl ProcessesFormController
     */
    public void setController(TransitionTableController controller, ProcessesFormController processCtrl) {
        this.controller = controller;
        this.processCtrl = processCtrl;
    }
    
    /**
     * Gets the case types of the XSAMS result.
     * @param result XSAMS result of the query
     * @return map of the case types
     */
    @Override
    protected HashMap<String, String> getCaseType(XSAMSData result) {
        return RadiativeExtractor.getInstance().getCaseType(result);
    }
    
    @Override
    protected void disableProcessForm(boolean b) {
        processCtrl.setDisable(b);
    }

}
