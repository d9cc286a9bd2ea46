package org.renrovan.spectcol_fx.controller.processes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.renrovan.spectcol_fx.FxTestUtils;
import org.renrovan.spectcol_fx.bean.table.ProcessTable;
import org.renrovan.spectcol_fx.controller.processes.collision.CollisionTableController;
import org.renrovan.spectcol_fx.controller.processes.transition.TransitionTableController;

/**
 * Drives the result tables of the running program and the windows they open, as a user does: rows
 * come in through the import form, buttons are fired, dialogs answered, and the system's save
 * dialog is filled in with xdotool.
 */
public final class ResultWindows {

	private ResultWindows() {
	}

	public static Stage start() {
		return FxTestUtils.startProgram();
	}

	public static CollisionTableController collisions() {
		return GroupManager.getInstance().getCollision();
	}

	public static TransitionTableController transitions() {
		return GroupManager.getInstance().getTransition();
	}

	/** Imports a file through the import form ("rbtCollision" or "rbtTransition") and waits for its rows. */
	public static void importFile(Stage main, String path, String radio, ProcessViewController<?> into) {
		int before = FxTestUtils.onFx(() -> into.getTableData().size());
		FxTestUtils.onFx(() -> {
			((TextField) main.getScene().lookup("#textPath")).setText(Path.of(path).toAbsolutePath().toString());
			((RadioButton) main.getScene().lookup("#" + radio)).fire();
			((Button) main.getScene().lookup("#btImport")).fire();
		});
		waitFor(() -> FxTestUtils.onFx(() -> into.currentTable.getItems().size() > before));
	}

	/** Selects the first row of a process table whose comment contains the text or that shows it in a cell. */
	/**
	 * Starts the program and imports the CO collisions (the sample and the test file) and the CDMS
	 * transitions. Returns the windows then showing.
	 */
	public static List<Window> startWithSamples() {
		Stage main = start();
		importFile(main, "stubs/data/basecol.xsams", "rbtCollision", collisions());
		importFile(main, "src/test/resources/co-h2-colliders.xsams", "rbtCollision", collisions());
		importFile(main, "stubs/data/cdms.xsams", "rbtTransition", transitions());
		return showing();
	}

	public static <T extends ProcessTable> T select(ProcessViewController<T> table, String text) {
		return FxTestUtils.onFx(() -> {
			for (T r : table.currentTable.getItems()) {
				if (r.getComment().contains(text) || table.currentTable.getColumns().stream()
						.anyMatch(c -> text.equals(String.valueOf(c.getCellData(r))))) {
					table.currentTable.getSelectionModel().select(r);
					return r;
				}
			}
			throw new AssertionError("no row with " + text);
		});
	}

	/** Selects a row and presses one of the table's buttons. */
	public static <T extends ProcessTable> T press(ProcessViewController<T> table, String text, String button) {
		T row = select(table, text);
		fire(table.currentTable.getParent(), button);
		return row;
	}

	/** Fires a button (by fx:id, or by its text) under a node; dialogs it opens stay open. */
	public static void fire(Parent root, String button) {
		ButtonBase b = FxTestUtils.onFx(() -> find(root, button));
		Platform.runLater(b::fire);
		FxTestUtils.waitFx();
	}

	private static ButtonBase find(Parent root, String button) {
		Node n = root.lookup("#" + button);
		if (n != null) {
			return (ButtonBase) n;
		}
		return root.lookupAll(".button").stream().map(ButtonBase.class::cast)
				.filter(x -> button.equals(x.getText())).findFirst().orElseThrow();
	}

	/** Waits for the showing window whose title starts with the text. */
	public static Stage window(String title) {
		waitFor(() -> FxTestUtils.window(title) != null);
		return FxTestUtils.window(title);
	}

	public static <T> TableView<T> table(Stage stage, String id) {
		if (Platform.isFxApplicationThread()) {
			return (TableView<T>) stage.getScene().lookup("#" + id);
		}
		return FxTestUtils.onFx(() -> table(stage, id));
	}

	public static void close(Stage... stages) {
		FxTestUtils.onFx(() -> Arrays.stream(stages).forEach(Stage::close));
	}

	/** The windows showing now, to keep when closing the ones a test opened. */
	public static List<Window> showing() {
		return FxTestUtils.onFx(() -> new ArrayList<>(Window.getWindows()));
	}

	/** Closes every window not in the list, what a test left open included. */
	public static void closeAllBut(List<Window> kept) {
		FxTestUtils.onFx(() -> new ArrayList<>(Window.getWindows()).stream().filter(w -> !kept.contains(w))
				.forEach(w -> ((Stage) w).close()));
	}

	/** Waits for a dialog (alert, choice, text input) and returns its pane. */
	public static DialogPane dialog() {
		waitFor(() -> pane() != null);
		return pane();
	}

	private static DialogPane pane() {
		return FxTestUtils.onFx(() -> Window.getWindows().stream()
				.filter(w -> w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane)
				.map(w -> (DialogPane) w.getScene().getRoot()).findFirst().orElse(null));
	}

	/** Answers the dialog: sets its text field or choice when a value is given, then presses the button. */
	public static void answer(DialogPane pane, String value, String button) {
		Platform.runLater(pressing(pane, value, button));
		waitFor(() -> FxTestUtils.onFx(() -> pane.getScene() == null || !pane.getScene().getWindow().isShowing()));
	}

	public static Runnable pressing(DialogPane pane, String value, String button) {
		return () -> {
			if (value != null && pane.lookup(".combo-box") != null) {
				((ComboBox<String>) pane.lookup(".combo-box")).getSelectionModel().select(value);
			} else if (value != null) {
				((TextField) pane.lookup(".text-field")).setText(value);
			}
			ButtonType type = pane.getButtonTypes().stream().filter(t -> t.getText().equals(button)).findFirst()
					.orElseThrow(() -> new AssertionError(button + " not in " + pane.getButtonTypes() + " of " + pane.getContentText()));
			((Button) pane.lookupButton(type)).fire();
		};
	}

	/** Presses a button that opens the system's save dialog, and saves under that file name. */
	public static String saveAs(Parent root, String button, Path file) throws IOException {
		ButtonBase b = FxTestUtils.onFx(() -> find(root, button));
		return saveAs(b::fire, file);
	}

	/** Runs the action on the JavaFX thread; it opens the system's save dialog, filled in with the file name. */
	public static String saveAs(Runnable action, Path file) throws IOException {
		fillSaveDialog(action, file, () -> Files.exists(file));
		return Files.readString(file, StandardCharsets.UTF_8);
	}

	/** Presses a button that opens the system's save dialog, saves under that name and returns the alert of the failed save. */
	public static DialogPane saveFails(Parent root, String button, Path file) {
		ButtonBase b = FxTestUtils.onFx(() -> find(root, button));
		// The alert is looked for by its title: the JavaFX thread does not answer while the dialog shows.
		fillSaveDialog(b::fire, file, () -> xdotool("search", "--onlyvisible", "--name", "^Error$").stream().anyMatch(w -> !w.isEmpty()));
		return dialog();
	}

	private static void fillSaveDialog(Runnable action, Path file, Supplier<Boolean> done) {
		List<String> before = xdotool("search", "--onlyvisible", "--name", "");
		Platform.runLater(action);
		String[] chooser = new String[1];
		waitFor(() -> {
			List<String> now = xdotool("search", "--onlyvisible", "--name", "");
			now.removeAll(before);
			chooser[0] = now.stream().filter(w -> xdotool("getwindowgeometry", w).toString().matches(".*\\d{3,}x\\d{3,}.*"))
					.findFirst().orElse(null);
			return chooser[0] != null;
		});
		sleep(1000);
		xdotool("windowfocus", "--sync", chooser[0]);
		xdotool("type", "--delay", "5", file.toString());
		// The path completion of the dialog may take the first Return.
		waitFor(() -> {
			xdotool("key", "Return");
			sleep(1000);
			return done.get();
		});
		FxTestUtils.waitFx();
	}

	private static List<String> xdotool(String... args) {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "xdotool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			List<String> out = new ArrayList<>(Arrays.asList(new String(p.getInputStream().readAllBytes()).split("\\s+")));
			p.waitFor();
			return out;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void waitFor(Supplier<Boolean> condition) {
		for (int i = 0; i < 150; i++) {
			if (condition.get()) {
				return;
			}
			sleep(100);
		}
		throw new AssertionError("timed out");
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
