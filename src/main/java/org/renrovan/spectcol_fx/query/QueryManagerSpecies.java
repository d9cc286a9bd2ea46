/*
 * Species-only variant of QueryManager that runs the same blocking search but asks the node for
 * SELECT Species instead of SELECT *. search has to be overridden: inside QueryManager, new
 * Search() names QueryManager's inner class, while here it resolves to the inner class declared
 * below. The node and query fields, the task field read by cancelQuery, and ERROR_MESSAGE are all
 * inherited and shared with the base class.
 */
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

public class QueryManagerSpecies extends QueryManager {

    /**
     * Hides QueryManager.Search. At call time on the executor thread it reads the inherited node
     * and query fields that search sets before submitting.
     */
    class Search implements Callable<XSAMSData> {
        /**
         * Method called by the asynchronous task manager, to perform the query.
         */
        @Override
        public XSAMSData call() throws IOException {
            // With nothing to ask, the task yields null, and search returns that null unchanged.
            if (node == null || query == null || query.isEmpty()) {
                return null;
            }
            URL nodeUrl = RegistryClient.getInstance().getTapURL(node);

            // Request with TAP URL + VSS2 sync suffix (FORMAT=XSAMS) + query.
            String request = nodeUrl + QueryConstants.URL_SUFFIX_VSS2;

            // Encoding the query URL.
            request += URLEncoder.encode(QueryConstants.SELECT_SPECIES + query, "UTF-8");
            // An IOException thrown here reaches search as an ExecutionException from get().
            return XsamsIO.readXsamsURL(new URL(request));
        }
    }

    /**
     * A separate logger, so failures are logged under this class's name.
     */
    private static Logger logger = LogManager.getLogger(QueryManagerSpecies.class);

    @Override
    public XSAMSData search(String query, NodeIdentifier node, final String type) {
        // These fields must be set before the task is built, because Search reads them only when
        // it runs.
        this.query = query;
        this.node = node;
        XSAMSData result = null;
        FutureTask<XSAMSData> current = new FutureTask<>(new Search());
        task = current;
        // A new single-thread executor is created for each call.
        ExecutorService es =  Executors.newSingleThreadExecutor();

        es.submit(current);

        try {
            // Blocks the caller until the request finishes or fails, or until cancelQuery cancels
            // the task, which raises CancellationException.
            result = current.get();
        } catch (CancellationException | InterruptedException | ExecutionException e) {
            logger.error("Failed to search ", e);
            // The alert is posted to the JavaFX application thread. With type "species", it reads
            // "Failed to search species".
            Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR,ERROR_MESSAGE + type));
        } finally {
            // shutdown lets the worker thread exit once the task has finished.
            es.shutdown();
            es = null;
        }
        // Null after any failure or for empty input, otherwise the parsed XSAMS data.
        return result;
    }

}
