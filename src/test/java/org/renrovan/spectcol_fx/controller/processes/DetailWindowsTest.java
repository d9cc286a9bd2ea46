/*
 * Drives the running program through its result tables to check each detail window. Most tests
 * select a row with press, wait for the window by the start of its title, read that window's table
 * on the JavaFX thread and close it. Rows are imported once for the class, and only the windows
 * showing right after that import are kept, so tests share the imported rows but not the windows
 * they open. Saves go through the system save dialog into the class's temporary directory, and the
 * written text is checked.
 */
package org.renrovan.spectcol_fx.controller.processes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renrovan.spectcol_fx.FxTestUtils.onFx;
import static org.renrovan.spectcol_fx.controller.processes.ResultWindows.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubProfile;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardClientProfile;
import org.astrogrid.samp.xmlrpc.StandardHubProfile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrovan.spectcol_fx.bean.table.AbstractTable;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.ScaledCollisionTable;
import org.renrovan.spectcol_fx.bean.table.SourceTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.controller.processes.collision.ScaledCollisionTableController;
import org.renrovan.spectcol_fx.io.XsamsIO;

/**
 * The detail windows of the collision and transition tables, from the running program: sources,
 * energy levels, rates, scaled rates, Einstein coefficients, partition function, exports, cite, CSV
 * and SAMP.
 */
class DetailWindowsTest {

	/**
	 * Matched by select against a row's comment or a cell's text, so it picks the first collision
	 * row whose comment contains it.
	 */
	private static final String PARA = "by para-H2, sample";
	/**
	 * Static, so one directory serves the whole class; each test saves under its own file name, so
	 * files of different tests do not overwrite each other.
	 */
	@TempDir
	static Path dir;

	/**
	 * The windows showing once the samples are imported; closeAllBut spares only these.
	 */
	private static List<javafx.stage.Window> kept;

	/**
	 * Runs once, so every test works on the same imported collision and transition rows.
	 */
	@BeforeAll
	static void importRows() {
		kept = startWithSamples();
	}

	/**
	 * Runs even after a failed test, so a window left open cannot be found by window(), which
	 * takes the first showing window whose title starts with the given text.
	 */
	@AfterEach
	void closeWindows() {
		closeAllBut(kept);
	}

	@Test
	void sourcesShowTheirTextAndBibTexAndExportIt() throws Exception {
		press(collisions(), PARA, "btSources");
		Stage s = window("Sources - Rotational de-excitation of CO by para-H2");
		TableView<SourceTable> t = table(s, "table");
		assertEquals(List.of("BBAS1"), onFx(() -> t.getItems().stream().map(r -> r.sourceIDProperty().get()).toList()));
		// Looked up once; the same area is read again after each button.
		TextArea area = onFx(() -> (TextArea) s.getScene().lookup("#descArea"));
		onFx(() -> t.getSelectionModel().select(0));
		// The text button works on the selected source row, hence the selection just before.
		fire(s.getScene().getRoot(), "btText");
		assertTrue(onFx(() -> area.getText()).contains("Rotational excitation of CO by para- and ortho-H2"));
		fire(s.getScene().getRoot(), "btBibTex");
		// The BibTex text is checked only after the dialog it opens is answered; answer waits
		// until that dialog's window no longer shows.
		answer(dialog(), null, "Yes");
		assertTrue(onFx(() -> area.getText()).startsWith("@Article{BBAS1"));
		// Fires the button, types the path into the system save dialog with xdotool, and returns
		// the written file read as UTF-8.
		String bib = saveAs(s.getScene().getRoot(), "btExportBibTex", dir.resolve("co.bib"));
		assertTrue(bib.startsWith("@Article{BBAS1") && bib.contains("pages = {101--112}"), bib);
		close(s);

		press(transitions(), "HCN", "btSources");
		// Only the prefix is matched, so the species part of this title is not checked.
		Stage ts = window("Sources - ");
		assertFalse(onFx(() -> table(ts, "table").getItems().isEmpty()));
		close(ts);
	}

	@Test
	void energyLevelsOfACollisionTargetAndOfATransitionSpeciesByKindOfLevel() {
		press(collisions(), PARA, "btEnergy");
		Stage e = window("Energy table - CO");
		assertEquals(6, onFx(() -> table(e, "table").getItems().size()));
		assertTrue(onFx(() -> table(e, "table").getColumns().get(1).getText()).contains("[1/cm]"));
		close(e);

		// Row counts in the order hyperfine, classic, all; the last assertion needs All to be
		// their sum, e.g. 10 hyperfine and 4 classic rows give 14.
		List<Integer> sizes = new ArrayList<>();
		for (String[] kind : new String[][] { { "Hyperfine energy", "Hyperfine energy table - CHN" },
				{ "Classic energy", "Classic energy table - CHN" }, { "All", "Energy table - CHN" } }) {
			// The choice dialog comes with each press, so the button is pressed again for every
			// kind.
			press(transitions(), "HCN", "btEnergy");
			answer(dialog(), kind[0], "OK");
			Stage w = window(kind[1]);
			TableView<EnergyTable> t = table(w, "table");
			// One distinct value means one kind of level; All must hold both true and false.
			List<Boolean> hyperfine = onFx(() -> t.getItems().stream().map(EnergyTable::hasHyperfinesEnergy).distinct().toList());
			assertEquals(kind[0].equals("All") ? 2 : 1, hyperfine.size());
			// For a single kind, its one value must be true exactly when the kind is the hyperfine
			// one.
			assertTrue(kind[0].equals("All") || hyperfine.get(0) == kind[0].startsWith("Hyperfine"));
			sizes.add(onFx(() -> t.getItems().size()));
			close(w);
		}
		assertEquals(sizes.get(2), sizes.get(0) + sizes.get(1));
	}

	@Test
	void rateCoefficientsWithTheUnitInTheLabel() {
		press(collisions(), PARA, "btRateCoef");
		Stage r = window("Rate coefficients - Rotational de-excitation of CO by para-H2");
		assertTrue(onFx(() -> ((Label) r.getScene().lookup("#coeffUnit")).getText()).endsWith("cm3/s"));
		TableView<RateCoefficientTable> t = table(r, "table");
		assertEquals(6, onFx(() -> t.getItems().size()));
		assertEquals(List.of("I1", "F1", "I2", "F2"), onFx(() -> t.getColumns().stream().limit(4).map(c -> c.getText()).toList()));
		close(r);
	}

	@Test
	void scaledRatesMultiplyOnlyTheRateValuesAndHaveTheirOwnTable() throws Exception {
		// A factor that is no number only brings the alert; the returned row serves below as the
		// unscaled original.
		CollisionTable original = press(collisions(), "by ortho-H2", "btScaleRate");
		answer(dialog(), "two", "OK");
		DialogPane alert = dialog();
		assertEquals("A number is expected", onFx(alert::getContentText));
		answer(alert, null, "OK");

		press(collisions(), "by ortho-H2", "btScaleRate");
		answer(dialog(), "2", "OK");
		close(window("Rate coefficients - Scaled rate coefficients - (factor = 2.0) - Rotational"));
		// Scaled rows live in their own controller, not in the collision table.
		ScaledCollisionTableController scaled = GroupManager.getInstance().getScaledCollision();
		ScaledCollisionTable row = onFx(() -> scaled.currentTable.getItems().get(0));
		assertEquals("1: f=2.0", row.getIndexString());
		assertEquals("Spectcol FX", onFx(() -> ((Stage) scaled.currentTable.getScene().getWindow()).getTitle()));
		// For each rate row the temperatures and first initial level must stay the same and every
		// value must double, e.g. 1.5e-11 must become 3.0e-11.
		List<RateCoefficientTable> before = original.getRates(original.getData());
		List<RateCoefficientTable> after = row.getRates(row.getData());
		assertEquals(before.size(), after.size());
		for (int i = 0; i < before.size(); i++) {
			assertEquals(before.get(i).getTemperatures(), after.get(i).getTemperatures());
			assertEquals(before.get(i).initialLevelProperty(0).get(), after.get(i).initialLevelProperty(0).get());
			for (Double temp : before.get(i).getTemperatures()) {
				// The tolerance is far below the size of the rates, such as the 7.32e-11 checked
				// in the export.
				assertEquals(2 * before.get(i).temperaturesProperty(temp).get(), after.get(i).temperaturesProperty(temp).get(), 1e-20);
			}
		}
		// The original row keeps its own rates.
		assertEquals(before.get(0).toString(), original.getRates(original.getData()).get(0).toString());

		// The scaled controller is driven like the others; its row is found by the index string
		// shown in a cell.
		press(scaled, "1: f=2.0", "btRateCoef");
		close(window("Rate coefficients - Scaled rate coefficients"));
		press(scaled, "1: f=2.0", "btEnergy");
		Stage e = window("Energy table - CO");
		assertEquals(6, onFx(() -> table(e, "table").getItems().size()));
		close(e);
		String xsams = saveAs(scaled.currentTable.getParent(), "btExport", dir.resolve("scaled.xsams"));
		// Lower case makes an exponent written 7.32E-11 match as well.
		assertTrue(xsams.contains("(factor = 2.0)") && xsams.toLowerCase().contains("7.32e-11"), xsams);
		// Cleared last, since every check above needs the scaled row.
		fire(scaled.currentTable.getParent(), "btClear");
		assertTrue(onFx(() -> scaled.currentTable.getItems().isEmpty()));
	}

	@Test
	void einsteinCoefficientsByKindOfLevelAndPartitionFunction() {
		press(transitions(), "HCN", "btEinstein");
		answer(dialog(), "Hyperfine einstein", "OK");
		Stage h = window("Hyperfine Rad. Trans - CHN");
		assertEquals(3, onFx(() -> table(h, "table").getItems().size()));
		assertTrue(onFx(() -> table(h, "table").getColumns().get(3).getText()).startsWith("Einstein coeff"));
		close(h);
		press(transitions(), "HCN", "btEinstein");
		answer(dialog(), "Classic einstein", "OK");
		Stage c = window("Classic Rad. Trans - CHN");
		assertEquals(3, onFx(() -> table(c, "table").getItems().size()));
		close(c);

		// The partition function is asked for from the CO transition row.
		press(transitions(), "CO", "btPartition");
		Stage p = window("Partition function with CDMS degeneracy");
		assertFalse(onFx(() -> table(p, "table").getItems().isEmpty()));
		close(p);
	}

	@Test
	void exportsACollisionAsXsamsAndATransitionAsXsamsOrLteRadex() throws Exception {
		// Selected without a button; the export below then fires under the table and works on this
		// row.
		select(collisions(), PARA);
		String col = saveAs(collisions().currentTable.getParent(), "btExport", dir.resolve("col.xsams"));
		// Reads the export back and counts its collisional transitions; the file's text is the
		// failure message.
		assertEquals(6, XsamsIO.readXsamsFile(dir.resolve("col.xsams").toString()).getProcesses().getCollisions()
				.getCollisionalTransitions().size(), col);

		press(transitions(), "CO", "btExport");
		// The format dialog is answered by the action that saveAs runs on the JavaFX thread, so
		// the save dialog opened by that answer is the one filled in.
		String xsams = saveAs(pressing(dialog(), null, "Xsams"), dir.resolve("co.xsams"));
		assertTrue(xsams.contains("RadiativeTransition"));
		press(transitions(), "CO", "btExport");
		String radex = saveAs(pressing(dialog(), null, "Radex for LTE"), dir.resolve("co.txt"));
		assertTrue(radex.contains("!NUMBER OF ENERGY LEVELS") && radex.contains("!NUMBER OF RADIATIVE TRANSITIONS"), radex);
	}

	@Test
	void citeOpensTheQueryStoreOnlyForARowWithAToken() throws Exception {
		// This row has no token, so only the alert comes up.
		press(collisions(), PARA, "btCite");
		DialogPane none = dialog();
		assertEquals("No citation available for selected row", onFx(none::getContentText));
		answer(none, null, "OK");
		// This row comes from the test file and carries a token.
		CollisionTable withToken = press(collisions(), "collider transitions (test)", "btCite");
		assertEquals("tok42", withToken.getUuid());
		// No dialog can be waited for when none must come, so a fixed pause is taken before
		// checking that none shows.
		Thread.sleep(500);
		assertNull(onFx(() -> javafx.stage.Window.getWindows().stream()
				.filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane).findFirst().orElse(null)));
	}

	@Test
	void saveAsciiWritesTheHeaderTheRowsAndTheProvenance() throws Exception {
		press(transitions(), "HCN", "btEnergy");
		answer(dialog(), "Classic energy", "OK");
		Stage w = window("Classic energy table - CHN");
		TableView<AbstractTable> t = table(w, "table");
		String csv = saveAs(w.getScene().getRoot(), "Save ASCII", dir.resolve("hcn.csv"));
		// Splits on any line break, so both LF and CRLF files pass.
		String[] lines = csv.split("\\R");
		assertEquals(onFx(() -> t.getItems().get(0).getHeader(null)), lines[0]);
		assertEquals(onFx(() -> t.getItems().get(3).toString()), lines[4]);
		// The provenance lines are checked only for presence, not for their place.
		assertTrue(csv.contains("; Only Classic energy") && csv.contains("!Spectcol Version: ")
				&& csv.contains("!Creation date: "), csv);
		close(w);

		press(collisions(), PARA, "btRateCoef");
		Stage r = window("Rate coefficients - Rotational");
		String rates = saveAs(r.getScene().getRoot(), "Save ASCII", dir.resolve("rates.csv"));
		assertTrue(rates.contains("!Rate coefficients in cm3/s") && rates.contains("!Spectcol Version: "), rates);
		close(r);
	}

	@Test
	void sampSendsEachTableTypeAsItsVoTable(@TempDir Path home) throws Exception {
		// Kept to be set back in the finally block; the hub's lockfile lands in the temporary
		// home.
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		// JSAMP keeps the lockfile place it first found, maybe in a temporary home that is gone.
		java.nio.file.Files.createDirectories(Path.of(StandardClientProfile.getLockUrl().getPath()).getParent());
		// The program's connection to a hub of an earlier test is gone with that hub.
		java.lang.reflect.Field connector = SampManager.class.getDeclaredField("connector");
		// The connector field is private and read by reflection; setting it inactive and then
		// active again drops the connection to the hub of an earlier test.
		connector.setAccessible(true);
		((HubConnector) connector.get(SampManager.getInstance())).setActive(false);
		((HubConnector) connector.get(SampManager.getInstance())).setActive(true);
		// A hub without a GUI, with the standard profile only.
		Hub hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] { new StandardHubProfile() }, new HubProfile[0]);
		// A second client stands in for the receiving application; its handler queues each table
		// load for the test thread.
		HubConnector listener = new HubConnector(DefaultClientProfile.getProfile());
		try {
			BlockingQueue<Message> received = new LinkedBlockingQueue<>();
			listener.addMessageHandler(new AbstractMessageHandler("table.load.votable") {
				@Override
				public Map<?, ?> processCall(HubConnection connection, String senderId, Message message) {
					received.add(message);
					return null;
				}
			});
			// Subscribes to the handler's MType, so the hub passes table loads on to this client.
			listener.declareSubscriptions(listener.computeSubscriptions());
			listener.setActive(true);

			// All four windows are open at once; the loop finds each by the start of its title.
			press(collisions(), PARA, "btEnergy");
			press(collisions(), PARA, "btRateCoef");
			press(transitions(), "CO", "btEinstein");
			press(transitions(), "CO", "btPartition");
			// Each entry holds a title prefix, the table name the program must send, and a text
			// the VOTable must contain.
			for (String[] w : new String[][] { { "Energy table - CO", "Sp_CO_Energy", "name=\"Energy\"" },
					{ "Rate coefficients - Rotational", "Col_CO_Rate coefficients", "name=\"I2\"" },
					{ "Rad. Trans - CO", "Sp_CO _Radiative transitions", "name=\"Einstein coefficient\"" },
					{ "Partition function", "Sp_CO_Partition function", "name=\"T[K]\"" } }) {
				Stage s = window(w[0]);
				int rows = onFx(() -> table(s, "table").getItems().size());
				fire(s.getScene().getRoot(), "SAMP");
				// Gives null after 20 seconds, and the test then fails at the next line.
				Message m = received.poll(20, TimeUnit.SECONDS);
				assertEquals(w[1], m.getParam("name"));
				// The url parameter is a file URI, read directly from disk.
				String vot = java.nio.file.Files.readString(Path.of(new java.net.URI((String) m.getParam("url"))));
				assertTrue(vot.contains(w[2]), vot);
				// With limit -1, n occurrences of <TR> give n + 1 pieces, so 6 rows give 7 pieces
				// and a count of 6.
				assertEquals(rows, vot.split("<TR>", -1).length - 1, vot);
				close(s);
			}
		} finally {
			// The listener, hub and home property are undone even when a check fails.
			listener.setActive(false);
			hub.shutdown();
			System.setProperty("user.home", userHome);
		}
	}
}
