/*
 * Drives the matching of a transition row with a collision row through the real windows. All tests
 * share windows opened once from the samples. The match helper walks the chain: group by hand,
 * select two rows, and answer the collider-level choice if asked. It then ticks quantum numbers in
 * the energy group window and fills missing values if asked. The tests then check the matching
 * window's tables, its ASCII, XSAMS and RADEX files, renumbering and filtering by collider level.
 * After each test every window opened by it is closed, so no dialog or stage leaks into the next.
 */
package org.renrovan.spectcol_fx.controller.processes.transition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renrovan.spectcol_fx.FxTestUtils.onFx;
import static org.renrovan.spectcol_fx.controller.processes.ResultWindows.*;

import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.controller.processes.ResultWindows;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Grouping a transition row with a collision row and matching them, from the running program: the
 * group window, the energy group window, the quantum-number input and the matching window with its
 * ASCII, XSAMS and RADEX outputs.
 */
class MatchingTest {

	/**
	 * Matched as a substring of the collision row's comment by choose.
	 */
	private static final String PARA = "by para-H2, sample";
	private static final String WITH_COLLIDER_TRANS = "collider transitions (test)";
	@TempDir
	static Path dir;

	/**
	 * The windows open after the samples are imported; only these survive closeWindows.
	 */
	private static List<javafx.stage.Window> kept;

	@BeforeAll
	static void importRows() {
		kept = startWithSamples();
	}

	@AfterEach
	void closeWindows() {
		closeAllBut(kept);
	}

	@Test
	void groupBySpeciesKeepsTheRowsOfTheSelectedSpeciesAndGroupByHandAll() {
		// Species grouping with CO selected keeps only CO transition rows but all four collision
		// rows.
		press(transitions(), "CO", "btGroupSpecies");
		Stage bySpecies = window("Processes group");
		assertEquals(List.of("CO"), onFx(() -> this.<TransitionTable>table(bySpecies, "transition").getItems().stream()
				.map(t -> t.getElement().getStoichiometricFormula()).toList()));
		assertEquals(4, onFx(() -> table(bySpecies, "collision").getItems().size()));
		close(bySpecies);

		// By-hand grouping keeps both transition rows.
		press(transitions(), "CO", "btGroupHand");
		Stage byHand = window("Processes group");
		assertEquals(2, onFx(() -> table(byHand, "transition").getItems().size()));
		assertEquals(4, onFx(() -> table(byHand, "collision").getItems().size()));
		// The by-hand group window has no node with the id scalPane.
		assertNull(onFx(() -> byHand.getScene().lookup("#scalPane")));
		close(byHand);
	}

	@Test
	void showNeedsOneRowOfEachAndTheSameCaseThenOpensTheEnergyGroup() {
		press(transitions(), "CO", "btGroupHand");
		Stage group = window("Processes group");
		// Show with nothing selected must refuse with an alert.
		fire(group.getScene().getRoot(), "btShow");
		DialogPane none = dialog();
		assertTrue(onFx(none::getContentText).startsWith("You must select a row from Transition table"));
		answer(none, null, "OK");
		// A CHN transition with a CO collision row is a pair of different cases, which Show
		// rejects.
		choose(group, "CHN", PARA);
		fire(group.getScene().getRoot(), "btShow");
		DialogPane otherCase = dialog();
		assertTrue(onFx(otherCase::getContentText).startsWith("The RENROVAN cases are different"));
		answer(otherCase, null, "OK");

		// The same species on both sides passes and opens the energy group window.
		choose(group, "CO", PARA);
		fire(group.getScene().getRoot(), "btShow");
		Stage energy = window("Energy table group");
		// Both energy tables list six levels.
		assertEquals(6, onFx(() -> table(energy, "energyTrans").getItems().size()));
		assertEquals(6, onFx(() -> table(energy, "energyCol").getItems().size()));
		assertTrue(onFx(() -> qns(energy).stream().map(CheckBox::getText).toList()).containsAll(List.of("ElecStateLabel", "J", "v")));
		// The second radio button of the case choice is expected to read DCS and to be
		// preselected.
		RadioButton dcs = onFx(() -> (RadioButton) ((HBox) energy.getScene().lookup("#caseTypes")).getChildren().get(1));
		assertTrue(onFx(() -> dcs.getText().equals("DCS") && dcs.isSelected()));
		close(energy, group);
	}

	@Test
	void matchingWindowSavesItsTablesAsAsciiXsamsAndRadex() throws Exception {
		// A null collider key means no collider dialog is expected; a null missing value means no
		// quantum-number input window is expected.
		Stage m = match("CO", PARA, null, "J", null);
		int levels = onFx(() -> table(m, "energyTrans").getItems().size());
		int lines = onFx(() -> table(m, "einsteinTable").getItems().size());
		int rates = onFx(() -> table(m, "rate").getItems().size());
		// The levels the para-H2 rates reach, with their lines; the collider's level; all rates.
		assertEquals(List.of(4, 1, 3, 6), List.of(levels, onFx(() -> table(m, "energyCol").getItems().size()), lines, rates));
		assertFalse(onFx(() -> table(m, "partitionFunc").getItems().isEmpty()));
		assertEquals(List.of(9.375, 3.7435), onFx(() -> table(m, "partitionFunc").getColumns().stream().map(c -> c.getCellData(0)).toList()));
		// The first four rate columns name the two level pairs, I1 and F1 then I2 and F2.
		assertEquals(List.of("I1", "F1", "I2", "F2"), onFx(() -> table(m, "rate").getColumns().stream().limit(4).map(c -> c.getText()).toList()));

		// Ticks both checkboxes so the energy and rate sections are both written.
		onFx(() -> List.of("#cbEnergy", "#cbRate").forEach(id -> ((CheckBox) m.getScene().lookup(id)).setSelected(true)));
		String ascii = saveAs(m.getScene().getRoot(), "btSaveAscii", dir.resolve("matched.csv"));
		// Sections are split at a blank line; \R matches any line break, so "\\R\\R" is an empty
		// line between blocks.
		String[] part = ascii.trim().split("\\R\\R");
		// One header line plus one line per level; the rate block below is checked the same way.
		assertEquals(levels + 1, part[0].split("\\R").length, ascii);
		assertTrue(part[0].startsWith("Index;Energy [1/cm];Degeneracy;") && part[0].contains(";J;"), ascii);
		assertEquals(rates + 1, part[1].split("\\R").length, ascii);
		assertTrue(ascii.contains("!Spectcol Version: "));
		// No file can be made in /proc: the save fails and says so.
		DialogPane failed = saveFails(m.getScene().getRoot(), "btSaveAscii", Path.of("/proc/matched.csv"));
		assertEquals("Exception while saving file", onFx(failed::getContentText));
		answer(failed, null, "OK");

		// Switches the output to XSAMS before saving, then reads the file back to count both kinds
		// of transitions.
		fire(m.getScene().getRoot(), "rbXsams");
		saveAs(m.getScene().getRoot(), "btSaveFile", dir.resolve("matched.xsams"));
		XSAMSData xsams = XsamsIO.readXsamsFile(dir.resolve("matched.xsams").toString());
		assertEquals(rates, xsams.getProcesses().getCollisions().getCollisionalTransitions().size());
		assertEquals(lines, xsams.getProcesses().getRadiative().getRadiativeTransitions().size());

		fire(m.getScene().getRoot(), "rbRadex");
		// The two radio buttons are exclusive: choosing RADEX clears XSAMS.
		assertFalse(onFx(() -> ((RadioButton) m.getScene().lookup("#rbXsams")).isSelected()));
		String radex = saveAs(m.getScene().getRoot(), "btSaveFile", dir.resolve("matched.txt"));
		// The RADEX sections, with the counts of the matched tables.
		for (String section : new String[] { "!MOLECULE\n", "!NUMBER OF ENERGY LEVELS\n" + levels + "\n",
				"!NUMBER OF RADIATIVE TRANSITIONS\n" + lines + "\n", "!NUMBER OF COLL PARTNERS\n1\n",
				"!NUMBER OF COLL TRANS\n" + rates + "\n", "!NUMBER OF COLL TEMPS\n4\n" }) {
			assertTrue(radex.contains(section), section + " in " + radex);
		}
		close(m);
	}

	@Test
	void quantumNumbersInputGivesTheMissingValuesAndOnlyLevelsOfBothSidesAreMatchedAndRenumbered() {
		// The collision levels lack V: the input window asks for it; "All" collider levels.
		Stage m = match("CO", WITH_COLLIDER_TRANS, "All", "J;v", "0");
		List<EnergyTable> levels = onFx(() -> List.copyOf(this.<EnergyTable>table(m, "energyTrans").getItems()));
		// The levels kept are renumbered from 1 without gaps; J of each is checked in the same
		// order.
		assertEquals(List.of(1, 2, 3), levels.stream().map(e -> e.indexProperty().get()).toList());
		assertEquals(List.of("0", "1", "2"), levels.stream().map(e -> e.getQNValue("J").get()).toList());
		List<EinsteinTable> lines = onFx(() -> List.copyOf(this.<EinsteinTable>table(m, "einsteinTable").getItems()));
		// Lines are written as upper-lower and use the new indices.
		assertEquals(List.of("2-1", "3-2"), lines.stream().map(e -> e.upperLevelProperty().get() + "-" + e.lowerLevelProperty().get()).toList());
		assertEquals(6, onFx(() -> table(m, "rate").getItems().size()));
		// Choosing All collider levels turns the RADEX output off, as the notice in match
		// announces.
		assertTrue(onFx(() -> m.getScene().lookup("#rbRadex").isDisabled()));
		close(m);
	}

	@Test
	void theChosenColliderLevelKeepsOnlyTheRatesWhereTheColliderStaysInIt() {
		// One-element array used as an out-parameter, so match can return the collider key it
		// picked.
		String[] key = new String[1];
		Stage m = match("CO", WITH_COLLIDER_TRANS, "", "J;v", "0", key);
		List<RateCoefficientTable> rates = onFx(() -> List.copyOf(this.<RateCoefficientTable>table(m, "rate").getItems()));
		assertFalse(rates.isEmpty());
		for (RateCoefficientTable r : rates) {
			// Fields 2 and 3 of the row text are the collider's two levels, in the I1;F1;I2;F2
			// column order; for example, if key[0] is "I2=F2=1", each row needs 1 in both.
			String[] levels = r.toString().split(";");
			assertEquals(key[0], "I2=F2=" + levels[2]);
			assertEquals(levels[2], levels[3]);
		}
		// With one collider level chosen, RADEX stays available.
		assertFalse(onFx(() -> m.getScene().lookup("#rbRadex").isDisabled()));
		close(m);
	}

	/**
	 * Overload for callers that do not need the chosen collider key.
	 */
	private Stage match(String trans, String col, String colliderKey, String qnsToTick, String missingValue) {
		return match(trans, col, colliderKey, qnsToTick, missingValue, new String[1]);
	}

	/**
	 * Groups by hand, shows the two rows (choosing the collider level when asked: "" takes the first
	 * one other than All), ticks the quantum numbers, gives the missing values when asked, and
	 * returns the matching window.
	 */
	private Stage match(String trans, String col, String colliderKey, String qnsToTick, String missingValue, String[] key) {
		press(transitions(), "CO", "btGroupHand");
		Stage group = window("Processes group");
		choose(group, trans, col);
		fire(group.getScene().getRoot(), "btShow");
		if (colliderKey != null) {
			DialogPane choice = dialog();
			// An empty key picks the first combo entry that is not All, so the test works whatever
			// levels the data has.
			key[0] = colliderKey.isEmpty() ? onFx(() -> ((ComboBox<String>) choice.lookup(".combo-box")).getItems().stream()
					.filter(k -> !k.equals("All")).findFirst().orElseThrow()) : colliderKey;
			answer(choice, key[0], "OK");
			// Only the All choice brings a second notice, which must be answered before the energy
			// window appears.
			if (key[0].equals("All")) {
				DialogPane notice = dialog();
				assertTrue(onFx(notice::getContentText).startsWith("The radex output will not be available"));
				answer(notice, null, "OK");
			}
		}
		Stage energy = window("Energy table group");
		// Each quantum-number box ends up ticked exactly when its text is among the
		// semicolon-separated names, so earlier state does not matter.
		onFx(() -> qns(energy).forEach(c -> c.setSelected(List.of(qnsToTick.split(";")).contains(c.getText()))));
		fire(energy.getScene().getRoot(), "btOk");
		if (missingValue != null) {
			// Answers Yes to the question about missing values, which opens the input window.
			answer(dialog(), null, "Yes");
			Stage input = window("Change values of Quantum numbers");
			onFx(() -> {
				// The first grid under the collision box holds the value field at child 1 and its
				// checkbox at child 2.
				GridPane grid = (GridPane) ((VBox) input.getScene().lookup("#collision")).getChildren().get(0);
				((TextField) grid.getChildren().get(1)).setText(missingValue);
				((CheckBox) grid.getChildren().get(2)).setSelected(true);
			});
			fire(input.getScene().getRoot(), "btOk");
		}
		Stage m = window("Matching result");
		// The energy and group windows are closed so that only the matching window remains for the
		// caller.
		close(energy, group);
		return m;
	}

	/** Selects the transition row of the formula and the collision row of the comment in the group window. */
	private void choose(Stage group, String formula, String comment) {
		onFx(() -> {
			// Runs on the FX thread; orElseThrow fails the test if no row has the formula or
			// comment.
			TableView<TransitionTable> t = table(group, "transition");
			t.getSelectionModel().select(t.getItems().stream()
					.filter(r -> r.getElement().getStoichiometricFormula().equals(formula)).findFirst().orElseThrow());
			TableView<CollisionTable> c = table(group, "collision");
			c.getSelectionModel().select(c.getItems().stream().filter(r -> r.getComment().contains(comment)).findFirst().orElseThrow());
		});
	}

	private static List<CheckBox> qns(Stage energy) {
		// The first child is skipped; the other children are checkboxes, either alone or as the
		// first child of an HBox.
		return ((HBox) energy.getScene().lookup("#qns")).getChildren().stream().skip(1)
				.map(n -> (CheckBox) (n instanceof HBox ? ((HBox) n).getChildren().get(0) : n)).toList();
	}

	private <T> TableView<T> table(Stage stage, String id) {
		// Generic wrapper so callers can give the row type as this.<T>table.
		return ResultWindows.table(stage, id);
	}
}
