/*
 * Runs a species search against each selected database from a form of six filter fields, and shows
 * the merged hits in a separate table window. enableRestrictables turns fields on or off according
 * to the restrictables the selected databases accept. getKeywords reads the fields into pairs of
 * restrictable name and value, and buildQueryConstraint joins the non-empty pairs into one
 * constraint string. executeQuery stamps the search with the current time and calls launchQuery.
 * launchQuery queries each database through its own QueryManagerSpecies, turns each XSAMS answer
 * into Element rows, and hands the collected list to showSpeciesTable, while handleBtCancel
 * cancels the managers that launchQuery has recorded.
 */
package org.renrovan.spectcol_fx.controller;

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

import org.renrovan.dictionary.Restrictable;
import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.builder.ElementBuilderImpl;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.AbstractFormController;
import org.renrovan.spectcol_fx.controller.processes.RestrictableManager;
import org.renrovan.spectcol_fx.query.QueryComponent;
import org.renrovan.spectcol_fx.query.QueryManager;
import org.renrovan.spectcol_fx.query.QueryManagerSpecies;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Controller for the species form
 */
public class SpeciesFormController extends AbstractFormController implements QueryComponent, RestrictableManager {

    /**
     * Classpath location of the result table layout that showSpeciesTable loads.
     */
    private final String SP_FXML = "/SpeciesTable.fxml";
    private final String TYPE = "species";

    @FXML
    private Label lblSpin;

    @FXML
    private ComboBox<NuclearSpinIsomer> cbSpin;

    @FXML
    private Label lblMol;

    @FXML
    private TextField molecule;

    @FXML
    private Label lblStoichiometric;

    @FXML
    private TextField stoichiometric;

    @FXML
    private Label lblIon;

    @FXML
    private TextField ion;

    @FXML
    private Label lblSymbol;

    @FXML
    private TextField symbole;

    @FXML
    private Label lblParticle;

    @FXML
    private TextField particle;

    @FXML
    private Button btSubmit;

    @FXML
    private Button btCancel;

    /**
     * Every manager created by launchQuery is appended here and never removed, so handleBtCancel
     * reaches the managers of all searches started so far.
     */
    private List<QueryManagerSpecies> queryManager;
    /**
     * Rows gathered by the current launchQuery call, replaced by a new list at the start of each
     * call and read later by the deferred showSpeciesTable call.
     */
    private List<Element> speciesData;

    /**
     * Creates a new instance with default initialisation.
     */
    public SpeciesFormController()  {
        this.queryManager = new ArrayList<>();
    }

    /**
     * Initialize the controller with fxml elements and enable the fields supported by the selected databases.
     */
    @FXML
    private void initialize()   {
        // The spin box lists every NuclearSpinIsomer value and starts on _any_, which getKeywords
        // turns into no spin filter.
        cbSpin.getItems().addAll(NuclearSpinIsomer.values());
        cbSpin.getSelectionModel().select(NuclearSpinIsomer._any_);
        enableRestrictables(getRestrictablesInDb());
    }

    /**
     * Launch species search when the button is clicked.
     */
    @FXML
    public void handleBtSubmit()   {
        // The search runs off the JavaFX application thread, so the window stays live and Cancel
        // can stop it.
        Platform.runLater(() -> doSearch(btSubmit));
    }

    /**
     * Cancel species search when the button is clicked.
     */
    @FXML
    public void handleBtCancel()   {
        // Calls cancelQuery on every manager launched so far, including those of searches that
        // have already finished.
        for (QueryManager q : queryManager)    {
            q.cancelQuery();
        }
    }

    /**
     * Generate the constraint of the query
     * @param keywords The keywords of the search : RestrictableN and its value
     * @return the constraint
     */
    @Override
    public String buildQueryConstraint(Map<String, String> keywords)    {
        // Blank or whitespace-only values are dropped and the rest are trimmed, quoted and joined
        // with AND. For example, {AtomSymbol=" Fe ", IonCharge=""} gives AtomSymbol = 'Fe', and
        // two filled fields give A = 'x' AND B = 'y' in the map's iteration order. If every value
        // is blank, the result is an empty string.
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> m : keywords.entrySet()) {
            if (!m.getValue().trim().isEmpty())   {
                if (b.length() > 0) {
                    b.append(" AND ");
                }
                b.append(m.getKey()).append(" = '").append(m.getValue().trim()).append("'");
            }
        }
        return b.toString();
    }

    @Override
    public Map<String, String> getKeywords(boolean isCollisionDb)   {
        Map<String, String> result = new HashMap<>();
        // Choosing _any_ means no spin restriction, so the value becomes an empty string and
        // buildQueryConstraint leaves it out; any other choice is sent as the isomer's toString.
        boolean anyIsSelected = cbSpin.getSelectionModel().getSelectedItem().getName().equals(NuclearSpinIsomer._any_.getName());
        String cbValue = cbSpin.getSelectionModel().getSelectedItem() != null && !anyIsSelected ? cbSpin.getSelectionModel().getSelectedItem().toString() : "";
        result.put(Restrictable.MoleculeStateNuclearSpinIsomer.name(), cbValue);
        // A null text becomes an empty string, so every value handed to buildQueryConstraint is
        // non-null; the molecule field is sent under the InchiKey restrictable.
        result.put(Restrictable.InchiKey.name(), molecule.getText() == null ? "" : molecule.getText());
        result.put(Restrictable.MoleculeStoichiometricFormula.name(), stoichiometric.getText() == null ? "" : stoichiometric.getText());
        result.put(Restrictable.IonCharge.name(), ion.getText() == null ? "" : ion.getText());
        result.put(Restrictable.AtomSymbol.name(), symbole.getText() == null ? "" : symbole.getText());
        result.put(Restrictable.ParticleName.name(), particle.getText() == null ? "" : particle.getText());
        return result;
    }

    @Override
    public void enableRestrictables(Set<Restrictable> values)    {
        boolean isCbSpin, isMol, isStoich, isIon, isSymbol, isParticle;
        // A field is enabled only if the selected databases support its restrictable. A disabled
        // field is also cleared (the spin box goes back to "any"), so a stale value never reaches
        // getKeywords.
        if (values != null && !values.isEmpty())    {
            isCbSpin = values.contains(Restrictable.MoleculeStateNuclearSpinIsomer);
            isMol = values.contains(Restrictable.InchiKey);
            isStoich = values.contains(Restrictable.MoleculeStoichiometricFormula);
            isIon = values.contains(Restrictable.IonCharge);
            isSymbol = values.contains(Restrictable.AtomSymbol);
            isParticle = values.contains(Restrictable.ParticleName);

            cbSpin.setDisable(!isCbSpin);
            if (!isCbSpin) {
                cbSpin.getSelectionModel().select(NuclearSpinIsomer._any_);
            }
            molecule.setDisable(!isMol);
            if (!isMol) {
                molecule.clear();
            }
            stoichiometric.setDisable(!isStoich);
            if (!isStoich)  {
                stoichiometric.clear();
            }
            ion.setDisable(!isIon);
            if (!isIon) {
                ion.clear();
            }
            symbole.setDisable(!isSymbol);
            if (!isSymbol)  {
                symbole.clear();
            }
            particle.setDisable(!isParticle);
            if (!isParticle)    {
                particle.clear();
            }
            // Submit and Cancel are enabled whenever the set is non-empty, even if it holds none
            // of the six restrictables and every field is disabled.
            btSubmit.setDisable(false);
            btCancel.setDisable(false);
        } else  {
            // A null or empty set disables all six fields and both buttons, but unlike the branch
            // above it leaves the field values as they are.
            disableFields(true);
            btSubmit.setDisable(true);
            btCancel.setDisable(true);
        }
    }

    @Override
    protected void disableProcessForm(boolean b)   {
    }

    @Override
    protected void disableFields(boolean b) {
        cbSpin.setDisable(b);
        molecule.setDisable(b);
        stoichiometric.setDisable(b);
        ion.setDisable(b);
        symbole.setDisable(b);
        particle.setDisable(b);
    }
    /**
     * Show the species table which presents the species found
     * @param data The list of Element
     */
    private void showSpeciesTable(List<Element> data) {
        // Each call builds a new FxmlLoader with the result title and layout, then takes its
        // SpeciesTableController to fill the table.
        FxmlLoader fxml = new FxmlLoader("Species search result",SP_FXML);
        SpeciesTableController spController = (SpeciesTableController) fxml.getLoader().getController();
        // Rows are numbered from 1 in list order by setting each Element's index, which changes
        // the elements themselves.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIndex(i+1);
        }
        spController.getTable().getItems().setAll(data);
    }

    @Override
    protected HashMap<String, String> getCaseType(XSAMSData result) {
        return null;
    }

    @Override
    public void launchQuery(Timestamp time)    {
        speciesData = new ArrayList<>();
        for (NodeIdentifier db : SelectedDatabases.getInstance().getDatabases()) {
            // Each database gets its own manager, recorded in queryManager so that Cancel can
            // reach it while the loop is still running.
            QueryManagerSpecies qM = new QueryManagerSpecies();
            queryManager.add(qM);
            try {
                // The constraint is built from the current field values and sent with the species
                // query type.
                XSAMSData result = qM.search(buildQueryConstraint(getKeywords(false)), db, TYPE);
                if (result != null) {
                    String uuid = getUuidFromQueryStore(result);
                    // The source label is the database title followed by the search timestamp, so
                    // every row from one run and one database shares it.
                    String source = db.getTitle() + " " + time;
                    List<Element> newSpecies = getTableListFromXsams(result, source, uuid, null);
                    // A new row is skipped if a collected row has the same InChIKey and source.
                    // Because the source includes the database title, the same species from two
                    // databases is kept twice, while repeats within one answer are dropped; found
                    // is reset after each skipped row.
                    boolean found = false;
                    for (Element e : newSpecies) {
                        for (Element s : speciesData) {
                            if (e.getInChIKey().equals(s.getInChIKey()) && e.getSource().equals(s.getSource())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            speciesData.add(e);
                        } else {
                            found = false;
                        }
                    }
                } else {
                    ErrorMessage.displayAlert(Alert.AlertType.ERROR,
                            "No XSAMS returned for the " + db.getTitle() + " database");
                }
            } catch (Exception e) {
                // A failure in one database shows an alert, and the loop goes on to the next
                // database.
                ErrorMessage.displayAlert(Alert.AlertType.ERROR,
                        "The database " + db.getTitle() + " is not able to response to the query");
            }
        }
        // The result window opens only if at least one species was collected, on the JavaFX
        // application thread.
        if (!speciesData.isEmpty()) {
            Platform.runLater(() -> showSpeciesTable(speciesData));
        }
    }

    @Override
    public void executeQuery() {
        // The timestamp is taken once per run, so every source label of that run carries the same
        // time.
        launchQuery(new Timestamp(System.currentTimeMillis()));
    }

    @Override
    public List<Element> getTableListFromXsams(XSAMSData xsamsData, String source, String uuid, HashMap<String, String> caseType) {
        ElementBuilderImpl elementBuilderImpl = new ElementBuilderImpl();
        return elementBuilderImpl.buildObjectListFromXsams(xsamsData, source, null);
    }

    @Override
    protected void enableFields() {
        enableRestrictables(getRestrictablesInDb());
    }
}
