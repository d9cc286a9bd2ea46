/*
 * Builds a search form that queries every selected database for collisions or transitions of one
 * molecule and feeds the results into two table views. The spin isomer, InChIKey and
 * stoichiometric formula entries become a map in getKeywords, and buildQueryConstraint turns that
 * map into an AND-joined constraint. launchQuery sends the constraint to each database through a
 * new QueryManager, converts the returned XSAMS document into process rows and sorts them between
 * the collision and transition controllers. setControllers must be called before a query runs,
 * because launchQuery and disableProcessForm use the controllers it stores. Which inputs are
 * enabled follows the restrictables the databases report, both at startup and whenever fields are
 * re-enabled.
 */
package org.renrovan.spectcol_fx.controller.processes.combination;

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
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import org.renrovan.dictionary.Restrictable;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.ProcessTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.builder.CollisionTableBuilder;
import org.renrovan.spectcol_fx.builder.TransitionTableBuilder;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.SelectedDatabases;
import org.renrovan.spectcol_fx.controller.processes.AbstractFormController;
import org.renrovan.spectcol_fx.controller.processes.ProcessesFormController;
import org.renrovan.spectcol_fx.controller.processes.RestrictableManager;
import org.renrovan.spectcol_fx.controller.processes.collision.CollisionTableController;
import org.renrovan.spectcol_fx.controller.processes.transition.TransitionTableController;
import org.renrovan.spectcol_fx.query.QueryComponent;
import org.renrovan.spectcol_fx.query.QueryManager;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.RadiativeExtractor;
import org.renrovan.xsams.schema.XSAMSData;

public class CombinationFormController extends AbstractFormController implements QueryComponent, RestrictableManager {

	/**
	 * Prefix added to every keyword sent to a collision database.
	 */
	private final String TARGET_PREFIX = "TARGET.";
	private final String TYPE = "collisions or transitions";
	private final String NO_PROCESSES = "No collisions or transitions matching specified criteria in";

	@FXML
	private HBox form;

	@FXML
	private ComboBox<NuclearSpinIsomer> cbSpin;

	@FXML
	private TextField molecule;

	@FXML
	private TextField stoichiometric;

	@FXML
	private Button btSubmit;

	@FXML
	private Button btCancel;

	/**
	 * Every QueryManager that launchQuery creates is kept here, so handleBtCancel can reach each
	 * one.
	 */
	private List<QueryManager> queryManager = new ArrayList<>();

	private CollisionTableController colController;

	private TransitionTableController transController;

	private ProcessesFormController processCtrl;

	@FXML
	private void initialize() {
		// The spin box offers every isomer value and starts on "any", which getKeywords turns into
		// an empty value, so no spin constraint is sent.
		cbSpin.getItems().addAll(NuclearSpinIsomer.values());
		cbSpin.getSelectionModel().select(NuclearSpinIsomer._any_);
		// Input availability is set from the restrictables reported for the databases as soon as
		// the form loads.
		enableRestrictables(getRestrictablesInDb());
	}

	@FXML
	public void handleBtSubmit() {
		// The search is deferred to a later pass of the JavaFX application thread and runs through
		// the inherited doSearch.
		Platform.runLater(() -> doSearch(btSubmit));
	}

	@FXML
	public void handleBtCancel() {
		for (QueryManager q : queryManager) {
			q.cancelQuery();
		}
	}

	@Override
	public Map<String, String> getKeywords(boolean isCollisionDb) {
		Map<String, String> result = new HashMap<>();
		boolean anyIsSelected = cbSpin.getSelectionModel().getSelectedItem().getName()
				.equals(NuclearSpinIsomer._any_.getName());
		// For example, with the spin box on "any", an InChIKey typed and the formula field empty,
		// a collision database gets TARGET.-prefixed keys for all three entries, but only the
		// InChIKey one has a non-empty value. Null text becomes "", so buildQueryConstraint never
		// meets a null value.
		String cbValue = (cbSpin.getSelectionModel().getSelectedItem() != null) && !anyIsSelected
				? cbSpin.getSelectionModel().getSelectedItem().toString()
				: "";
		// collision databases restrict the target species
		String prefix = isCollisionDb ? TARGET_PREFIX : "";
		result.put(prefix + Restrictable.MoleculeStateNuclearSpinIsomer.name(), cbValue);
		result.put(prefix + Restrictable.InchiKey.name(),
				molecule.getText() == null ? "" : molecule.getText());
		result.put(prefix + Restrictable.MoleculeStoichiometricFormula.name(),
				stoichiometric.getText() == null ? "" : stoichiometric.getText());
		return result;
	}

	@Override
	public void enableRestrictables(Set<Restrictable> values) {
		// A null or empty set disables every input and both buttons, leaving nothing to submit or
		// cancel.
		if (values != null && !values.isEmpty()) {
			// These flags are true when the database does not support the restrictable. The
			// matching field is disabled and cleared (the spin box goes back to "any") so an old
			// value is never sent in a query.
			boolean isInchi = !values.contains(Restrictable.InchiKey);
			boolean isStoich = !values.contains(Restrictable.MoleculeStoichiometricFormula);
			cbSpin.setDisable(!values.contains(Restrictable.MoleculeStateNuclearSpinIsomer));
			if (cbSpin.isDisable()) {
				cbSpin.getSelectionModel().select(NuclearSpinIsomer._any_);
			}
			molecule.setDisable(isInchi);
			if (isInchi) {
				molecule.clear();
			}
			stoichiometric.setDisable(isStoich);
			if (isStoich) {
				stoichiometric.clear();
			}
			// The setDisable calls above switch supported fields back on, so only the buttons need
			// enabling here.
			btSubmit.setDisable(false);
			btCancel.setDisable(false);
		} else {
			disableFields(true);
			btSubmit.setDisable(true);
			btCancel.setDisable(true);
		}
	}

	@Override
	public String buildQueryConstraint(Map<String, String> values) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> m : values.entrySet()) {
			// Blank values are skipped, and the rest are joined with AND in HashMap iteration
			// order. For example, InchiKey "ABC" plus an empty formula gives "InchiKey = 'ABC'".
			if (!m.getValue().trim().isEmpty()) {
				if (b.length() > 0) {
					b.append(" AND ");
				}
				b.append(m.getKey()).append(" = '").append(m.getValue().trim()).append("'");
			}
		}
		return b.toString();
	}

	@Override
	public void launchQuery(Timestamp time) {
		XSAMSData result = null;
		for (NodeIdentifier db : SelectedDatabases.getInstance().getDatabases()) {
			// Databases whose title contains BASECOL are treated as collision databases, which
			// switches the keyword prefix to TARGET.
			boolean isCollisionDb = db.getTitle().contains("BASECOL");
			QueryManager qM = new QueryManager();
			queryManager.add(qM);
			try {
				// Each database gets its own QueryManager and its own constraint, because the key
				// prefix depends on the database.
				result = qM.search(buildQueryConstraint(getKeywords(isCollisionDb)), db, TYPE);
				if (result != null) {
					String uuid = getUuidFromQueryStore(result);
					// All databases in one launch share the same timestamp, so each source reads
					// as the database title followed by the launch time.
					String source = db.getTitle() + " " + time;
					HashMap<String, String> caseType = getCaseType(result);
					List<ProcessTable> processes = getTableListFromXsams(result, source, uuid, caseType);
					if (processes != null) {
						for (ProcessTable process : processes) {
							// Rows that are not CollisionTable are cast to TransitionTable. Any
							// other type would throw and fall into the catch below, which skips
							// the remaining rows of that database.
							if (process instanceof CollisionTable) {
								colController.getTableData().add((CollisionTable) process);
							} else {
                                transController.getTableData().add((TransitionTable) process);
                            }
						}
					}
				} else {
					Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,
							NO_PROCESSES + db.getTitle()));
				}
			} catch (Exception e) {
				// Any failure for one database, including one in the conversion steps, is
				// reported, and the loop moves on to the next database.
				ErrorMessage.displayAlert(Alert.AlertType.ERROR,
						"The database " + db.getTitle() + " is not able to response to the query");
			}
		}
		// Both views are refreshed once after all databases are done, even when some failed or
		// returned nothing.
		colController.updateTable();
		transController.updateTable();
	}

	@Override
	public List<ProcessTable> getTableListFromXsams(XSAMSData xsams, String source, String uuid, HashMap<String, String> caseType) {
		List<ProcessTable> result = new ArrayList<>();
		// Collisions are checked first, so a document that has them is built as collisions only,
		// even if it also holds transitions.
		if (CollisionEx.getInstance().hasCollisions(xsams)) {
			List<XSAMSData> groups = CollisionEx.getInstance().splitByCollisionId(xsams);
			if (groups != null && !groups.isEmpty()) {
				result.addAll(new CollisionTableBuilder().buildCollisionListFromXsams(groups, source, uuid, caseType));
			}
		} else if (RadiativeExtractor.getInstance().hasTransitions(xsams)) {
			// Transitions are grouped by initial species, and all groups go to the builder with
			// the chosen spin.
			List<XSAMSData> groups = RadiativeExtractor.getInstance().splitByRadTransInitialSpecies(xsams);
			if (groups != null && !groups.isEmpty()) {
				NuclearSpinIsomer spin;
				// With no selection, or "any", null is passed as the spin.
				if (cbSpin.getValue() == null || cbSpin.getValue() == NuclearSpinIsomer._any_) {
					spin = null;
				} else {
					spin = cbSpin.getValue();
				}
				result.addAll(new TransitionTableBuilder().buildTransitionListFromXsams(groups, source, spin, uuid, caseType));
			}
		} else {
			// When neither kind is present, the alert names the source and the returned list is
			// empty rather than null.
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,
					NO_PROCESSES + source));
		}
		return result;
	}

	@Override
	protected void disableFields(boolean b) {
		// Only the three inputs are changed here. The submit and cancel buttons keep their state.
		cbSpin.setDisable(b);
		molecule.setDisable(b);
		stoichiometric.setDisable(b);
	}

	@Override
	protected void executeQuery() {
		launchQuery(new Timestamp(System.currentTimeMillis()));
	}

	@Override
	protected void disableProcessForm(boolean b) {
		processCtrl.setDisable(b);
	}

	/**
	 * Sets the table controllers filled by this form and the process form controller
	 * disabled while a query runs.
	 */
	public void setControllers(TransitionTableController transitionTableController,
			CollisionTableController collisionTableController, ProcessesFormController procesCtrl) {
		colController = collisionTableController;
		transController = transitionTableController;
		processCtrl = procesCtrl;
	} 
    
    @Override
    protected HashMap<String, String> getCaseType(XSAMSData result) {
		// Follows the same collision-first order as getTableListFromXsams and returns null when
		// the document has neither collisions nor transitions.
		if (CollisionEx.getInstance().hasCollisions(result)) {
			return CollisionEx.getInstance().getCaseType(result);
		} else if (RadiativeExtractor.getInstance().hasTransitions(result)) {
			return RadiativeExtractor.getInstance().getCaseType(result);
		}
		return null;
    }

    @Override
	protected void enableFields() {
		// Re-applies the database restrictables, so fields that the selection does not support
		// stay disabled and cleared instead of all being switched back on.
		enableRestrictables(getRestrictablesInDb());
	}
}
