/*
 * Drives the node selection window and the query managers against a registry server started once
 * for the class, whose port is written into Setting.RegistryURL before any test runs. Every JavaFX
 * step runs through onFx, which returns the step's result to the test thread. select opens the
 * window, ticks one node by title, presses OK and returns the first node held by the
 * SelectedDatabases singleton; the query tests pass that node to QueryManager or
 * QueryManagerSpecies. The window test also registers observers and checks what they are told on
 * OK and on Quit.
 */
package org.renrovan.spectcol_fx.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renrovan.spectcol_fx.FxTestUtils.onFx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ListView;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.renrovan.dictionary.Restrictable;
import org.renrovan.spectcol_fx.Setting;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.controller.DatabaseTableController;
import org.renrovan.spectcol_fx.controller.SelectedDatabases;
import org.renrovan.spectcol_fx.controller.fxmlloader.FxmlLoader;
import org.renrovan.spectcol_fx.controller.processes.RestrictableManager;
import org.renrovan.spectcol_fx.query.QueryManager;
import org.renrovan.spectcol_fx.query.QueryManagerSpecies;
import org.renrovan.standin.StandInServer;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * The node window and the queries, against the stand-in registry and nodes started here.
 */
class RegistryNodesTest {

	/**
	 * InChIKey of the CO target used in every query and checked back against the results.
	 */
	private static final String CO = "UGFAIRIUMAVXCW-UHFFFAOYSA-N";

	/** A search form that records what it is told to enable. */
	static class Form implements RestrictableManager {
		/**
		 * Holds the set from the last enableRestrictables call, kept by reference; null until the
		 * window first calls it.
		 */
		Set<Restrictable> enabled;

		@Override
		public Map<String, String> getKeywords(boolean isCollisionDb) {
			// No keywords are offered; the tests only read what gets enabled.
			return null;
		}

		@Override
		public void enableRestrictables(Set<Restrictable> values) {
			enabled = values;
		}
	}

	@BeforeAll
	static void startStandIns() throws Exception {
		// Points the application at the server just started, on the port that start returns; this
		// must happen before any window or query reads the registry.
		Setting.RegistryURL.setValue("http://localhost:" + StandInServer.start(0) + "/registry");
	}

	/** Opens the node window as the main window's button does, with the given observers. */
	private static FXMLLoader openNodeWindow(Observer... observers) {
		return onFx(() -> {
			// Observers are added to the controller before the loader is returned, so they see the
			// first OK or Quit.
			FXMLLoader loader = new FxmlLoader("RENROVAN Nodes", "/DatabaseTable.fxml").getLoader();
			for (Observer o : observers) {
				((DatabaseTableController) loader.getController()).addObserver(o);
			}
			return loader;
		});
	}

	@SuppressWarnings("unchecked")
	private static TableView<NodeIdentifier> table(FXMLLoader window) {
		// The table is taken from the FXML namespace under the id "table"; the cast is unchecked.
		return (TableView<NodeIdentifier>) window.getNamespace().get("table");
	}

	/** Ticks the node of this title and presses OK. */
	private static NodeIdentifier select(String title) {
		FXMLLoader window = openNodeWindow();
		onFx(() -> {
			// Every node is set ticked or unticked, so only the one with this title is selected
			// when OK is pressed.
			table(window).getItems().forEach(n -> n.setSelected(n.getTitle().equals(title)));
			((DatabaseTableController) window.getController()).handleBtOk();
		});
		// The selection is read back from the singleton that OK fills.
		return SelectedDatabases.getInstance().getDatabases().get(0);
	}

	@Test
	void nodeWindowListsSortedNodesGreysTheFifthAndTellsObserversOfOkAndQuit() {
		Form form = new Form();
		// The selected-databases view is loaded separately so its controller can be registered as
		// an observer; its ListView with id db shows the chosen titles.
		FXMLLoader selectedList = new FXMLLoader(getClass().getResource("/SelectedDatabase.fxml"));
		Parent list = onFx(() -> {
			return selectedList.<Parent>load();
		});
		FXMLLoader window = openNodeWindow(form, selectedList.getController());
		TableView<NodeIdentifier> table = table(window);

		// Nodes come back in title order.
		assertEquals(List.of("BASECOL2015", "CDMS", "HITRAN", "JPL", "Spectral lines of atomic ions"),
				onFx(() -> table.getItems().stream().map(NodeIdentifier::getTitle).collect(Collectors.toList())));
		List<String> rowStyles = new ArrayList<>();
		List<Boolean> boxDisabled = new ArrayList<>();
		onFx(() -> {
			// Layout makes the table create its row and check-box cells, so lookupAll has cells to
			// find; cells are gathered for index 0 to 4 in turn, so both lists are in row order.
			table.layout();
			for (int i = 0; i < 5; i++) {
				for (Node n : table.lookupAll(".table-row-cell")) {
					if (((TableRow<?>) n).getIndex() == i) {
						rowStyles.add(n.getStyle());
					}
				}
				for (Node n : table.lookupAll(".check-box-table-cell")) {
					if (((CheckBoxTableCell<?, ?>) n).getIndex() == i) {
						boxDisabled.add(n.isDisabled());
					}
				}
			}
		});
		assertEquals(List.of("", "", "", ""), rowStyles.subList(0, 4));
		// Only the fifth node is greyed out and has its box disabled.
		assertTrue(rowStyles.get(4).contains("lightgray"));
		assertEquals(List.of(false, false, false, false, true), boxDisabled);

		onFx(() -> {
			// Ticks CDMS and HITRAN, at positions 1 and 2 of the sorted list.
			table.getItems().get(1).setSelected(true);
			table.getItems().get(2).setSelected(true);
			((DatabaseTableController) window.getController()).handleBtOk();
		});
		// OK closes the window, fills the list observer with the two titles and hands the form the
		// same set that getRestrictablesInDb reports.
		assertFalse(table.getScene().getWindow().isShowing());
		assertEquals(List.of("CDMS", "HITRAN"), ((ListView<?>) list.lookup("#db")).getItems());
		assertEquals(form.getRestrictablesInDb(), form.enabled);
		// The set holds the frequency, wavenumber and state energy keywords but not ParticleName.
		assertTrue(form.enabled.containsAll(Set.of(Restrictable.RadTransFrequency, Restrictable.RadTransWavenumber, Restrictable.StateEnergy)));
		assertFalse(form.enabled.contains(Restrictable.ParticleName));

		FXMLLoader again = openNodeWindow(form, selectedList.getController());
		// A reopened window shows the ticks from the previous OK.
		assertEquals(List.of(false, true, true, false, false),
				onFx(() -> table(again).getItems().stream().map(NodeIdentifier::getSelected).collect(Collectors.toList())));
		// Quit empties the selection, the form's enabled set and the list observer.
		onFx(() -> ((DatabaseTableController) again.getController()).handleBtQuit());
		assertTrue(SelectedDatabases.getInstance().getDatabases().isEmpty());
		assertTrue(form.enabled.isEmpty());
		assertTrue(((ListView<?>) list.lookup("#db")).getItems().isEmpty());
	}

	@Test
	void speciesQueryReturnsTheMatchingSpeciesOnly() {
		// A species query on JPL returns only the CO molecule and no processes.
		XSAMSData result = new QueryManagerSpecies().search("InchiKey = '" + CO + "'", select("JPL"), "species");
		List<MoleculeType> molecules = result.getSpecies().getMolecules().getMolecules();
		assertEquals(1, molecules.size());
		assertEquals(CO, molecules.get(0).getMolecularChemicalSpecies().getInChIKey());
		assertNull(result.getProcesses());
	}

	@Test
	void collisionQueryReturnsTheCollisionsWithTheChosenCollider() {
		// The collider is restricted to PARA, so each collision's second reactant must be in a
		// para state.
		XSAMSData result = new QueryManager().search("TARGET.InchiKey = '" + CO
				+ "' AND COLLIDER.MoleculeStateNuclearSpinIsomer = 'PARA'", select("BASECOL2015"), "collisions");
		List<CollisionalTransitionType> collisions = result.getProcesses().getCollisions().getCollisionalTransitions();
		assertFalse(collisions.isEmpty());
		for (CollisionalTransitionType c : collisions) {
			assertEquals(CO, ((MoleculeType) c.getReactants().get(0).getSpeciesRef()).getMolecularChemicalSpecies().getInChIKey());
			assertEquals("para", ((MolecularStateType) c.getReactants().get(1).getStateRef()).getMolecularStateCharacterisation()
					.getNuclearSpinIsomer().getName());
		}
		// Only the two molecules of these collisions come back, and no particles.
		assertEquals(2, result.getSpecies().getMolecules().getMolecules().size());
		assertNull(result.getSpecies().getParticles());
	}

	@Test
	void transitionQueryReturnsTheLinesInTheWavelengthRange() {
		// 0.8 to 3 mm holds the CO lines J=1-0, 2-1 and 3-2.
		XSAMSData result = new QueryManager().search("(RadTransWavelength >= 8000000.0 AND RadTransWavelength <= 3.0E7) AND InchiKey = '"
				+ CO + "'", select("CDMS"), "transitions");
		// Reads the first frequency entry of each returned line, in the order the lines come back.
		assertEquals(List.of(115271.2018, 230538.0, 345795.9899), result.getProcesses().getRadiative().getRadiativeTransitions().stream()
				.map(t -> t.getEnergyWavelength().getFrequencies().get(0).getValue().getValue()).collect(Collectors.toList()));
		// The four states J=0 to 3 joined by these lines come back with them.
		assertEquals(4, result.getSpecies().getMolecules().getMolecules().get(0).getMolecularStates().size());
	}

	@Test
	void queryMatchingNothingGivesNullAndAnAlert() throws Exception {
		// CDMS has no collisions for CO, so search returns null and the alert appears later on the
		// FX thread.
		assertNull(new QueryManager().search("TARGET.InchiKey = '" + CO + "'", select("CDMS"), "collisions"));
		String alert = null;
		// Polls up to 100 times at 50 ms, about five seconds, for a showing dialog, and presses OK
		// so the dialog does not stay open.
		for (int i = 0; i < 100 && alert == null; i++) {
			Thread.sleep(50);
			alert = onFx(() -> {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane pane) {
						((Button) pane.lookupButton(ButtonType.OK)).fire();
						return pane.getContentText();
					}
				}
				return null;
			});
		}
		// The alert reports HTTP status 204, an empty response.
		assertEquals("HTTP Error: 204", alert);
	}
}
