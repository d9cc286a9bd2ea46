/*
 * Shows transition and collision data for one species side by side (Einstein coefficients, energy
 * levels from both sources, rate coefficients per temperature and partition functions) and writes
 * a chosen subset as plain text, a RADEX file or a merged XSAMS document. initialize binds the
 * fixed columns, then updateTables fills every table and the quantum-number name lists that
 * handleSaveAscii later uses for headers. Both save handlers read trans, col and caseType, so
 * setTrans, setCol, setCaseType and updateTables must run before a save. The two radio handlers
 * let at most one output format stay selected.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.FileChooser;

import javax.xml.bind.JAXBException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.RateCoefficients;
import org.renrovan.spectcol_fx.bean.table.AbstractTable;
import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.processes.DynamicColumn;
import org.renrovan.spectcol_fx.controller.processes.GroupManager;
import org.renrovan.spectcol_fx.io.FileIO;
import org.renrovan.spectcol_fx.io.LTERadex;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.matching.MatchingExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * The energy tables energyTrans and energyCol, the lists qnTransition and qnCollision, the strings
 * unitTrans and unitCol, and init and addDynamicColumn all come from AbstractEnergyTable.
 */
public class MatchingViewController extends AbstractEnergyTable {


    /**
     * Its columns are appended at runtime by initRate, because their number depends on the level
     * counts and temperatures in the data.
     */
    @FXML
    private TableView<RateCoefficientTable> rate;

    /**
     * updateTables retitles the columns at index 2 and 3 with units, so the view must keep
     * frequency and Einstein coefficient in those positions.
     */
    @FXML
    private TableView<EinsteinTable> einsteinTable;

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

    /**
     * May be null, so both handleSaveAscii and updateTables check it before use.
     */
    @FXML
    private TableView<PartitionFuncTable> partitionFunc;

    @FXML
    private TableColumn<PartitionFuncTable, Double> temperature;

    @FXML
    private TableColumn<PartitionFuncTable, Double> quantity;

    @FXML
    private Label title;

    @FXML
    private CheckBox cbEnergy;

    @FXML
    private CheckBox cbRate;

    @FXML
    private CheckBox cbEinstein;

    @FXML
    private CheckBox cbColEnergy;

    @FXML
    private CheckBox cbPartition;

    /**
     * Exclusion between the two format buttons is enforced by handleRadex and handleXsams, not by
     * a toggle group.
     */
    @FXML
    private RadioButton rbRadex;

    @FXML
    private RadioButton rbXsams;

    @FXML
    private Button btSaveAscii;

    @FXML
    private Button btSaveFile;

    /**
     * Collision source; its first reactant supplies the spin and species ID used on save.
     */
    private CollisionTable col;

    /**
     * Spectroscopic source; its element supplies the preferred spin and the species ID used on
     * save.
     */
    private TransitionTable trans;

    /**
     * Read only by the XSAMS branch of handleSaveFile, where it is passed to combineXsams.
     */
    private CaseType caseType;

    public RadioButton getRbRadex() {
        return rbRadex;
    }

    public void setRbRadex(RadioButton rbRadex) {
        this.rbRadex = rbRadex;
    }

    private static final Logger logger = LogManager.getLogger(MatchingViewController.class);
    /**
     * Used both as the log message and as the alert text when writing fails.
     */
    private static final String FILE_NOT_SAVED = "Exception while saving file";

    private static final String SELECT_CB = "You must select one or more output before";

    private static final String SELECT_RB = "You must select Radex or Xsams output before";
    private static final String NO_FILE_SELECTED = "No file selected.";

    @FXML
    private void initialize() {
        // Runs before the cell factories below, and all of these run before updateTables loads
        // data.
        init();
        initEinstein();
        initPartitionFunc();
    }

    /**
     * On save => save the selected tables into a file that the user chooses.
     * The format is TXT files (*.txt,*.csv), *.txt, *.csv, *.dat
     * The quantum number column titles are separated by ';'
     * <p>
     * Each table is written with a header built from its first element,
     * followed by one line per element.
     */

    @FXML
    public void handleSaveAscii() {

        // Collects each selected table in checkbox order: transition energies, rates, Einstein
        // coefficients, collision energies, then partition functions.
        StringBuilder fileContent = new StringBuilder();

        if (cbEnergy.isSelected()) {
            // The header row lists the quantum number names separated by ';', for example names J
            // and Ka give "J;Ka".
            String columnTitle = String.join(";", qnTransition);
            addContent(new ArrayList<>(energyTrans.getItems()), columnTitle, fileContent);
        }
        if (cbRate.isSelected()) {
            // no header for this table
            addContent(new ArrayList<>(rate.getItems()),
                    null, fileContent);
        }
        if (cbEinstein.isSelected()) {
            // no header for this table
            addContent(new ArrayList<>(einsteinTable.getItems()),
                    null, fileContent);
        }
        if (cbColEnergy.isSelected()) {
            String columnTitle = String.join(";", qnCollision);
            addContent(new ArrayList<>(energyCol.getItems()), columnTitle, fileContent);
        }
        // The checkbox is null-checked because the layout may omit it, just like the partitionFunc
        // table.
        if (cbPartition != null && cbPartition.isSelected()) {
            // no header for this table
            addContent(new ArrayList<>(partitionFunc.getItems()),
                    null, fileContent);
        }

        // This is empty only when no checkbox is selected, because addContent always appends a
        // blank line, even for an empty table.
        if (fileContent.toString().isEmpty()) {
            // warn for empty selection
            Platform.runLater(() -> {
                ErrorMessage.displayAlert(Alert.AlertType.WARNING, SELECT_CB);
            });
        } else {

            // get provenance information
            NuclearSpinIsomer spinTrans = trans.getElement().getSpin();
            // Reads the first collision reactant; an empty reactant list throws here.
            NuclearSpinIsomer spinCol = col.getReactants().get(0).getSpin();

            // Uses the transition's spin if present, otherwise the collision reactant's spin,
            // which may itself be null.
            NuclearSpinIsomer spinForRadex = spinTrans != null ? spinTrans :
                    (spinCol != null ? spinCol : null);

            // Provenance for both sources, then metadata, follow all the table sections at the end
            // of the file.
            fileContent.append(trans.getProvenance(spinForRadex))
                    .append(col.getProvenance());

            // add metadata
            fileContent.append(Utils.createMetadata(null));

            // The first entry is the filter description and the rest are patterns; chooseFile
            // accepts lists of three or four entries.
            List<String> extensions = List.of("TXT files (*.txt,*.csv)",
                    "*.txt", "*.csv", "*.dat");
            File file = chooseFile(extensions);
            if (file != null) {
                try {
                    FileIO.getInstance().writeToFile(fileContent.toString(), file, true, FileIO.EXTENSION_CSV);
                } catch (IOException e) {
                    // Logging is reset to the default configuration at INFO level before the error
                    // is logged, and the alert is queued on the FX thread.
                    Configurator.initialize(new DefaultConfiguration());
                    Configurator.setRootLevel(Level.INFO);
                    logger.error(FILE_NOT_SAVED, e);
                    Platform.runLater(() -> {
                        ErrorMessage.displayAlert(Alert.AlertType.ERROR, FILE_NOT_SAVED);
                    });
                }
            }
        }
    }

    /**
     * Builds a single extension filter from a description followed by two or three patterns and
     * opens a save dialog.
     */
    private File chooseFile(List<String> extensions) {
        FileChooser fileChooser = new FileChooser();
        FileChooser.ExtensionFilter extFilter;
        int size = extensions.size();
        // A four-entry list uses three patterns; any other size reads exactly three entries, so a
        // shorter list throws and a longer one drops patterns after the third.
        if (size == 4) {
            extFilter = new FileChooser.ExtensionFilter(extensions.get(0),
                    extensions.get(1), extensions.get(2), extensions.get(3));
        } else {
            extFilter = new FileChooser.ExtensionFilter(extensions.get(0),
                    extensions.get(1), extensions.get(2));
        }
        fileChooser.getExtensionFilters().add(extFilter);

        // Show save file dialog
        return fileChooser.showSaveDialog(energyTrans.getScene().getWindow());
    }

    /**
     * Appends one table section to fileContent: header, one line per row, then a blank line.
     */
    private void addContent(List<AbstractTable> list, String columnTitle, StringBuilder fileContent) {
        // For a non-empty list, the union of EnergyTable quantum-number names, in first-seen
        // order, is stored in the shared DynamicColumn instance before getHeader and toString run;
        // a list without energy rows stores an empty list.
        if (list != null && !list.isEmpty()) {
            // collect the quantum number names of energy tables for the dynamic columns
            Set<String> qnames = new LinkedHashSet<>();
            for (AbstractTable e : list) {
                if (e instanceof EnergyTable) {
                    qnames.addAll(((EnergyTable) e).getQnNames());
                }
            }
            List<String> qnameList = new ArrayList<>(qnames);
            DynamicColumn.getInstance()
                    .setColumnNames(qnameList);
        }
        // Only the first row builds the header, so three rows give a header, three data lines and
        // a blank line.
        Boolean append = false;
        for (AbstractTable input : list) {
            if (!append) {
                fileContent.append(input.getHeader(columnTitle)).append("\n");
                append = true;
            }
            fileContent.append(input.toString()).append("\n");
        }
        fileContent.append("\n");
    }

    @FXML
    public void handleSaveFile() {
        // RADEX output reads the current items of the transition energy, Einstein and rate tables;
        // the collision energy table is not passed.
        if (rbRadex.isSelected()) {
            List<String> extensions = List.of("TXT files (*.txt,*.csv)",
                    "*.txt", "*.csv", "*.dat");
            File file = chooseFile(extensions);
            if (file == null) {
                logger.error(NO_FILE_SELECTED);
                return;
            }
            try {
                FileIO.getInstance()
                        .writeToRadexFile(new LTERadex(energyTrans.getItems(), einsteinTable.getItems(),
                                rate.getItems(), trans, col), file);
            } catch (IOException e) {
                Configurator.initialize(new DefaultConfiguration());
                Configurator.setRootLevel(Level.INFO);
                logger.error(FILE_NOT_SAVED, e);
                Platform.runLater(() -> {
                    ErrorMessage.displayAlert(Alert.AlertType.ERROR, FILE_NOT_SAVED);
                });
            }
        } else if (rbXsams.isSelected()) {
            // XSAMS output merges the collision data and the transition data instead of reading
            // the displayed tables.
            List<String> extensions = List.of("XML files (*.xsams,*.xml)", "*.xsams", "*.xml");
            File file = chooseFile(extensions);
            if (file == null) {
                logger.error(NO_FILE_SELECTED);
                return;
            }
            // The merge uses the first collision reactant's species ID and the transition
            // element's species ID, together with caseType and the transition's unselected quantum
            // numbers.
            XSAMSData xsams = MatchingExtractor.getInstance()
                    .combineXsams(col.getData(),
                            col.getReactants().get(0).getSpeciesID(), trans.getData(),
                            trans.getElement().getSpeciesID(), caseType, trans.getUnSelectedQNs());
            xsams.setComments("Data merged by SPECTCOL.");
            try {
                XsamsIO.writeXsamsFile(xsams, file);
            } catch (JAXBException e) {
                Configurator.initialize(new DefaultConfiguration());
                Configurator.setRootLevel(Level.INFO);
                logger.error(FILE_NOT_SAVED, e);
                Platform.runLater(() -> {
                    ErrorMessage.displayAlert(Alert.AlertType.ERROR, FILE_NOT_SAVED);
                });
            }
        } else {
            Platform.runLater(() -> {
                ErrorMessage.displayAlert(Alert.AlertType.WARNING, SELECT_RB);
            });
        }
    }

    @FXML
    public void handleRadex() {
        // Deselects the other format; clicking an already selected button leaves both off, and
        // handleSaveFile then warns.
        if (rbRadex.isSelected()) {
            rbXsams.setSelected(false);
        }
    }

    @FXML
    public void handleXsams() {
        if (rbXsams.isSelected()) {
            rbRadex.setSelected(false);
        }
    }

    /**
     * Builds the rate columns from the first row's level counts and temperature set, so an empty
     * list throws; the layout is I1, F1, I2, F2, and so on.
     */
    private void initRate(List<RateCoefficientTable> list) {
        int maxInitialLevel = list.get(0).getMaxInitialLevel();
        int maxFinalLevel = list.get(0).getMaxFinalLevel();
        Set<Double> temperatures = list.get(0).getTemperatures();
        int f = 0;
        for (int i = 0; i < maxInitialLevel; i++) {
            final int initial = i;
            TableColumn<RateCoefficientTable, Integer> initialColumn = new TableColumn<>("I" + (i + 1));
            initialColumn.setSortable(false);
            initialColumn.setCellValueFactory(cellData -> cellData.getValue().initialLevelProperty(initial));
            rate.getColumns().add(initialColumn);
            // The counter f rises with i while final levels remain, so with 2 initial and 1 final
            // level the columns are I1, F1, I2.
            if (maxFinalLevel > 0 && f < maxFinalLevel) {
                final int iFinal = f;
                TableColumn<RateCoefficientTable, Integer> finalColumn = new TableColumn<>("F" + (i + 1));
                finalColumn.setSortable(false);
                finalColumn.setCellValueFactory(cellData -> cellData.getValue().finalLevelProperty(iFinal));
                rate.getColumns().add(finalColumn);
                f++;
            }
            // Only I1 enters the sort order, ascending; every generated column has sorting
            // disabled.
            if (i == 0) {
                initialColumn.setSortType(TableColumn.SortType.ASCENDING);
                rate.getSortOrder().add(initialColumn);
            }
        }

        // Adds one column per temperature, titled by its value, in the set's iteration order after
        // all level columns.
        for (Double temp : temperatures) {
            TableColumn<RateCoefficientTable, Double> tempColumn = new TableColumn<>(temp.toString());
            tempColumn.setSortable(false);
            tempColumn.setCellValueFactory(cellData -> cellData.getValue().temperaturesProperty(temp));
            rate.getColumns().add(tempColumn);
        }
        rate.getItems().setAll(list);
    }

    private void initEinstein() {
        upperLevel.setCellValueFactory(cellData -> cellData.getValue().upperLevelProperty());
        lowerLevel.setCellValueFactory(cellData -> cellData.getValue().lowerLevelProperty());
        frequency.setCellValueFactory(cellData -> cellData.getValue().frequencyProperty());
        coefficients.setCellValueFactory(cellData -> cellData.getValue().coefficientsProperty());
        logIntensity.setCellValueFactory(cellData -> cellData.getValue().logIntensityProperty());
        uncertainty.setCellValueFactory(cellData -> cellData.getValue().uncertaintyProperty());
        upperDegeneracy.setCellValueFactory(cellData -> cellData.getValue().upperDegeneracyProperty());
    }

    private void initPartitionFunc() {
        temperature.setCellValueFactory(cellData -> cellData.getValue().temperatureProperty());
        quantity.setCellValueFactory(cellData -> cellData.getValue().quantityProperty());
    }

    /**
     * Loads all tables for the species; the Einstein list and the transition energy list must be
     * non-empty because their first rows are read for units.
     */
    public void updateTables(TransitionTable t, XSAMSData xsams, String speciesID, Object species, Object speciesCol) {
        // add Einstein Table
        List<EinsteinTable> einsteinList = GroupManager.getInstance()
                .getTransition().getEinstein(speciesID, xsams);
        einsteinTable.getItems().setAll(einsteinList);
        // initialization of columns
        upperLevel.setSortType(TableColumn.SortType.ASCENDING);
        // Rows sort by upper level, then by lower level, both ascending.
        einsteinTable.getSortOrder().add(upperLevel);
        lowerLevel.setSortType(TableColumn.SortType.ASCENDING);
        einsteinTable.getSortOrder().add(lowerLevel);

        // get unit of frequency and einstein coeff.
        String unit = einsteinTable.getItems().get(0).unitFreqProperty().get();
        String unitCoeff = einsteinTable.getItems().get(0).unitCoeffProperty().get();

        // set title of columns
        einsteinTable.getColumns().get(2).setText("Frequency" + Utils.formatUnits(unit));
        einsteinTable.getColumns().get(3).setText("Einstein coeff" + Utils.formatUnits(unitCoeff));

        // add Energy Table for Transition (selected lines)
        List<EnergyTable> energyTableListTrans = EnergyTableFactory.getInstance().createEnergyTableList(species);
        // get unit
        unitTrans = Utils.formatUnits(energyTableListTrans.get(0).getEnergyUnit());
        // build the quantum number names
        Set<String> qnames = new LinkedHashSet<>();
        // qnTransition receives the union of the quantum-number names of all rows, in first-seen
        // order.
        for (EnergyTable e : energyTableListTrans) {
            qnames.addAll(e.getQnNames());
        }
        List<String> qnameList = new ArrayList<>(qnames);
        qnTransition.addAll(qnameList);
        // load items
        energyTrans.getItems().setAll(energyTableListTrans);

        // add Energy Table for Collisional Data
        List<EnergyTable> energyTableListCol = EnergyTableFactory.getInstance().createEnergyTableList(speciesCol);
        // The collision energy list may be empty, in which case the unit is blank.
        if (energyTableListCol.isEmpty()) {
            unitCol = "";
        } else {
            // get unit
            unitCol = Utils.formatUnits(energyTableListCol.get(0).getEnergyUnit());
        }
        // build the quantum number names
        Set<String> qnamesCol = new LinkedHashSet<>();
        for (EnergyTable e : energyTableListCol) {
            qnamesCol.addAll(e.getQnNames());
        }
        List<String> qnameListCol = new ArrayList<>(qnamesCol);
        qnCollision.addAll(qnameListCol);
        // load items
        energyCol.getItems().setAll(energyTableListCol);

        // Runs after both quantum-number lists are filled, since the dynamic columns are built
        // from them.
        addDynamicColumn();

        // add Collisions Table of Rate Coefficients
        List<CollisionalTransitionType> collTransitions = xsams
                .getProcesses().getCollisions().getCollisionalTransitions();
        List<RateCoefficients> rates = CollisionEx.getInstance().extractRateCoefficients(collTransitions);
        List<RateCoefficientTable> data = new ArrayList<>();

        for (RateCoefficients r : rates) {
            data.add(new RateCoefficientTable(r));
        }
        // sort rate coefficients in their natural order
        Collections.sort(data);
        initRate(data);

        // add Partition Function Table
        List<PartitionFuncTable> partitions = GroupManager.getInstance().getTransition().getPartitionFuncs(speciesID, xsams);
        // The partition list is fetched even when the table is absent; it is shown only if the
        // layout has one.
        if (partitionFunc != null) {
            partitionFunc.getItems().setAll(partitions);
            temperature.setSortType(TableColumn.SortType.ASCENDING);
            partitionFunc.getSortOrder().add(temperature);
        }
    }

    public void setCol(CollisionTable col) {
        this.col = col;
    }

    public CollisionTable getCol() {
        return col;
    }

    public TransitionTable getTrans() {
        return trans;
    }

    public void setTrans(TransitionTable trans) {
        this.trans = trans;
    }

    public void setCaseType(CaseType c) {
        this.caseType = c;
    }
}
