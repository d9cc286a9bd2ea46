/*
 * Drives the real main window through FxTestUtils, against a local server that answers as registry
 * and nodes. The terms popup is accepted once for the whole class. Each test selects nodes, fills
 * fields and fires buttons by fx:id inside a titled pane, then polls the result tables. Both
 * tables are cleared before each test and open alert dialogs are closed after it, their texts kept
 * in alerts. All tests share the static main window and the GroupManager and RegistryClient
 * singletons, so state not reset by the setup methods carries from one test to the next.
 */
package org.renrovan.spectcol_fx.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renrovan.spectcol_fx.FxTestUtils.click;
import static org.renrovan.spectcol_fx.FxTestUtils.onFx;
import static org.renrovan.spectcol_fx.FxTestUtils.window;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.FxTestUtils;
import org.renrovan.spectcol_fx.Setting;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.ProcessTable;
import org.renrovan.spectcol_fx.controller.processes.GroupManager;
import org.renrovan.spectcol_fx.controller.processes.RestrictableManager;
import org.renrovan.spectcol_fx.controller.processes.WaveType;
import org.renrovan.spectcol_fx.query.QueryComponent;
import org.renrovan.spectcol_fx.query.QueryConstants;
import org.renrovan.spectcol_fx.registry.RegistryClient;
import org.renrovan.standin.StandInServer;

/**
 * The main window and its searches, used as a user does, against the stand-in registry and nodes
 * started here.
 */
class MainWindowTest {

	private static final String CO = "UGFAIRIUMAVXCW-UHFFFAOYSA-N";
	private static final String BASECOL = "BASECOL2015";
	private static Stage main;
	/**
	 * alerts is an instance field, so under JUnit's default per-method lifecycle it starts empty
	 * in each test and holds only the dialogs closed during that test.
	 */
	private final List<String> alerts = new ArrayList<>();

	@BeforeAll
	static void startProgram() throws Exception {
		// start(0) returns the port the server listens on, and the registry URL set below is built
		// from it.
		int port = StandInServer.start(0);
		// A first run: the terms popup shows and is accepted as a user does.
		Preferences.userNodeForPackage(Setting.class).remove("LicenseShown");
		main = FxTestUtils.startProgram();
		// The start read the stored settings; the registry is the stand-in started here.
		Setting.RegistryURL.setValue("http://localhost:" + port + "/registry");
	}

	@BeforeEach
	void clearTables() {
		// Clearing both tables keeps one test's row counts and indexes from adding to another's.
		fire("Collisions", "btClear");
		fire("Transitions", "btClear");
	}

	@AfterEach
	void closeAlerts() {
		// Walks a copy of the window list, since firing OK closes a dialog and changes
		// Window.getWindows during the loop.
		alerts.addAll(onFx(() -> {
			List<String> texts = new ArrayList<>();
			for (Window w : new ArrayList<>(Window.getWindows())) {
				// Any showing window whose root is a DialogPane counts as an alert; its content
				// text is kept before its OK button is fired.
				if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane dialog) {
					texts.add(dialog.getContentText());
					((Button) dialog.lookupButton(ButtonType.OK)).fire();
				}
			}
			return texts;
		}));
	}

	/** The content of the main window's titled pane of that title (on the JavaFX thread). */
	private static Node pane(String title) {
		// Takes the first node with the titled-pane style class whose text matches exactly; get()
		// throws when no pane has that title.
		return main.getScene().getRoot().lookupAll(".titled-pane").stream()
				.map(n -> (TitledPane) n).filter(p -> p.getText().equals(title)).findFirst().get().getContent();
	}

	@SuppressWarnings("unchecked")
	private static <N extends Node> N node(String paneTitle, String fxId) {
		// The lookup is scoped to one pane's content because the same fx:id, such as btSubmit or
		// db, exists in several panes.
		return (N) pane(paneTitle).lookup("#" + fxId);
	}

	private static boolean disabled(String paneTitle, String fxId) {
		// Every helper goes through onFx, so nodes are only read or changed on the JavaFX thread.
		return onFx(() -> node(paneTitle, fxId).isDisabled());
	}

	private static void fire(String paneTitle, String fxId) {
		onFx(() -> ((ButtonBase) node(paneTitle, fxId)).fire());
	}

	private static void type(String paneTitle, String fxId, String text) {
		onFx(() -> ((TextField) node(paneTitle, fxId)).setText(text));
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls up to 300 times, 50 ms apart (about 15 s), then asserts once more, so a condition
		// that never holds fails the test.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	@SuppressWarnings("unchecked")
	private static List<ProcessTable> rows(String paneTitle) {
		// Copies the items on the JavaFX thread so the returned list does not change as later
		// results arrive.
		return onFx(() -> new ArrayList<>(((TableView<ProcessTable>) node(paneTitle, "table")).getItems()));
	}

	private static List<Integer> indexes(String paneTitle) {
		return rows(paneTitle).stream().map(ProcessTable::getIndex).collect(Collectors.toList());
	}

	private static Object field(Object o, String name) throws Exception {
		// Walks up the class chain so that private fields declared in superclasses are found too;
		// returns null when no class declares the name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(o);
				}
			}
		}
		return null;
	}

	/** The controller of the form the chooser loaded. */
	private static QueryComponent form() throws Exception {
		// Reads private fields by name: the object from getCollision() holds spectcol, whose
		// loadForm FXMLLoader loaded the form now shown, and that loader's controller is the form.
		Object spectcol = field(GroupManager.getInstance().getCollision(), "spectcol");
		return ((FXMLLoader) field(spectcol, "loadForm")).getController();
	}

	private static String query(boolean collisionDb) throws Exception {
		QueryComponent form = form();
		// With true the keywords give terms prefixed with TARGET., with false the same terms
		// without prefix, as the combination case below asserts.
		return onFx(() -> form.buildQueryConstraint(((RestrictableManager) form).getKeywords(collisionDb)));
	}

	/** Ticks the nodes of these titles in the node window opened from its button, then OK. */
	@SuppressWarnings("unchecked")
	private static void selectNodes(String... titles) {
		// Each row of the node window is ticked only when its title is among titles, so nodes
		// ticked by earlier tests are unticked before btOk applies the choice.
		click(main, "btRenrovanNodes");
		Stage nodes = window("RENROVAN Nodes");
		onFx(() -> ((TableView<NodeIdentifier>) nodes.getScene().lookup("#table")).getItems()
				.forEach(n -> n.setSelected(List.of(titles).contains(n.getTitle()))));
		click(nodes, "btOk");
	}

	private static void choose(String process) {
		// The process radios have fx:id rb plus the kind, for example rbTransition, and firing one
		// loads that kind's form into the pane.
		onFx(() -> ((ButtonBase) pane("Processes search").lookup("#rb" + process)).fire());
	}

	@Test
	void nodeWindowFromItsButtonAndSelectedNodesShown() {
		selectNodes(BASECOL, "CDMS");
		// Both search panes' db lists show the ticked nodes, and with a node chosen the Processes
		// search submit is enabled.
		assertEquals(List.of(BASECOL, "CDMS"), onFx(() -> new ArrayList<>(((ListView<?>) node("Species search", "db")).getItems())));
		assertEquals(List.of(BASECOL, "CDMS"), onFx(() -> new ArrayList<>(((ListView<?>) node("Processes search", "db")).getItems())));
		assertFalse(disabled("Processes search", "btSubmit"));
	}

	@Test
	void speciesSearchOpensTheResultsAndCopiesRows() throws Exception {
		selectNodes("CDMS", "JPL");
		type("Species search", "stoichiometric", "CO");
		fire("Species search", "btSubmit");
		waitUntil(() -> window("Species search result") != null);
		Stage result = window("Species search result");
		TableView<?> table = onFx(() -> (TableView<?>) result.getScene().lookup("#table"));
		// Two rows come back for CO; after selectAll, Ctrl+C copies one line per row, the first
		// starting with index 1 and a tab.
		assertEquals(2, onFx(() -> table.getItems().size()));
		String copied = onFx(() -> {
			table.getSelectionModel().selectAll();
			table.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.C, false, true, false, false));
			return Clipboard.getSystemClipboard().getString();
		});
		assertEquals(2, copied.split("\n").length);
		assertTrue(copied.startsWith("1\t") && copied.contains(CO));
		onFx(result::close);
	}

	@Test
	@SuppressWarnings("unchecked")
	void speciesSearchLeavesTheWindowFreeAndCancels() throws Exception {
		// Only CDMS is selected, and its entry in RegistryClient's private tapUrls map is then
		// pointed at a loopback ServerSocket with backlog 1, so the search connects there and gets
		// no reply.
		selectNodes("CDMS");
		// CDMS is reached on a socket that takes the query and never answers.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			((Map<String, URL>) field(RegistryClient.getInstance(), "tapUrls")).put("ivo://renrovan/cdms/renrovan-tap_12.07",
					new URL("http://localhost:" + silent.getLocalPort() + "/"));
			type("Species search", "stoichiometric", "CO");
			fire("Species search", "btSubmit");
			// accept waits at most 30 s for the query; once it arrives the search is in flight, so
			// submit stays disabled until Cancel enables it again.
			silent.setSoTimeout(30000);
			try (Socket query = silent.accept()) {
				assertTrue(disabled("Species search", "btSubmit"));
				fire("Species search", "btCancel");
				waitUntil(() -> !disabled("Species search", "btSubmit"));
			}
		} finally {
			// getTapServices is called in finally to rebuild the service URLs after the tapUrls
			// entry was replaced above.
			RegistryClient.getInstance().getTapServices();
		}
		// The cancelled search must not have opened a result window.
		assertNull(window("Species search result"));
	}

	@Test
	void processChooserLoadsEachForm() {
		choose("Transition");
		// wavelengthFrom belongs to the transition form and molTarget to the collision form; the
		// combination form has neither but has molecule.
		assertNotNull(onFx(() -> node("Processes search", "wavelengthFrom")));
		choose("Combination");
		assertNull(onFx(() -> node("Processes search", "wavelengthFrom")));
		assertNull(onFx(() -> node("Processes search", "molTarget")));
		assertNotNull(onFx(() -> node("Processes search", "molecule")));
		choose("Collision");
		assertNotNull(onFx(() -> node("Processes search", "molTarget")));
	}

	@Test
	void collisionSearchFillsTheCollisionTable() throws Exception {
		selectNodes(BASECOL);
		choose("Collision");
		type("Processes search", "molTarget", CO);
		type("Processes search", "stoichioCollider", "H2");
		fire("Processes search", "btSubmit");
		waitUntil(() -> !rows("Collisions").isEmpty());
		// Indexes count from 1. Every row has CO as first reactant and H2 as second, and carries a
		// non-empty uuid.
		assertEquals(List.of(1, 2), indexes("Collisions"));
		for (ProcessTable row : rows("Collisions")) {
			assertEquals(CO, ((CollisionTable) row).getReactants().get(0).getInChIKey());
			assertEquals("H2", ((CollisionTable) row).getReactants().get(1).getStoichiometricFormula());
			assertFalse(row.getUuid().isEmpty());
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void transitionSearchInAFrequencyRange() throws Exception {
		selectNodes("CDMS");
		choose("Transition");
		onFx(() -> {
			((ComboBox<WaveType>) node("Processes search", "cbWavelength")).setValue(WaveType.FREQUENCY);
			((ComboBox<String>) node("Processes search", "cbWavelengthUnit")).setValue("GHz");
		});
		type("Processes search", "molecule", CO);
		type("Processes search", "wavelengthFrom", "100");
		type("Processes search", "wavelengthTo", "250");
		// The label shows the bound converted to a wavelength in Å: 100 GHz gives 299792458 m/s /
		// 1e11 Hz = 0.00299792458 m = 2.99792458E7 Å.
		assertEquals("2.99792458E7", onFx(() -> ((javafx.scene.control.Label) node("Processes search", "lblWaveFrom")).getText()));
		fire("Processes search", "btSubmit");
		waitUntil(() -> !rows("Transitions").isEmpty());
		assertEquals(List.of(1), indexes("Transitions"));
	}

	@Test
	void combinationSearchSendsCollisionsAndTransitionsToTheirTables() throws Exception {
		selectNodes(BASECOL, "JPL");
		choose("Combination");
		type("Processes search", "molecule", CO);
		fire("Processes search", "btSubmit");
		waitUntil(() -> !rows("Collisions").isEmpty() && !rows("Transitions").isEmpty());
		// One combination search fills both tables: three collision rows and one transition row
		// from BASECOL and JPL.
		assertEquals(3, rows("Collisions").size());
		assertEquals(1, rows("Transitions").size());
	}

	private static void importPath(String path, String mode) throws Exception {
		// The mode radio has fx:id rbt plus the mode. btImport is disabled while an import runs,
		// so waiting for it to enable again marks the import's end.
		type("Import", "textPath", path);
		fire("Import", "rbt" + mode);
		fire("Import", "btImport");
		FxTestUtils.waitFx();
		waitUntil(() -> !disabled("Import", "btImport"));
	}

	@Test
	void importOfAFileOrUrlInEachModeAndRowNumbering() throws Exception {
		String basecol = Paths.get("stubs", "data", "basecol.xsams").toAbsolutePath().toString();
		importPath(basecol, "Collision");
		// Each import of basecol.xsams adds three collision rows, in both Collision and ColTrans
		// mode. Numbering goes on across imports to 6, and no transition row is added.
		waitUntil(() -> rows("Collisions").size() == 3);
		importPath(basecol, "ColTrans");
		waitUntil(() -> rows("Collisions").size() == 6);
		assertEquals(List.of(1, 2, 3, 4, 5, 6), indexes("Collisions"));
		assertTrue(rows("Transitions").isEmpty());

		// getTapServices fills RegistryClient before getTapURL is asked for CDMS. The imported URL
		// is its TAP address plus URL_SUFFIX_VSS2 and the URL-encoded SELECT_ALL query with an
		// InchiKey condition on CO.
		NodeIdentifier cdms = new NodeIdentifier("CDMS", "", "", true, "ivo://renrovan/cdms/renrovan-tap_12.07");
		RegistryClient.getInstance().getTapServices();
		String url = RegistryClient.getInstance().getTapURL(cdms) + QueryConstants.URL_SUFFIX_VSS2
				+ URLEncoder.encode(QueryConstants.SELECT_ALL + "InchiKey = '" + CO + "'", StandardCharsets.UTF_8);
		importPath(url, "Transition");
		waitUntil(() -> rows("Transitions").size() == 1);
		assertEquals(6, rows("Collisions").size());
		// The node's answer carries a query store link, the sample file none.
		assertFalse(rows("Transitions").get(0).getUuid().isEmpty());
		assertTrue(rows("Collisions").get(0).getUuid().isEmpty());

		// Clearing restarts the numbering, so the next import gives indexes 1 to 3 again.
		fire("Collisions", "btClear");
		assertTrue(rows("Collisions").isEmpty());
		importPath(basecol, "Collision");
		waitUntil(() -> rows("Collisions").size() == 3);
		assertEquals(List.of(1, 2, 3), indexes("Collisions"));
		fire("Transitions", "btClear");
		assertTrue(rows("Transitions").isEmpty());
	}

	private static void pressButton(String text) {
		// Buttons are found here by their text rather than by fx:id.
		onFx(() -> main.getScene().getRoot().lookupAll(".button").stream().map(n -> (Button) n)
				.filter(b -> b.getText().equals(text)).findFirst().get().fire());
	}

	@Test
	void helpAndChangelog() {
		pressButton("Help");
		Stage help = window("Help - Spectcol");
		assertNotNull(help);
		onFx(help::close);
		// System.out is swapped for a buffer only while Changelog is pressed and restored in
		// finally, so the printed line can be compared.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			pressButton("Changelog");
		} finally {
			System.setOut(out);
		}
		assertEquals("Changelog clicked", printed.toString().trim());
	}

	@Test
	void emptyPathBadNumberAndNoNodeGiveTheirAlerts() throws Exception {
		// An empty path gives an import alert, and "ten" in probaFrom gives a number alert on
		// submit; the test waits until both dialogs exist, then closeAlerts records their texts.
		type("Import", "textPath", "");
		fire("Import", "btImport");
		selectNodes("HITRAN");
		choose("Transition");
		type("Processes search", "probaFrom", "ten");
		fire("Processes search", "btSubmit");
		waitUntil(() -> onFx(() -> Window.getWindows().stream().filter(w -> w.getScene().getRoot() instanceof DialogPane).count() >= 2));
		closeAlerts();
		assertTrue(alerts.contains("Please select a url or an xsams file before"), alerts::toString);
		assertTrue(alerts.contains("A number is exected, in "), alerts::toString);

		// With no node selected, no search can be sent.
		click(main, "btRenrovanNodes");
		// btQuit closes the node window, and afterwards no node is selected, so both submits turn
		// disabled.
		click(window("RENROVAN Nodes"), "btQuit");
		assertTrue(disabled("Species search", "btSubmit"));
		assertTrue(disabled("Processes search", "btSubmit"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void queryTextFromTheFormFields() throws Exception {
		selectNodes(BASECOL, "CDMS");
		choose("Collision");
		type("Processes search", "molTarget", CO);
		type("Processes search", "particleCollider", "electron");
		// The two terms are sorted before comparing, so the order in which the form joins them
		// with AND does not matter.
		assertEquals(List.of("COLLIDER.ParticleName = 'electron'", "TARGET.InchiKey = '" + CO + "'"),
				List.of(query(true).split(" AND ")).stream().sorted().collect(Collectors.toList()));

		choose("Combination");
		type("Processes search", "stoichiometric", "CO");
		assertEquals("TARGET.MoleculeStoichiometricFormula = 'CO'", query(true));
		assertEquals("MoleculeStoichiometricFormula = 'CO'", query(false));

		choose("Transition");
		onFx(() -> ((ComboBox<String>) node("Processes search", "cbWavelengthUnit")).setValue("nm"));
		type("Processes search", "wavelengthFrom", "600");
		type("Processes search", "wavelengthTo", "500");
		onFx(() -> ((ComboBox<String>) node("Processes search", "cbUpStateUnit")).setValue("K"));
		type("Processes search", "upStateFrom", "100");
		type("Processes search", "lowStateTo", "20");
		type("Processes search", "probaFrom", "1e-5");
		type("Processes search", "probaTo", "1e-3");
		// Worked conversions: 600 and 500 nm become 6000.0 and 5000.0 Å, written low bound first
		// whatever order was typed; 100 K for the upper state gives 69.50348 (100 × 0.6950348 cm-1
		// per K); the lower bound of 20 appears as 20.0.
		List<String> terms = List.of("(RadTransWavelength>=5000.0 AND RadTransWavelength <= 6000.0)",
				"RadTransProbabilityA >= 1.0E-5 AND RadTransProbabilityA <= 0.001",
				"lower.StateEnergy <= 20.0", "upper.StateEnergy >= 69.50348");
		String query = query(false);
		terms.forEach(t -> assertTrue(query.contains(t), query));
		// Every term is contained and the lengths match, so the query is exactly these four terms
		// joined by AND, in some order.
		assertEquals(String.join(" AND ", terms).length(), query.length());

		// One bound alone; from 600 cm-1 up are the wavelengths up to 1e8/600 Å.
		onFx(() -> ((ComboBox<WaveType>) node("Processes search", "cbWavelength")).setValue(WaveType.WAVENUMBER));
		type("Processes search", "wavelengthTo", "");
		type("Processes search", "probaTo", "");
		// Clearing the upper bounds leaves one-sided terms: probaFrom alone gives only the >=
		// condition.
		String oneSided = query(false);
		assertTrue(oneSided.contains("RadTransWavelength <= 166666.66666666666"), oneSided);
		assertTrue(oneSided.contains("RadTransProbabilityA >= 1.0E-5"), oneSided);
	}

	@Test
	void fieldsFollowTheRestrictablesOfTheSelectedNodes() {
		selectNodes(BASECOL);
		choose("Collision");
		// Fields follow the restrictables of the selected nodes. With BASECOL alone, particle
		// colliders are enabled while ion colliders, the Species search symbol and the transition
		// wavelength are not. After switching to HITRAN, the wavelength and state-energy fields
		// and the Species search molecule field are enabled, while particle is not.
		assertFalse(disabled("Processes search", "particleCollider"));
		assertTrue(disabled("Processes search", "ionCollider"));
		assertTrue(disabled("Species search", "symbole"));
		choose("Transition");
		assertTrue(disabled("Processes search", "wavelengthFrom"));

		selectNodes("HITRAN");
		assertFalse(disabled("Processes search", "wavelengthFrom"));
		assertFalse(disabled("Processes search", "upStateFrom"));
		assertFalse(disabled("Species search", "molecule"));
		assertTrue(disabled("Species search", "particle"));
	}
}
