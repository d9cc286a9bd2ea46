package org.renrovan.spectcol_fx.query;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.registry.RegistryClient;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * A class providing methods to launch a synchronous query on a RENROVAN node using
 * the TAP protocol.
 *
 */
public class QueryManager {

	/**
	 * The query asynchronous task.
	 */
	protected FutureTask<XSAMSData> task;

	/**
	 * The query.
	 */
	protected String query;

	protected NodeIdentifier node;

	protected String errorMessage;

	protected final String ERROR_MESSAGE = "Failed to search ";

	private static final Logger logger = LogManager.getLogger(QueryManager.class);

	/**
	 * Method to perform a query on the given node.
	 *
	 * @param query query
	 * @param node node seleted for the query
	 * @param type type of the query
	 */
	public XSAMSData search(String query, NodeIdentifier node, final String type) {

		this.query = query;
		this.node = node;
		XSAMSData result = null;
		// A fresh single-thread executor per call; it is shut down in finally so its thread does
		// not linger. The task is kept in a local too, since cancelQuery clears the field.
		FutureTask<XSAMSData> current = new FutureTask<>(new Search());
		task = current;
		ExecutorService es;

		es = Executors.newSingleThreadExecutor();

		es.submit(current);

		try {
			result = current.get();
		} catch (CancellationException | InterruptedException | ExecutionException e) {
			logger.error("Failed to search ", e);
			// The alert is posted with runLater because it must be shown on the JavaFX Application
			// Thread, which this method may not be running on.
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,ERROR_MESSAGE + type));
		} finally {
			es.shutdown();
			es = null;
		}
		return result;
	}

	public void cancelQuery() {
		if (task != null) {
			// Passing true interrupts the worker; the waiting get then throws
			// CancellationException, so search returns null and shows the alert.
			task.cancel(true);
			task = null;
		}
	}

	/**
	 * The search task.
	 */
	class Search implements Callable<XSAMSData> {
		/**
		 * Method called by the asynchronous task manager, to perform the query.
		 */
		@Override
		public XSAMSData call() throws IOException {
			// Nothing is requested for a missing node or an empty query; the caller receives null.
			if (node == null || query == null || query.isEmpty()) {
				return null;
			}
			URL nodeUrl = RegistryClient.getInstance().getTapURL(node);
			// Request with TAP URL + VSS2 sync suffix (FORMAT=XSAMS) + query.
			String request = nodeUrl + QueryConstants.URL_SUFFIX_VSS2;
			// Encoding the query URL.
			request += URLEncoder.encode(QueryConstants.SELECT_ALL + query, "UTF-8");
			return XsamsIO.readXsamsURL(new URL(request));
		}
	}
}
