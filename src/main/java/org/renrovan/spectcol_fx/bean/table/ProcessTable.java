/*
 * Holds one loaded data set for display in a table: a comment, a source, the parsed XSAMS data, a
 * row index, an identifier and a case type, each as a JavaFX property for column binding. A plain
 * list of unselected quantum-number names is kept alongside without a property wrapper.
 */
package org.renrovan.spectcol_fx.bean.table;

import java.util.List;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.renrovan.xsams.schema.XSAMSData;

public class ProcessTable {

	/**
	 * A single space, available to subclasses.
	 */
	protected final static String ESCAPE = " ";
	
	private final IntegerProperty 				index;
	private final StringProperty 				comment;
	private final StringProperty 				source;
	private final ObjectProperty<XSAMSData> 	data;
	private final StringProperty				uuid;
	private final StringProperty				caseType;
	
	/**
	 * Null until setUnSelectedQNs is called.
	 */
	private List<String> unSelectedQNs = null;
	
	/**
	 * @param comment
	 * @param source
	 * @param xsamsData
	 * @param uuid
	 * @param caseType
	 */
	public ProcessTable(String comment, String source, XSAMSData xsamsData, String uuid, String caseType) {
        this.comment 		= new SimpleStringProperty(comment);
        this.source 		= new SimpleStringProperty(source);
        this.data 			= new SimpleObjectProperty<XSAMSData>(xsamsData);
        // Starts at 0 until setIndex is called.
        this.index 			= new SimpleIntegerProperty();
        this.uuid 			= new SimpleStringProperty(uuid);
        this.caseType 		= new SimpleStringProperty(caseType);
    }

    public final Integer getIndex() {
        return index.get();
    }

    public final void setIndex(Integer value) {
         // Unboxes its argument, so passing null throws NullPointerException.
         index.set(value);
    }

    public final IntegerProperty indexProperty() {
        return index;
    }

    public final String getComment() {
        return comment.get();
    }

    public final void setComment(String value) {
         comment.set(value);
    }

    public final StringProperty commentProperty() {
        return comment;
    }
    
    public final String getSource() {
        return source.get();
    }

    public final void setSource(String value) {
         source.set(value);
    }

    public final StringProperty sourceProperty() {
        return source;
    }

    public final XSAMSData getData() {
        return data.get();
    }

    public final void setData(XSAMSData value) {
         data.set(value);
    }

    public final ObjectProperty<XSAMSData> dataProperty() {
        return data;
    }

    public final String getUuid() {
        return uuid.get();
    }

    public final void setUuid(String value) {
         uuid.set(value);
    }

    public final StringProperty uuidProperty() {
        return uuid;
    }
   
    public final String getCaseType() {
        return caseType.get();
    }

    public final void setCaseType(String value) {
         caseType.set(value);
    }

    /**
     * Returns null instead of the property when the case type holds several semicolon-separated
     * values, e.g. "a;b" gives null while "a" returns the property. The case type must not be
     * null, or split throws NullPointerException.
     */
    public StringProperty caseTypeProperty() {
    	
    	if(caseType.get().split(";").length>1)
    			return null;    	
    	return caseType;
    }

	public List<String> getUnSelectedQNs() {
		return unSelectedQNs;
	}

	/**
	 * Stores the given list itself rather than a copy.
	 */
	public void setUnSelectedQNs(List<String> unSelectedQNs) {
		this.unSelectedQNs = unSelectedQNs;
	}
    
    
}
