package org.renrovan.spectcol_fx.bean;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A database node of the registry, as a row of the node table. The selected property is written
 * back by the check box of its row.
 */
public class NodeIdentifier {

	private final StringProperty	title;
	private final StringProperty	description;
	private final StringProperty	status;
	private final BooleanProperty	selected;
	private final StringProperty	ivoId;

	/**
	 * @param title
	 * @param description
	 * @param status
	 * @param selected
	 * @param ivoId the registry identifier of the node
	 */
	public NodeIdentifier(String title, String description, String status, boolean selected, String ivoId) {
		this.title 			= new SimpleStringProperty(title);
		this.description 	= new SimpleStringProperty(description);
		this.status 		= new SimpleStringProperty(status);
		this.selected 		= new SimpleBooleanProperty(selected);
		this.ivoId 			= new SimpleStringProperty(ivoId);
	}

	public final String getTitle() {
		return title.get();
	}

	public final StringProperty titleProperty() {
		return title;
	}

	public final StringProperty descriptionProperty() {
		return description;
	}

	public final StringProperty statusProperty() {
		return status;
	}

	public final boolean getSelected() {
		return selected.get();
	}

	public final void setSelected(boolean value) {
		selected.set(value);
	}

	public final BooleanProperty selectedProperty() {
		return selected;
	}

	public final String getIvoId() {
		return ivoId.get();
	}

	public final StringProperty ivoIdProperty() {
		return ivoId;
	}
}
