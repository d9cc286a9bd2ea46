/*
 * Drives the collision search form. It fills the two spin-isomer boxes, enables only the inputs
 * whose restrictables the selected databases support, and turns the filled fields into a query
 * constraint. On execution, launchQuery sends that constraint to each selected database through
 * its own QueryManager. It converts each XSAMS answer into CollisionTable rows via CollisionEx and
 * CollisionTableBuilder, and appends them to the CollisionTableController's data. The queryManager
 * list is the state shared with cancel. setController must run before a query or
 * disableProcessForm, since both dereference the controllers it stores.
 */
package org.renrovan.spectcol_fx.controller.processes.collision;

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
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.builder.CollisionTableBuilder;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.controller.SelectedDatabases;
import org.renrovan.spectcol_fx.controller.processes.AbstractFormController;
import org.renrovan.spectcol_fx.controller.processes.ProcessesFormController;
import org.renrovan.spectcol_fx.controller.processes.RestrictableManager;
import org.renrovan.spectcol_fx.query.QueryComponent;
import org.renrovan.spectcol_fx.query.QueryManager;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.xsams.schema.XSAMSData;

public class CollisionFormController extends AbstractFormController implements QueryComponent,
		RestrictableManager {

	/**
	 * Followed by a database title or by the source string, so the alert names where nothing was
	 * found.
	 */
	private final String NO_COLLISION = "No collisions matching specified criteria in ";
	/**
	 * Prepended to a Restrictable name to form keys such as TARGET.InchiKey, which become the left
	 * side of each constraint clause.
	 */
	private final String TARGET_PREFIX = "TARGET.";
	private final String COLLIDER_PREFIX = "COLLIDER.";
	/**
	 * Process type passed to QueryManager.search together with every constraint.
	 */
	private final String TYPE = "collisions";
	@FXML
	private HBox form;
	@FXML
	private Label lblTarget;
	@FXML
	private ComboBox<NuclearSpinIsomer> cbTarget;
	@FXML
	private ComboBox<NuclearSpinIsomer> cbCollider;
	@FXML
	private TextField molTarget;
	@FXML
	private TextField molCollider;
	@FXML
	private TextField stoichioTarget;
	@FXML
	private TextField stoichioCollider;
	@FXML
	private TextField ionCollider;
	@FXML
	private TextField particleCollider;
	@FXML
	private TextField symbolCollider;
	@FXML
	private Button btSubmit;
	@FXML
	private Button btCancel;
	/**
	 * Grows by one manager per database per launch, so handleBtCancel can cancel each query
	 * started so far.
	 */
	private List<QueryManager> queryManager = new ArrayList<>();
	private CollisionTableController controller;
	private ProcessesFormController processFormController;

	public void setController(CollisionTableController controller, ProcessesFormController processFormController) {
		this.controller = controller;
		this.processFormController = processFormController;
	}

	@FXML
	private void initialize() {
		// Both boxes list every spin isomer and start on _any_, which getKeywords turns into an
		// empty value and therefore no spin clause.
		cbTarget.getItems().addAll(NuclearSpinIsomer.values());
		cbTarget.getSelectionModel().select(NuclearSpinIsomer._any_);
		cbCollider.getItems().addAll(NuclearSpinIsomer.values());
		cbCollider.getSelectionModel().select(NuclearSpinIsomer._any_);
		// Sets the initial enabled state from the restrictables reported by getRestrictablesInDb.
		enableRestrictables(getRestrictablesInDb());

	}

	@FXML
	public void handleBtSubmit() {
		// The search is queued on the JavaFX application thread rather than run inside the click
		// handler itself.
		Platform.runLater(() -> {
			doSearch(btSubmit);
		});
	}

	@FXML
	public void handleBtCancel() {
		for (QueryManager q : queryManager) {
			q.cancelQuery();
		}
	}

	@Override
	public Map<String, String> getKeywords(boolean isCollisionDb) {
		// Every key is always present, and an empty value, from _any_ or an empty field, is
		// dropped later by buildQueryConstraint. For example, target InChIKey ABC with everything
		// else blank yields exactly one non-empty entry, TARGET.InchiKey=ABC.
		Map<String, String> result = new HashMap<>();
		boolean anyTarget = cbTarget.getSelectionModel().getSelectedItem().getName()
				.equals(NuclearSpinIsomer._any_.getName());
		boolean anyCollider = cbCollider.getSelectionModel().getSelectedItem().getName()
				.equals(NuclearSpinIsomer._any_.getName());
		String cbValueTarget = cbTarget.getSelectionModel().getSelectedItem() == null
				|| anyTarget ? "" : cbTarget.getSelectionModel().getSelectedItem().toString();
		result.put(TARGET_PREFIX + Restrictable.MoleculeStateNuclearSpinIsomer.name(), cbValueTarget);
		result.put(TARGET_PREFIX + Restrictable.InchiKey.name(),
				molTarget.getText() == null ? "" : molTarget.getText());
		result.put(TARGET_PREFIX + Restrictable.MoleculeStoichiometricFormula.name(),
				stoichioTarget.getText() == null ? "" : stoichioTarget.getText());

		String cbValueCollider = cbCollider.getSelectionModel().getSelectedItem() == null
				|| anyCollider ? "" : cbCollider.getSelectionModel().getSelectedItem().toString();
		result.put(COLLIDER_PREFIX + Restrictable.MoleculeStateNuclearSpinIsomer.name(), cbValueCollider);
		result.put(COLLIDER_PREFIX + Restrictable.InchiKey.name(), molCollider.getText() == null ? ""
				: molCollider.getText());
		result.put(COLLIDER_PREFIX + Restrictable.MoleculeStoichiometricFormula.name(),
				stoichioCollider.getText() == null ? "" : stoichioCollider.getText());
		// Ion charge, atom symbol and particle name exist only on the collider side.
		result.put(COLLIDER_PREFIX + Restrictable.IonCharge.name(),
				ionCollider.getText() == null ? "" : ionCollider.getText());
		result.put(COLLIDER_PREFIX + Restrictable.AtomSymbol.name(), symbolCollider.getText() == null ? ""
				: symbolCollider.getText());
		result.put(COLLIDER_PREFIX + Restrictable.ParticleName.name(),
				particleCollider.getText() == null ? "" : particleCollider.getText());

		return result;
	}

	@Override
	public void enableRestrictables(Set<Restrictable> values) {
		// A null or empty set disables every field and both buttons, so no search can start;
		// otherwise each field is enabled according to its own restrictable.
		if (values != null && !values.isEmpty()) {
			enableFieldsByRestrictables(values);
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
		// Only non-blank values become clauses, each trimmed and quoted and joined by AND. For
		// example, {TARGET.InchiKey=ABC, COLLIDER.IonCharge=1} gives "TARGET.InchiKey = 'ABC' AND
		// COLLIDER.IonCharge = '1'". The clause order follows HashMap iteration and is not fixed.
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> m : values.entrySet()) {
			if (!m.getValue().trim().isEmpty()) {
				if (b.length() > 0) {
					b.append(" AND ");
				}
				b.append(m.getKey()).append(" = '").append(quoteLiteral(m.getValue().trim())).append("'");
			}
		}
		return b.toString();
	}

	/**
	 * Doubles each single quote so the value stays inside its quoted literal, e.g. O'H becomes
	 * O''H.
	 */
	private static String quoteLiteral(String value) {
		return value.replace("'", "''");
	}

	@Override
	protected void enableFields() {
		// Re-applies the per-field rules to the restrictables currently reported by
		// getRestrictablesInDb.
		enableFieldsByRestrictables(getRestrictablesInDb());

	}

	private void enableFieldsByRestrictables(Set<Restrictable> values) {
		// Each flag is true when the restrictable is absent, so it means disable; one flag covers
		// both the target and the collider field of the same kind.
		boolean spin = !values.contains(Restrictable.MoleculeStateNuclearSpinIsomer);
		boolean inchi = !values.contains(Restrictable.InchiKey);
		boolean stoichio = !values.contains(Restrictable.MoleculeStoichiometricFormula);
		boolean ion = !values.contains(Restrictable.IonCharge);
		boolean symbol = !values.contains(Restrictable.AtomSymbol);
		boolean particle = !values.contains(Restrictable.ParticleName);
		// Disabled fields are also cleared, and the spin boxes go back to "any".
		cbTarget.setDisable(spin);
		cbCollider.setDisable(spin);
		if (spin) {
			cbTarget.getSelectionModel().select(NuclearSpinIsomer._any_);
			cbCollider.getSelectionModel().select(NuclearSpinIsomer._any_);
		}
		molTarget.setDisable(inchi);
		molCollider.setDisable(inchi);
		if (inchi) {
			molTarget.clear();
			molCollider.clear();
		}
		stoichioTarget.setDisable(stoichio);
		stoichioCollider.setDisable(stoichio);
		if (stoichio) {
			stoichioTarget.clear();
			stoichioCollider.clear();
		}
		ionCollider.setDisable(ion);
		if (ion) {
			ionCollider.clear();
		}
		symbolCollider.setDisable(symbol);
		if (symbol) {
			symbolCollider.clear();
		}
		particleCollider.setDisable(particle);
		if (particle) {
			particleCollider.clear();
		}
	}

	@Override
	protected void disableFields(boolean b) {
		// Unlike enableFieldsByRestrictables, this only toggles the disabled state and leaves
		// field contents and both buttons unchanged.
		cbTarget.setDisable(b);
		molTarget.setDisable(b);
		stoichioTarget.setDisable(b);
		cbCollider.setDisable(b);
		molCollider.setDisable(b);
		stoichioCollider.setDisable(b);
		ionCollider.setDisable(b);
		symbolCollider.setDisable(b);
		particleCollider.setDisable(b);
	}

	@Override
	public void launchQuery(Timestamp time) {
		XSAMSData result = null;
		// Every selected database receives the same constraint, built from the current form
		// contents.
		for (NodeIdentifier db : SelectedDatabases.getInstance().getDatabases()) {
			QueryManager qM = new QueryManager();
			queryManager.add(qM);
			try {
				// A failure in one database is caught below, so the loop still queries the
				// remaining databases.
				result = qM.search(buildQueryConstraint(getKeywords(true)), db, TYPE);
				if (result != null) {
					String uuid =getUuidFromQueryStore(result);
					// All rows from one launch share the timestamp, so a source reads as database
					// title, a space, then the time.
					String source = db.getTitle() + " " + time;
					HashMap<String,String> caseType = getCaseType(result);
					List<CollisionTable> newCollisions = getTableListFromXsams(result, source, uuid,caseType);
					if (newCollisions != null) {
						// Null means no collisions were extracted, and getTableListFromXsams has
						// already queued the alert in that case.
						controller.getTableData().addAll(newCollisions);
					}
				} else {
					Platform.runLater(() -> {
						ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_COLLISION + db.getTitle());
					});
				}
			} catch (Exception e) {
				ErrorMessage.displayAlert(Alert.AlertType.ERROR,
						"The database " + db.getTitle() + " is not able to response to the query");
			}

		}
		// The table is refreshed once, after every database has answered or failed.
		controller.updateTable();
	}

	@Override
	protected void executeQuery() {
		// The timestamp is taken once here and reused for every database in launchQuery.
		launchQuery(new Timestamp(System.currentTimeMillis()));
	}

	@Override
	public List<CollisionTable> getTableListFromXsams(final XSAMSData xsams, final String source, final String uuid, HashMap<String,String> caseType) {
		List<CollisionTable> result = null;
		// Returns null, after queueing a no-collision alert, when the XSAMS holds no collisions or
		// splitting by collision id gives no groups; otherwise the builder makes the rows from
		// those groups.
		if (CollisionEx.getInstance().hasCollisions(xsams)) {
			result = new ArrayList<>();
			List<XSAMSData> groups = CollisionEx.getInstance().splitByCollisionId(xsams);
			if (groups != null && !groups.isEmpty()) {
				result = new CollisionTableBuilder().buildCollisionListFromXsams(groups, source, uuid,caseType);
			} else {
				Platform.runLater(() -> {
					ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_COLLISION + source);
				});
			}
		} else {
			Platform.runLater(() -> {
				ErrorMessage.displayAlert(Alert.AlertType.ERROR, NO_COLLISION + source);
			});
		}
		return result;
	}

	@Override
	protected void disableProcessForm(boolean b) {
		processFormController.setDisable(b);
	}

	@Override
	protected HashMap<String, String> getCaseType(XSAMSData result) {
		// The extracted case types are passed to getTableListFromXsams along with each result.
		return CollisionEx.getInstance().getCaseType(result);
	}
}
