/*
 * Shows collision rows in a table and offers actions on the selected row. The first reactant of a
 * row fills the target columns and the second fills the collider columns. Showing rates opens a
 * window from RATE_FXML fed with the row's rate coefficients. Scaling asks for a factor and
 * multiplies the rate-coefficient Y values in a ScaledCollisionTable. It shows that table the same
 * way and adds it to a scaled-collision table loaded once from SCALED_COL_FXML and attached to the
 * main view. setSpectcol must run before the first scaling, because attaching that table uses
 * spectcol.
 */
package org.renrovan.spectcol_fx.controller.processes.collision;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputDialog;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;

import org.renrovan.dictionary.DataDescriptionType;
import org.renrovan.spectcol_fx.Setting;
import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.ScaledCollisionTable;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.SpectcolViewController;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.GroupManager;
import org.renrovan.spectcol_fx.controller.processes.ProcessViewController;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.DataSetType;
import org.renrovan.xsams.schema.TabulatedDataType;
import org.renrovan.xsams.schema.XSAMSData;

public class CollisionTableController extends ProcessViewController<CollisionTable> {
	/**
	 * Loaded anew for every rate window, whereas SCALED_COL_FXML is loaded at most once through
	 * fLoader.
	 */
	private final String RATE_FXML = "/RateCoefficientTableView.fxml";
	private final String SCALED_COL_FXML = "/ScaledCollisionTable.fxml";
	private final String NO_RATE = "No rate coefficients data available for selected row";
	@FXML
	protected TableView<CollisionTable> table;
	@FXML
	protected TableColumn<CollisionTable, Integer> index;
	@FXML
	protected TableColumn<CollisionTable, String> comment;
	@FXML
	protected TableColumn<CollisionTable, String> source;
	@FXML
	protected TableColumn<CollisionTable, String> structuralFormula;
	@FXML
	protected TableColumn<CollisionTable, String> stoicFormula;
	@FXML
	protected TableColumn<CollisionTable, NuclearSpinIsomer> spin;
	@FXML
	protected TableColumn<CollisionTable, String> inchikey;
	@FXML
	protected TableColumn<CollisionTable, String> cStructuralFormula;
	@FXML
	protected TableColumn<CollisionTable, String> cStoicFormula;
	@FXML
	protected TableColumn<CollisionTable, NuclearSpinIsomer> cSpin;
	@FXML
	protected TableColumn<CollisionTable, String> cInchikey;
	@FXML
	protected TableColumn<CollisionTable, String> caseType;
	@FXML
	protected Button btClear;
	@FXML
	private Button btSources;
	@FXML
	private Button btEnergy;
	@FXML
	private Button btRateCoef;
	@FXML
	private Button btScaleRate;
	@FXML
	private Button btExport;
	@FXML
	private Button btCite;

	private SpectcolViewController spectcol;
	/**
	 * Null until the first scaling; afterwards its controller collects every scaled row.
	 */
	FXMLLoader fLoader;

	public void setSpectcol(SpectcolViewController spectcol) {
		this.spectcol = spectcol;
	}

	@FXML
	protected void initialize() {
		// Hands this view's table to the inherited currentTable, so inherited code that reads
		// currentTable works on this view.
		currentTable = table;
		// Registers this controller as the collision entry of GroupManager.
		GroupManager.getInstance().setCollision(this);
		index.setCellValueFactory(cellData -> cellData.getValue().indexProperty().asObject());
		comment.setCellValueFactory(cellData -> cellData.getValue().commentProperty());
		source.setCellValueFactory(cellData -> cellData.getValue().sourceProperty());
		// Target columns read reactant 0 and collider columns read reactant 1, so every row must
		// hold at least two reactants or get(1) throws IndexOutOfBoundsException.
		structuralFormula
				.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).structuralFormulaProperty());
		stoicFormula.setCellValueFactory(
				cellData -> cellData.getValue().reactantsProperty().get().get(0).stoichiometricFormulaProperty());
		spin.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).spinProperty());
		inchikey.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(0).inChIKeyProperty());
		cStructuralFormula
				.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).structuralFormulaProperty());
		cStoicFormula.setCellValueFactory(
				cellData -> cellData.getValue().reactantsProperty().get().get(1).stoichiometricFormulaProperty());
		cSpin.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).spinProperty());
		cInchikey.setCellValueFactory(cellData -> cellData.getValue().reactantsProperty().get().get(1).inChIKeyProperty());
		caseType.setCellValueFactory(cellData -> cellData.getValue().caseTypeProperty());
		initTable();
	}



	@Override
	@FXML
	protected void handleEnergy() {
		// Without a selection the click does nothing.
		CollisionTable currentSelection = getSelectedProcess();
		if (currentSelection != null)
			getCorrespondingEnergy(currentSelection);

	}

	@FXML
	public void handleRate() {
		if (getSelectedProcess() != null)
			showRateCoeffTable(getSelectedProcess());

	}


	private void showRateCoeffTable(CollisionTable currentSelection) {
		// getRates returning null means the row has no rate data, and only an information alert
		// appears. setItems reads the first element, so a returned list must be non-empty.
		List<RateCoefficientTable> data = currentSelection.getRates(currentSelection.getData());
		if (data != null) {
			// The window title becomes Rate coefficients - followed by the row comment, and the
			// controller is taken from that loaded FXML.
			FxmlLoader fxml = new FxmlLoader("Rate coefficients - " + currentSelection.getComment(), RATE_FXML);
			RateCoefficientTableViewController rateController = (RateCoefficientTableViewController) fxml.getLoader().getController();
			String comment = currentSelection.getComment() + " - " + currentSelection.getSource();
			rateController.changeLabelText(comment);
			rateController.setItems(data);
			// For a target whose stoichiometric formula is H2O this gives Col_H2O_.
			rateController.setvoTitle("Col_" + currentSelection.getReactants().get(0).getStoichiometricFormula() + "_");
			rateController.setProvenance(currentSelection.getProvenance());
		} else {
			Platform.runLater(() -> {
				ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, NO_RATE);
			});
		}
	}

	/**
	 * Method to handle event which scale the rate coefficients table by a user
	 */
	@FXML
	public void handleScaledRate() {
		// Nothing happens without a selection, on cancel, or on unparseable input, since factor
		// then stays null.
		CollisionTable currentSelection = getSelectedProcess();
		if (currentSelection != null) {

			// set dialog interface
			TextInputDialog dialog = new TextInputDialog();
			dialog.setTitle("Scaled rate coeff. table");
			dialog.setContentText("Please enter scaling factor:");
			dialog.initModality(Modality.APPLICATION_MODAL);

			Double factor = null;
			// Traditional way to get the response value.
			Optional<String> result = dialog.showAndWait();

			if (result.isPresent()) {
				factor = verifyFactor(result.get());
			}
			// check scaling factor is a number and display the modal to show
			// scaled values
			if (factor != null) {
				// For factor 2.0 the title reads Scaled rate coefficients - (factor = 2.0) -
				// followed by the row comment. Source, reactants, uuid and case type are taken
				// from the selected row.
				ScaledCollisionTable scaledCollision = new ScaledCollisionTable(
						"Scaled rate coefficients - (factor = " + factor + ") - " + currentSelection.getComment(),
						currentSelection.getSource(),
						currentSelection.getData(), currentSelection.getReactants(), factor, currentSelection.getUuid(), currentSelection.getCaseType());
				// Scaling runs before showRateCoeffTable, so the window lists the scaled values.
				scaleRate(scaledCollision, factor);
				// show modal window to display scaled values
				showRateCoeffTable(scaledCollision);
				// load the scaled collision FXML only once
				if (fLoader == null) {
					fLoader = new FXMLLoader(getClass().getResource(SCALED_COL_FXML));
					loadScaledCollisionTable(fLoader);
				}
				// Each scaling appends one row to the same scaled table and refreshes it.
				ScaledCollisionTableController scaledColController = (ScaledCollisionTableController) fLoader.getController();
				scaledColController.getTableData().add(scaledCollision);
				scaledColController.updateTable();
			}
		}
	}

	/**
	 * Add scaled collision fXML to table options
	 *
	 * @param fLoader
	 */
	private void loadScaledCollisionTable(FXMLLoader fLoader) {
		try {
			// The loaded HBox is added to the main view through spectcol; a load failure only
			// queues an error alert.
			HBox hbox = (HBox) fLoader.load();
			spectcol.addProcessTable(hbox);
		} catch (IOException e) {
			Platform.runLater(() -> {
				ErrorMessage.displayAlert(Alert.AlertType.ERROR, "Can't load scalar collision file");
			});
		}
	}

	/**
	 * Method to scale data by the factor
	 *
	 * @param scaledCollision
	 * @param scalar
	 *            value to scale data
	 */
	private void scaleRate(CollisionTable scaledCollision, Double scalar) {
		// Every collisional transition in the XSAMS returned by cloneXsams gets the scaled row's
		// comment, and that XSAMS finally becomes the row's data through setData.
		XSAMSData xsams = XsamsIO.cloneXsams(scaledCollision.getData());
		List<CollisionalTransitionType> colTransitions = xsams.getProcesses().getCollisions().getCollisionalTransitions();
		for (CollisionalTransitionType colTransition : colTransitions) {
			colTransition.setComments(scaledCollision.getComment());
			List<DataSetType> dataSets = colTransition.getDataSets().getDataSets();
			for (DataSetType dataSet : dataSets) {
				// Only data sets described as rateCoefficient are scaled; data sets with any other
				// description keep their values.
				if (dataSet.getDataDescription().equals(DataDescriptionType.rateCoefficient.toString())) {
					List<TabulatedDataType> tableData = dataSet.getTabulatedDatas();
					for (TabulatedDataType tableRow : tableData) {
						// only the Y data is scaled
						List<Double> yData = tableRow.getY().getDataList().getValues();
						if (yData != null) {
							for (int i = 0; i < yData.size(); i++) {
								// Values are replaced in place in the list, e.g. factor 2.0 turns
								// 1.5 into 3.0.
								yData.set(i, yData.get(i) * scalar);
							}
						}
					}
				}
			}
		}
		// replace old xsams data by scaled one
		scaledCollision.setData(xsams);

	}

	/**
	 * Method to verify string is a number
	 *
	 * @param name
	 *            expected to be a number
	 * @return Double Java object if string is a number, otherwise null
	 */
	private Double verifyFactor(String name) {
		try {
			// parseDouble accepts forms such as 2, 0.5 or 1e-3 and ignores surrounding whitespace;
			// any other text queues an alert and yields null.
			return Double.parseDouble(name);
		} catch (NumberFormatException e) {
			Platform.runLater(() -> {
				ErrorMessage.displayAlert(Alert.AlertType.ERROR, "A number is expected");
			});
			return null;
		}
	}

	@Override
	protected void handleExport() {
		// Exports only the selected row, through createXsams.
		if (getSelectedProcess() != null)
			createXsams(getSelectedProcess());
	}

	@Override
	protected String getSpecificQueryStoreCiteUrl(CollisionTable selectedRow) {
		// With a non-empty uuid the link is the CiteURL setting value followed by the uuid;
		// otherwise the null or empty uuid is printed and returned unchanged.
		if (selectedRow.getUuid() != null && !selectedRow.getUuid().isEmpty())
			return Setting.CiteURL.getValue() + selectedRow.getUuid();
		else {
			System.out.println("selected row.getuuid " + selectedRow.getUuid());
			return selectedRow.getUuid();
		}
	}
}
