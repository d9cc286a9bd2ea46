package org.renrovan.spectcol_fx.controller.processes;

import java.io.File;
import java.io.IOException;

import javafx.scene.control.Alert;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.io.FileIO;
import org.renrovan.spectcol_fx.io.VOTable;

/**
 * Singleton that sends the result tables to the SAMP hub, so that other tools (TOPCAT, ...) load
 * them.
 */
public class SampManager {
	private static final Logger logger = LogManager.getLogger(SampManager.class);

	private static final String MTYPE_LOAD_VOTABLE = "table.load.votable";
	private static final String NO_HUB = "No SAMP hub is running: start a hub (e.g. TOPCAT) and try again.";
	private static final String NOT_SENT = "The table could not be sent through SAMP.";

	/**
	 * Format given to the VOTable writer. Only the rate coefficients read it: any value other
	 * than "All temperatures" writes one row per transition, as the rate coefficient window shows.
	 */
	private static final String FORMAT = "";

	private final HubConnector connector;

	private SampManager() {
		connector = new HubConnector(DefaultClientProfile.getProfile());
		Metadata meta = new Metadata();
		meta.setName("Spectcol FX");
		connector.declareMetadata(meta);
	}

	/**
	 * Holder
	 */
	private static class SampManagerHolder {
		private final static SampManager instance = new SampManager();
	}

	public static SampManager getInstance() {
		return SampManagerHolder.instance;
	}

	/**
	 * Write the table to a temporary VOTable file and ask every SAMP client to load it.
	 *
	 * @param voTable the table to send
	 */
	public void sampProcess(VOTable voTable) {
		// The table type (the VO title) names both the file and the table in the receivers.
		File file = FileIO.getInstance().createTemporaryFile(voTable.getTableType());
		if (file == null) {
			return;
		}
		file.deleteOnExit();
		try {
			FileIO.getInstance().writeToVOTableFile(voTable, file, FORMAT);
			// Connects on first use, or again after the hub went away; null when there is no hub.
			HubConnection connection = connector.getConnection();
			if (connection == null) {
				ErrorMessage.displayAlert(Alert.AlertType.WARNING, NO_HUB);
				return;
			}
			Message message = new Message(MTYPE_LOAD_VOTABLE);
			message.addParam("url", file.toURI().toURL().toString());
			message.addParam("name", voTable.getTableType());
			connection.notifyAll(message);
		} catch (IOException e) {
			// SampException is an IOException too.
			logger.error(NOT_SENT, e);
			ErrorMessage.displayAlert(Alert.AlertType.ERROR, NOT_SENT);
		}
	}
}
