/*
 * Backs the JavaFX view of transition search results. Each TransitionTable row carries a species
 * element, its XSAMSData, a comment, a source and provenance text. The buttons act on the selected
 * row and open separate windows through FxmlLoader: energy levels, Einstein coefficients
 * (radiative transitions), partition functions, grouped processes, and export to XSAMS or an LTE
 * Radex text file. When a species has both hyperfine and non-hyperfine levels, a modal choice
 * dialog first narrows the list and tags the provenance's spectroscopy line with the chosen type.
 * The speciesEx field is shared state that getPartitionFuncs and getEinstein overwrite on each
 * call.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renrovan.spectcol_fx.Setting;
import org.renrovan.spectcol_fx.MainApp;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.EnergyTableViewController;
import org.renrovan.spectcol_fx.controller.processes.GroupManager;
import org.renrovan.spectcol_fx.controller.processes.ProcessViewController;
import org.renrovan.spectcol_fx.io.FileIO;
import org.renrovan.spectcol_fx.io.LTERadex;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.FabriqueSpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.PartitionFunctionType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.XSAMSData;

public class TransitionTableController extends ProcessViewController<TransitionTable>{
	/**
	 * These labels are both shown in the Einstein choice dialog and compared with its result by
	 * equals, so both uses must keep the same text.
	 */
	private static final String CLASSIC_EINSTEIN = "Classic einstein";
	private static final String HYPERFINE_EINSTEIN = "Hyperfine einstein";
	private static final Logger logger = LogManager.getLogger(TransitionTableController.class);
	private static final String GROUP_FXML = "/GroupProcesses.fxml";
	private static final String EINSTEIN_FXML = "/EinsteinView.fxml";
	private static final String PARTITION_FXML = "/PartitionFuncView.fxml";

	private static final String NO_PARTITION ="No Partition function table data available for selected row";
	private static final String NO_EINSTEIN = "No Einstein table data available for selected row";
	private static final String NO_GROUP = "You must do a transition and collision search";
	private static final String ALERT_TITLE = "Please make a choice";
	private static final String HYPERFINE_ENERGY = "Hyperfine energy";
	private static final String CLASSIC_ENERGY = "Classic energy";

	/**
	 * Appended to the partition window's provenance through addTextBeforeLineSeparator.
	 */
	private static final String ONLY_PART_FUNCT = "; WARNING : Check CDMS/JPL websites before using the partition function (see paper)";

	/**
	 * Reassigned by every call of getPartitionFuncs and getEinstein, so it only holds the species
	 * from the most recent call.
	 */
	SpeciesEx speciesEx;
	@FXML private TableView<TransitionTable> table;
	@FXML private TableColumn<TransitionTable, Integer> index;
	@FXML private TableColumn<TransitionTable, String> comment;
	@FXML private TableColumn<TransitionTable, String> source;
	@FXML private TableColumn<TransitionTable, String> structuralFormula;
	@FXML private TableColumn<TransitionTable, String> stoicFormula;
	@FXML private TableColumn<TransitionTable,  NuclearSpinIsomer> spin;
	@FXML private TableColumn<TransitionTable, String> inchikey;
	@FXML private TableColumn<TransitionTable, String> caseType;
	@FXML private Button btClear;
	@FXML private Button btSources;
	@FXML private Button btEnergy;
	@FXML private Button btEinstein;
	@FXML
	
	private Button btExport;
	@FXML private Button btPartition;
	@FXML private Button btGroupSpecies;
	@FXML private Button btGroupHand;
	@FXML private Button btCite;

	@FXML
	private void initialize() {
		// Puts the FXML table in the inherited currentTable field before initTable runs.
		currentTable = table;
		index.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
		comment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
		source.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
		// These four columns read through elementProperty().get(), so every row must have a
		// non-null element.
		structuralFormula.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().structuralFormulaProperty());
		stoicFormula.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().stoichiometricFormulaProperty());
		spin.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().spinProperty());
		inchikey.setCellValueFactory(cellData -> cellData.getValue().elementProperty().get().inChIKeyProperty());
		caseType.setCellValueFactory(cellData -> cellData.getValue().caseTypeProperty());
		// Registers this controller with the GroupManager singleton each time the view is loaded.
		GroupManager.getInstance().setTransition(this);

		initTable();
	}

	@Override
	@FXML
	protected  void handleEnergy() {
		// Without a selected row the button does nothing.
		TransitionTable currentSelection = getSelectedProcess();
		if ( currentSelection!=null){
			String title = getWindowTitle(currentSelection);
			// Provenance is requested for the row's spin here, whereas the partition window
			// requests it with null.
			showEnergyTable(currentSelection.getElement().getSpeciesID(),
					currentSelection.getData(),
					title,
					currentSelection.getComment(),
					currentSelection.getProvenance(currentSelection.getElement().getSpin()));
		}
	}

	/**
	 * The choice dialog appears only when the list has hyperfine levels and also at least one
	 * non-hyperfine level. Otherwise the whole list opens directly in a window titled "Energy
	 * table - ...".
	 */
	@Override
	protected void createEnergyTable(String title, String comment, List<EnergyTable> energyTableList, String dataFrom){

		List<EnergyTable> listWithoutHyperfine = Utils.getEnergyWithoutHyperfine(energyTableList);
		String energyType = "Energy";
		if(Utils.checkHyperfineExist(energyTableList) && !listWithoutHyperfine.isEmpty()){
			getCorrespondingEnergy( title,  comment, listWithoutHyperfine, energyTableList,dataFrom);
		}else{
			getFxmlEnergy( title, energyType,  comment, energyTableList, dataFrom);
		}
	}

	/**
	 * If the dialog is dismissed, result is empty and no window opens. Choosing "All" keeps the
	 * type "Energy", so getFxmlEnergy leaves the provenance unchanged.
	 */
	private void getCorrespondingEnergy(String title, String comment, List<EnergyTable> listWithoutHyperfine,
										List<EnergyTable> listEnergy, String dataFrom) {
		List<EnergyTable> energyTableList;
		String energyType ="Energy";

		String[] choices = {HYPERFINE_ENERGY, CLASSIC_ENERGY, "All"};
		ChoiceDialog<String> dialog = new ChoiceDialog<>(choices[0], choices);
		dialog.setTitle("Energy table choice");
		dialog.setContentText("Choose an energy type: ");
		dialog.initModality(Modality.APPLICATION_MODAL);
		Optional<String> result = dialog.showAndWait();

		if (result.isPresent()) {
			if (result.get().equals(HYPERFINE_ENERGY)) {
				energyTableList= Utils.getEnergyWithHyperfine(listEnergy);
				energyType = HYPERFINE_ENERGY;
			}else if(result.get().equals(CLASSIC_ENERGY)){
				energyTableList = listWithoutHyperfine;
				energyType = CLASSIC_ENERGY;
			}else{
				energyTableList = listEnergy;
			}
			getFxmlEnergy( title, energyType, comment, energyTableList, dataFrom);
		}
	}

	/**
	 * The window title and VO title both come from the title argument. For type "Classic energy"
	 * and title "CO - KEY - src", the window is "Classic energy table - CO - KEY - src" and the VO
	 * title is "Sp_CO_". When a spin name is present, the text before the first " - " includes it.
	 */
	private void getFxmlEnergy(String title, String energyType, String comment, List<EnergyTable> energyTableList, String dataFrom) {
		FxmlLoader fxml  = new FxmlLoader(energyType + " table - " + title, "/EnergyTableView.fxml");
		EnergyTableViewController energyController  = (EnergyTableViewController) fxml.getLoader().getController();
		energyController.changeLabelText(comment);
		energyController.setItems(energyTableList);

		String element = title.split(" - ")[0];
		energyController.setvoTitle("Sp_"+element+"_");
		String newDataFrom = dataFrom;
		// Only a filtered choice rewrites the provenance. A null provenance stays null.
		if(dataFrom != null && !energyType.equals("Energy")){
			newDataFrom = modifySpectroLine(dataFrom, energyType);
		}
		energyController.setProvenance(newDataFrom);
	}

	/**
	 * Splits the input into lines and appends "; Only <type>" to each line that starts with the
	 * spectroscopy prefix. The contains check keeps a repeated call from adding the suffix twice.
	 * Every line, including the last, is rejoined with a trailing separator. For example,
	 * "!Spectroscopy from X" with "Classic energy" becomes "!Spectroscopy from X; Only Classic
	 * energy" followed by the separator.
	 */
	private String modifySpectroLine(String input, String energyType) {
		String spectroPrefix = "!Spectroscopy from ";
		String suffixToAdd = "; Only " + energyType;

		String[] lines = input.split(Utils.LINE_SEPARATOR);
		StringBuilder result = new StringBuilder();

		for (String line : lines) {
			if (line.startsWith(spectroPrefix)) {
				if(!line.contains(suffixToAdd)){
					line += suffixToAdd;
				}
			}
			result.append(line).append(Utils.LINE_SEPARATOR);
		}
		return result.toString();
	}



	@FXML
	private void handlePartition() {
		if (getSelectedProcess() != null) {
			showPartitionTable(getSelectedProcess());
		}
	}

	/**
	 * Uses only the first partition function of a molecule and builds one row per value in its Q
	 * data list, passing the value index. A species that is not a MoleculeType, or a molecule with
	 * no partition functions, yields an empty list.
	 */
	public List<PartitionFuncTable> getPartitionFuncs(String speciesID, XSAMSData xsams) {
		List<PartitionFuncTable> partitions = new ArrayList<>();
		speciesEx = new FabriqueSpeciesEx().createSpeciesExTractorByIdSpecies(speciesID, xsams);
		if (speciesEx.getSpecies() instanceof MoleculeType) {
			MoleculeType molecule = (MoleculeType) speciesEx.getSpecies();
			if (molecule.getMolecularChemicalSpecies().getPartitionFunctions() != null
					&& !molecule.getMolecularChemicalSpecies().getPartitionFunctions().isEmpty()) {
				PartitionFunctionType partition = molecule.getMolecularChemicalSpecies().getPartitionFunctions().get(0);
				int size = partition.getQ().getDataList().getValues().size();
				for (int i = 0; i < size; i++) {
					partitions.add(new PartitionFuncTable(partition, i));
				}
				return partitions;
			}
		}
		return partitions;
	}

	private void showPartitionTable(TransitionTable currentSelection) {
		List<PartitionFuncTable> listPartition = getPartitionFuncs(currentSelection.getElement().getSpeciesID(), currentSelection.getData());
		// The window opens only when rows were built. Otherwise an information alert is queued on
		// the FX thread.
		if (currentSelection.getData() != null && !listPartition.isEmpty()) {
			FxmlLoader fxml  = new FxmlLoader("Partition function with CDMS degeneracy", PARTITION_FXML);
			PartitionFuncViewController partitionController  = (PartitionFuncViewController) fxml.getLoader().getController();
			partitionController.setItems(listPartition);
			partitionController.changeLabelText(currentSelection.getComment());
			// The VO title here uses the stoichiometric formula alone, without a spin name.
			partitionController.setvoTitle("Sp_"+currentSelection.getElement().getStoichiometricFormula()+"_");
			// The provenance is taken without a spin and gets the CDMS/JPL warning appended before
			// its final line separator.
			String modifiedProvenance = addTextBeforeLineSeparator(currentSelection.getProvenance(null),ONLY_PART_FUNCT);
			partitionController.setProvenance(modifiedProvenance);

		} else {

			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION,NO_PARTITION));
		}
	}

	/**
	 * Inserts textToAdd ahead of a trailing separator, or appends it with a separator when none is
	 * present. Input must be non-null. With separator "\n", "A\n" plus "; W" gives "A; W\n", and
	 * "A" gives the same result.
	 */
	public String addTextBeforeLineSeparator(String input, String textToAdd) {
		if (input.endsWith(Utils.LINE_SEPARATOR)) {
			return input.substring(0, input.length() - Utils.LINE_SEPARATOR.length()) + textToAdd + Utils.LINE_SEPARATOR;
		}
		return input + textToAdd + Utils.LINE_SEPARATOR;
	}

	@FXML
	private void handleEinstein() {
		if (getSelectedProcess() != null) {
			showEinsteinTable(getSelectedProcess());
		}
	}


	/**
	 * The dialog condition mirrors createEnergyTable. The hyperfine choice filters the Einstein
	 * list against the non-hyperfine energy subset, and the classic choice filters it against the
	 * hyperfine subset. A dismissed dialog opens nothing, while "All" keeps the full list under
	 * the default label.
	 */
	protected void createEinsteinTable(String title, String comment, List<EinsteinTable> einsteinList, List<EnergyTable> energyList,  String dataFrom){
		List<EnergyTable> listWithoutHyperfine = Utils.getEnergyWithoutHyperfine(energyList);
		String radTransType = "Rad. Trans";

		if(Utils.checkHyperfineExist(energyList) && !listWithoutHyperfine.isEmpty()){

			String[] choices = {HYPERFINE_EINSTEIN, CLASSIC_EINSTEIN, "All"};
			ChoiceDialog<String> dialog = new ChoiceDialog<>(choices[0], choices);
			dialog.setTitle("Einstein table choice");
			dialog.setContentText("Choose an einstein type: ");
			dialog.initModality(Modality.APPLICATION_MODAL);
			Optional<String> result = dialog.showAndWait();

			if (result.isPresent()) {
				List<EinsteinTable> einsteinTableList;
				if (result.get().equals(HYPERFINE_EINSTEIN)) {
					einsteinTableList= Utils.getSpecificEinstein(einsteinList, Utils.getEnergyWithoutHyperfine(energyList));
					radTransType = "Hyperfine Rad. Trans";
				}else if(result.get().equals(CLASSIC_EINSTEIN)){
					einsteinTableList = Utils.getSpecificEinstein(einsteinList, Utils.getEnergyWithHyperfine(energyList));
					radTransType = "Classic Rad. Trans";
				}else{
					einsteinTableList = einsteinList;
				}
				getFxmlEinstein(title, radTransType, comment, einsteinTableList, dataFrom);
			}
		}else{
			getFxmlEinstein(title, radTransType, comment, einsteinList, dataFrom);
		}
	}

	/**
	 * The VO title is split on a bare "-", so it keeps the space before the first hyphen. For
	 * example, "CO - KEY - src" gives "Sp_CO _".
	 */
	private void getFxmlEinstein(String title, String radTransType, String comment, List<EinsteinTable> listEinstein, String dataFrom) {
		FxmlLoader fxml  = new FxmlLoader(radTransType + " - " + title, EINSTEIN_FXML);
		EinsteinTableViewController einsteinController  = (EinsteinTableViewController) fxml.getLoader().getController();
		einsteinController.setItems(listEinstein);
		einsteinController.changeLabelText(comment);
		String voTitle = title.split("-")[0];
		einsteinController.setvoTitle("Sp_"+voTitle+"_");
		String newDataFrom = dataFrom;
		// The default label "Rad. Trans" (no dialog, or "All") leaves the provenance as it is.
		if(dataFrom != null && !radTransType.equals("Rad. Trans")){
			newDataFrom = modifySpectroLine(dataFrom, radTransType);
		}
		einsteinController.setProvenance(newDataFrom);
	}
	private void showEinsteinTable(TransitionTable currentSelection) {
		List<EinsteinTable> listEinstein = getEinstein(currentSelection.getElement().getSpeciesID(), currentSelection.getData());
		// An information alert is shown when the row has no XSAMS data or the species has no
		// radiative transitions.
		if (currentSelection.getData() == null || listEinstein.isEmpty()) {

			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION,NO_EINSTEIN));
		}else{
			String title = getWindowTitle(currentSelection);
			String comment = currentSelection.getComment();
			// The energy levels are built from the row's own data, not from the pruned clone that
			// getEinstein works on.
			Object species = SpeciesEx.getSpecies(currentSelection.getElement().getSpeciesID(), currentSelection.getData());
			List<EnergyTable> energyList = EnergyTableFactory.getInstance().createEnergyTableList(species);
			createEinsteinTable(title, comment, listEinstein, energyList, currentSelection.getProvenance(currentSelection.getElement().getSpin()));
		}
	}

	/**
	 * Produces "<formula>[ <spin name>] - <InChIKey> - <source>". The spin part is omitted when
	 * the element has no spin.
	 */
	private String getWindowTitle(TransitionTable currentSelection) {
		NuclearSpinIsomer spinForTitle = currentSelection.getElement().getSpin();
		String strSpin = "";
		if (spinForTitle != null) {
			strSpin = " " + spinForTitle.getName();
		}
		return currentSelection.getElement().getStoichiometricFormula()
				+ strSpin
				+ " - " + currentSelection.getElement().getInChIKey() + " - "
				+ currentSelection.getSource();
	}

	
	/**
	 * Works on a clone, so that removing auxiliary states and renumbering them does not alter the
	 * row's XSAMSData. The result holds one EinsteinTable per radiative transition found for the
	 * species in that clone, and is empty when there are none.
	 */
	public List<EinsteinTable> getEinstein(String speciesID, XSAMSData xsams) {


		List<EinsteinTable> result = new ArrayList<>();
		XSAMSData xsamsClone = XsamsIO.cloneXsams(xsams);
		speciesEx = new FabriqueSpeciesEx().createSpeciesExTractorByIdSpecies(speciesID, xsamsClone);
		List<?> states = null;
	
		Object species = speciesEx.getSpecies();
		if (species instanceof MoleculeType){
			// The states are copied into a separate list and looped over there, because removing
			// from the live state list while iterating it would throw
			// ConcurrentModificationException.
			ArrayList<MolecularStateType> listMolStateType = new ArrayList<>();
			states = ((MoleculeType)species).getMolecularStates();
			listMolStateType.addAll((Collection<? extends MolecularStateType>) states);

			// drop auxiliary states from the cloned data, then renumber the remaining ones
			for (MolecularStateType m : listMolStateType){
				if (m.isAuxillary()){
					((MoleculeType)species).getMolecularStates().remove(m);
				}
			}

			MoleculeEx.getInstance().renumberMolStateIDs(((MoleculeType)species).getMolecularStates());		
		}
	
		// Transitions are read from the same clone whose state list was just pruned and
		// renumbered.
		List<RadiativeTransitionType> radiativeTransitions = speciesEx.getRadTransitionsForSpecies(xsamsClone);

		for(RadiativeTransitionType rad : radiativeTransitions){
			result.add(new EinsteinTable(rad));
		}	
		return result;
	}

	/**
	 * Shows a three-way confirmation owned by the primary stage. "Xsams" defers to the inherited
	 * export. "Radex for LTE" asks for a .txt or .csv target and writes energy levels plus
	 * Einstein coefficients built from a clone. "Cancel" closes the dialog.
	 */
	@Override
	protected void createXsams(TransitionTable currentSelect){
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.initModality(Modality.APPLICATION_MODAL);
		alert.setResizable(true);
		alert.getDialogPane().setPrefWidth(450);
		alert.setContentText(ALERT_TITLE);
		ButtonType btXsams = new ButtonType("Xsams");
		ButtonType btRadex = new ButtonType("Radex for LTE");
		ButtonType btNo = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
		alert.getButtonTypes().setAll(btXsams, btRadex, btNo);
		Stage s = MainApp.getPrimaryStage();
		alert.initOwner(s);
		alert.initModality(Modality.APPLICATION_MODAL);
		Optional<ButtonType> result = alert.showAndWait();

		if (result.isPresent()) {
			if (result.get() == btXsams) {
				super.createXsams(currentSelect);
			}else if(result.get() == btRadex){
				FileChooser fileChooser = new FileChooser();

				FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(
						"TXT files (*.txt,*.csv)", "*.txt", "*.csv");
				fileChooser.getExtensionFilters().add(extFilter);
				File file = fileChooser.showSaveDialog(table.getScene().getWindow());

				// Cancelling the save dialog only logs and returns, so nothing is written.
				if (file == null) {
					logger.error("No file selected.");
					return;
				}
				try {
					// getEinstein clones this clone again, so the energy list is built from
					// species data that was not pruned.
					XSAMSData clone = XsamsIO.cloneXsams(currentSelect.getData());
					Object species = SpeciesEx.getSpecies(currentSelect.getElement().getSpeciesID(), clone);
					List<EnergyTable> energy = EnergyTableFactory.getInstance().createEnergyTableList(species);
					List<EinsteinTable> einstein = getEinstein(currentSelect.getElement().getSpeciesID(), clone);
					FileIO.getInstance().writeToLTERadexFile(new LTERadex(energy, einstein, currentSelect), file);
				}catch(IOException e){
					logger.error("Can't create LTE radex file" , e);

					Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,"Can't create LTE radex file"));
				}

			}else{
				alert.close();
			}
		}
	}

	@FXML
	private void handleGroupHand() {
		// Grouping requires GroupManager to allow it. Otherwise the user is told that both a
		// transition search and a collision search are needed.
		if (GroupManager.getInstance().canGroupTable()) {

			GroupProcessesController groupController = getGroupProcessesController();

			// Removes the scaled collision part of the group view when GroupManager holds no
			// scaled collision or one with no rows.
			if (GroupManager.getInstance().getScaledCollision() == null || GroupManager.getInstance().getScaledCollision().getTableData().isEmpty()) {
				groupController.removeScaledCollision();
			}

			// Passes an empty InChIKey, whereas handleGroupSpecies passes the selected row's key.
			groupController.updateTablesWithInchikey("");

		}else{

			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION,NO_GROUP));
		}
	}

	/**
	 * Each call loads a new "Processes group" window and returns its controller.
	 */
	private GroupProcessesController getGroupProcessesController() {
		FxmlLoader fxml  = new FxmlLoader("Processes group", GROUP_FXML);
		return (GroupProcessesController) fxml.getLoader().getController();
	}
	@FXML
	private void handleGroupSpecies() {
		// Even when grouping is allowed, the button does nothing without a selected row.
		if (GroupManager.getInstance().canGroupTable()) {
			TransitionTable currentSelection = getSelectedProcess();
			if ( currentSelection!=null){
				GroupProcessesController groupController = getGroupProcessesController();
				groupController.updateTablesWithInchikey(currentSelection.getElement().getInChIKey()); 
			}
		}else{

			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION,NO_GROUP));
		}
	}

	@Override
	protected void handleExport() {
		// Export needs a selected row and goes through the createXsams override, so the format
		// dialog is always shown first.
		if (getSelectedProcess() != null) {
			createXsams(getSelectedProcess() );
		}

	}

	@Override
	protected String getSpecificQueryStoreCiteUrl(TransitionTable selectedRow) {

		// A non-empty UUID is appended to the configured cite URL. Otherwise the UUID itself, null
		// or empty, is returned unchanged.
		if ((selectedRow.getUuid() != null) && (!selectedRow.getUuid().isEmpty())) {
			return  Setting.CiteURL.getValue() + selectedRow.getUuid();

		}

		return  selectedRow.getUuid();

	}

}
