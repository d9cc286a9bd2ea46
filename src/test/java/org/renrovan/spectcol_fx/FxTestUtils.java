package org.renrovan.spectcol_fx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.ButtonBase;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Runs the program's windows for the tests: starts the JavaFX toolkit once, runs code on its
 * thread and starts the program as a user does, accepting the terms popup when it shows.
 */
public final class FxTestUtils {

	private static boolean started;

	private FxTestUtils() {
	}

	public static synchronized void startToolkit() {
		if (!started) {
			Platform.startup(() -> Platform.setImplicitExit(false));
			started = true;
		}
	}

	/** Runs the code on the JavaFX thread and waits for its result. */
	public static <T> T onFx(final Callable<T> code) {
		startToolkit();
		final CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(code.call());
			} catch (final Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get(30, TimeUnit.SECONDS);
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void onFx(final Runnable code) {
		onFx(() -> {
			code.run();
			return null;
		});
	}

	/** Waits until all events queued so far on the JavaFX thread are handled. */
	public static void waitFx() {
		onFx(() -> null);
	}

	/** Returns the showing window with that title (or whose title starts with it), or null. */
	public static Stage window(final String title) {
		return onFx(() -> Window.getWindows().stream()
				.filter(w -> w instanceof Stage && ((Stage) w).getTitle() != null
						&& ((Stage) w).getTitle().startsWith(title))
				.map(w -> (Stage) w).findFirst().orElse(null));
	}

	/**
	 * Clicks the button with that fx:id in the window, as a user does: what the click throws goes
	 * to the JavaFX thread's handler, as in the running program.
	 */
	public static void click(final Stage stage, final String fxId) {
		startToolkit();
		Platform.runLater(() -> ((ButtonBase) stage.getScene().lookup("#" + fxId)).fire());
		waitFx();
	}

	/**
	 * Starts the program as a user does: the terms popup, when it shows, is accepted with its
	 * radio button and Submit. Returns the main window.
	 */
	public static Stage startProgram() {
		final Stage primary = onFx(() -> {
			final Stage stage = new Stage();
			new MainApp().start(stage);
			return stage;
		});
		final Stage popup = window("SPECTCOL v");
		if (popup != null) {
			click(popup, "accept");
			click(popup, "submit");
		}
		waitFx();
		return primary;
	}
}
