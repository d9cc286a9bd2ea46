package org.renrovan.spectcol_fx.controller.processes;

import java.util.HashMap;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;

import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Abstract class for the form controller.
 */
public abstract class AbstractFormController {

	private static final String QUERYSTORE_FIELD = "Query Store Link:";
    private static final String QUERY_TOKEN = "queryToken=";

    public abstract List<?> getTableListFromXsams(XSAMSData result, String source, String uuid, HashMap<String, String> caseType);

	protected abstract void disableFields(boolean state);

	protected abstract void disableProcessForm(boolean value);

	protected abstract void executeQuery();

	/**
	 * Locks the form and shows a wait cursor, then runs executeQuery on a background thread. The
	 * form is unlocked however the task ends.
	 */
	protected void doSearch(Button btSubmit) {
		// Call the resources
		final Cursor oldCursor = btSubmit.getCursor();
		btSubmit.getScene().setCursor(Cursor.WAIT);
		disableFields(true);
		disableProcessForm(true);
		btSubmit.setDisable(true);

		// Task to query the dao
		Service<Void> queryService = new Service<Void>() {
			@Override
			protected Task<Void> createTask() {
				return new Task<Void>() {
					@Override
					protected Void call() throws Exception {
						// This runs off the FX application thread, so implementations must not
						// change scene nodes directly.
						executeQuery();
						return null;
					}
				};
			}
		};

		// Listen to the task to know when to change the cursor and to display
		// the result.
		queryService.stateProperty().addListener(new ChangeListener<Worker.State>() {
			// State changes are reported on the FX application thread, so restoring the controls
			// here is allowed.
			@Override
			public void changed(ObservableValue<? extends Worker.State> observableValue, Worker.State oldValue,
					Worker.State newValue) {
				switch (newValue) {
					// All three end states unlock the form, so a failed or cancelled query never
					// leaves it disabled.
					case SUCCEEDED:
					case CANCELLED:
					case FAILED:

						 //Restore the content
						btSubmit.getScene().setCursor(oldCursor);
						enableFields();
						disableProcessForm(false);
						btSubmit.setDisable(false);
						// A search that threw is shown to the user.
						if (newValue == Worker.State.FAILED) {
							ErrorMessage.displayAlert(Alert.AlertType.ERROR, "The search failed: " + queryService.getException());
						}
						break;
					default:
						break;
				}
			}
		});

		// Start the service (querying and results treat)
		queryService.start();
	}

    protected String getUuidFromQueryStore(XSAMSData result) {
        String uuid = "";
        // The token follows QUERY_TOKEN in the link after QUERYSTORE_FIELD, up to a space or '&'.
        String comments = result.getComments() == null ? "" : result.getComments();
        int link = comments.indexOf(QUERYSTORE_FIELD);
        int token = link < 0 ? -1 : comments.indexOf(QUERY_TOKEN, link);
        if (token >= 0)
            uuid = comments.substring(token + QUERY_TOKEN.length()).split("[\\s&]")[0];
		return uuid;
    }

	/**
	 * Get a mapping between the code RESTful webservice and the case type.
	 */
	protected abstract HashMap<String, String> getCaseType(XSAMSData result);

	protected abstract void enableFields();

}
