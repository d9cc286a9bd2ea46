/*
 * Extends the collision table row with a scaling factor and a text index property for display; the
 * factor is set from the constructor and can be changed through setScalar.
 */
package org.renrovan.spectcol_fx.bean.table;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.ObservableList;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.xsams.schema.XSAMSData;

public class ScaledCollisionTable extends CollisionTable {

	/**
	 * Holds whatever factor is passed in, including null.
	 */
	private Double scalar;
	
	private final StringProperty 				indexString;
	
	public Double getScalar() {
		return scalar;
	}

	public void setScalar(Double scalar) {
		this.scalar = scalar;
	}

	
	public ScaledCollisionTable(String comment, String source, XSAMSData data,
			ObservableList<Element> elements, Double factor, String uuid, String caseType) {
		
		// The other arguments go straight to the parent constructor; only the factor and the index
		// text are handled here.
		super(comment,source,data,elements,uuid,caseType);
		this.scalar = factor;
		
		// Created with no initial value; set it with setIndexString.
		indexString = new SimpleStringProperty();
	}
	
	
    public final String getIndexString() {
        return indexString.get();
    }

    public final void setIndexString(String value) {
         indexString.set(value);
    }

    public final StringProperty indexStringProperty() {
        return indexString;
    }
}
