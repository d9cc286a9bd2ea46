/*
 * Checks that a table reaches other SAMP clients as a table.load.votable message, and that the
 * user gets an alert when no hub runs. Test order matters. The first test runs before any hub
 * exists in the temporary home. The second starts JSAMP's hub in this JVM and connects a listening
 * client. It then checks the name parameter and the file behind the url parameter. setUp points
 * user.home at the temporary directory, so the hub's lockfile and the clients' search for it both
 * land there, and tearDown restores the real value.
 */
package org.renrovan.spectcol_fx.controller.processes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubProfile;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardHubProfile;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.renrovan.spectcol_fx.FxTestUtils;
import org.renrovan.spectcol_fx.io.VOTable;

/**
 * A SAMP button sends the table to the hub as table.load.votable; without a hub the user gets an
 * alert. The hub is JSAMP's own, started in this JVM, with its lockfile in a temporary home.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SampManagerTest {

	@TempDir
	static Path home;
	private static String userHome;

	/** A one-row energy table. */
	private final VOTable table = new VOTable() {
		{
			// The second test expects exactly this value back as the message's name parameter.
			tableType = "Sp_CO_Energy";
		}

		@Override
		protected void createVOTable(Writer writer, String format) throws IOException {
			// Writes one row and leaves the tags open; the second test still expects the sent file
			// to end with </VOTABLE>.
			writer.write("<TABLE name=\"Energy\"><FIELD name=\"E\" datatype=\"double\"/><DATA><TABLEDATA><TR><TD>3.84</TD></TR>");
		}
	};

	@BeforeAll
	static void setUp() {
		userHome = System.getProperty("user.home");
		// Must be set before any SAMP code looks up the hub lockfile, which the standard profile
		// keeps in the user's home.
		System.setProperty("user.home", home.toString());
		FxTestUtils.startToolkit();
	}

	@AfterAll
	static void tearDown() {
		System.setProperty("user.home", userHome);
	}

	@Test
	@Order(1)
	void noHubGivesAlert() throws Exception {
		SampManager.getInstance().sampProcess(table);
		String shown = null;
		// Polls up to 50 times at 200 ms, about 10 seconds, because the alert is shown
		// asynchronously on the FX thread.
		for (int i = 0; i < 50 && shown == null; i++) {
			Thread.sleep(200);
			// Windows are read and closed on the FX thread; closing the dialog keeps it from being
			// found by later checks.
			shown = FxTestUtils.onFx(() -> {
				for (Window w : Window.getWindows()) {
					if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
						((Stage) w).close();
						return ((DialogPane) w.getScene().getRoot()).getContentText();
					}
				}
				return null;
			});
		}
		assertTrue(shown != null && shown.startsWith("No SAMP hub is running"), shown);
	}

	@Test
	@Order(2)
	void tableIsSentToListeningClient() throws Exception {
		// Hub without a GUI, with only the standard XML-RPC profile and no extra profiles; it
		// writes its lockfile into the temporary home.
		Hub hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] { new StandardHubProfile() }, new HubProfile[0]);
		HubConnector listener = new HubConnector(DefaultClientProfile.getProfile());
		try {
			CompletableFuture<Message> received = new CompletableFuture<>();
			// The handler hands the received message to the future so the test thread can wait for
			// it; returning null gives an empty response.
			listener.addMessageHandler(new AbstractMessageHandler("table.load.votable") {
				@Override
				public Map<?, ?> processCall(HubConnection connection, String senderId, Message message) {
					received.complete(message);
					return null;
				}
			});
			// Subscriptions are computed from the handler added above, so the listener subscribes
			// only to table.load.votable before it connects.
			listener.declareSubscriptions(listener.computeSubscriptions());
			listener.setActive(true);
			assertTrue(listener.isConnected());

			SampManager.getInstance().sampProcess(table);

			// Fails with a timeout if nothing arrives within 20 seconds.
			Message message = received.get(20, TimeUnit.SECONDS);
			assertEquals("Sp_CO_Energy", message.getParam("name"));
			// The url parameter is read as a file URL and turned into a local path.
			String vot = Files.readString(Paths.get(new URL((String) message.getParam("url")).toURI()), StandardCharsets.UTF_8);
			assertTrue(vot.contains("<TD>3.84</TD>") && vot.trim().endsWith("</VOTABLE>"), vot);
		} finally {
			// Runs even when an assertion fails, so the client disconnects and the hub stops
			// before the JVM goes on.
			listener.setActive(false);
			hub.shutdown();
		}
	}
}
