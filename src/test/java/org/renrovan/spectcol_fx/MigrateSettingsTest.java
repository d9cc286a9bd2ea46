/*
 * Checks MigrateSettings.compareVersion on sample version strings and the program's first start.
 * MainApp.start on a fresh Stage shows the terms popup, whose WebView must end up on Terms.html. A
 * submit alone keeps the popup open and the main window hidden. After the accept radio and a
 * submit, the popup closes, the main window shows, and "2502_r1" is stored under LicenseShown in
 * the user preferences.
 */
package org.renrovan.spectcol_fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.prefs.Preferences;

import javafx.concurrent.Worker;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class MigrateSettingsTest {

	@Test
	void compareVersionOrdersVersionsAndTakesAnUnreadableOneAsOlder() {
		assertTrue(MigrateSettings.compareVersion("1803", "2502_r1") < 0);
		// With the same 2502 prefix the _r part decides the order, so r0 sorts before r1.
		assertTrue(MigrateSettings.compareVersion("2502_r0", "2502_r1") < 0);
		assertEquals(0, MigrateSettings.compareVersion("2502_r1", "2502_r1"));
		assertTrue(MigrateSettings.compareVersion("2601_r1", "2502_r1") > 0);
		// The empty string sorts below "2502_r1", so an absent or unreadable stored version counts
		// as older than any real one.
		assertTrue(MigrateSettings.compareVersion("", "2502_r1") < 0);
	}

	@Test
	void firstRunShowsTheTermsAndAcceptingOpensTheMainWindow() throws Exception {
		// A first run: nothing stored yet (the tests' preferences live under target/).
		Preferences.userNodeForPackage(Setting.class).remove("LicenseShown");
		final Stage primary = FxTestUtils.onFx(() -> {
			final Stage stage = new Stage();
			new MainApp().start(stage);
			return stage;
		});
		final Stage popup = FxTestUtils.window("SPECTCOL v2502_r1");
		assertNotNull(popup);
		final WebView web = FxTestUtils.onFx(() -> (WebView) popup.getScene().lookup("#contentWeb"));
		// Polls the load worker up to 100 times, 100 ms apart (about 10 s), reading the engine on
		// the JavaFX thread each time; if the load never succeeds, the location assert below
		// fails.
		for (int i = 0; i < 100 && FxTestUtils.onFx(() -> web.getEngine().getLoadWorker().getState())
				!= Worker.State.SUCCEEDED; i++) {
			Thread.sleep(100);
		}
		assertTrue(FxTestUtils.onFx(() -> web.getEngine().getLocation()).endsWith("Terms.html"));

		// Submit with neither choice leaves the popup open.
		FxTestUtils.click(popup, "submit");
		assertTrue(FxTestUtils.onFx(popup::isShowing));
		assertFalse(FxTestUtils.onFx(primary::isShowing));

		FxTestUtils.click(popup, "accept");
		FxTestUtils.click(popup, "submit");
		FxTestUtils.waitFx();
		assertFalse(FxTestUtils.onFx(popup::isShowing));
		assertTrue(FxTestUtils.onFx(primary::isShowing));
		// The stored value is the same version that appears in the popup title looked up above.
		assertEquals("2502_r1", Preferences.userNodeForPackage(Setting.class).get("LicenseShown", null));

		// The next start goes straight to the main window.
		assertNull(Setting.load());
	}
}
