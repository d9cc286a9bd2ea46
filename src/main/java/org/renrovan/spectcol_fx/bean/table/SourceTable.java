/*
 * Presents one bibliographic source as a table row, with a JavaFX property getter per column. Each
 * getter wraps the current value of the held source in a new property on every call, so setting a
 * returned property never changes the source. Author and editor text is built by SourcesTypeUtils
 * from the source's author and editor lists.
 */
package org.renrovan.spectcol_fx.bean.table;

import java.util.Date;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.renrovan.spectcol_fx.controller.processes.SourcesTypeUtils;
import org.renrovan.xsams.schema.SourceType;

public class SourceTable {

	/**
	 * Set only by the constructor; the getters assume it is non-null.
	 */
	private SourceType source;	
	
	public SourceTable(SourceType source) {
	    this.source= source;
	}
		
    public SourceType getSource() { return this.source; }

    
    public final StringProperty categoryProperty() { 
    	// Requires a category, since value() is called on it directly.
    	return new SimpleStringProperty(source.getCategory().value());	     
    }
    
    public final StringProperty nameProperty() {
    	return new SimpleStringProperty(source.getSourceName());
    }
    
    public final ObjectProperty<Integer> yearProperty() {
        // Wraps the year as returned by the source, which may be null.
        return  new SimpleObjectProperty<Integer>(source.getYear()); 
    }
    
    public final StringProperty authorProperty() {
    	
        // Formatting of the author list is left entirely to SourcesTypeUtils.
        String authors = SourcesTypeUtils.getInstance().getAuthors(source.getAuthors());
        
        return new SimpleStringProperty(authors);
    }
    
    public final StringProperty titleProperty() {
        return new SimpleStringProperty(source.getTitle());
    }
    
    public final StringProperty volumeProperty() {
        return new SimpleStringProperty(source.getVolume());
    }
    
    public final StringProperty doiProperty() {
        // Shows the digital object identifier text as stored.
        return new SimpleStringProperty(source.getDigitalObjectIdentifier());
    }
    
    public final StringProperty pageBeginProperty() {
        return new SimpleStringProperty(source.getPageBegin());
    }
    
    public final StringProperty pageEndProperty() {
        return new SimpleStringProperty(source.getPageEnd());
    }
    
    public final StringProperty uniResourceProperty() {
        return new SimpleStringProperty(source.getUniformResourceIdentifier());
    }
    
    public final StringProperty publisherProperty() {
        return new SimpleStringProperty(source.getPublisher());
    }
    
    public final StringProperty cityProperty() {
        return new SimpleStringProperty(source.getCity());
    }

    public final StringProperty editorProperty() {
        // Editors are formatted the same way as authors.
        String editors = SourcesTypeUtils.getInstance().getEditors(source.getEditors());
        return new SimpleStringProperty(editors);
    }

    public final SimpleObjectProperty<Date> productionDateProperty() {
        // Holds the source's production date object as returned, which may be null.
        return  new SimpleObjectProperty<Date>(source.getProductionDate()); 
    }
    
    public final StringProperty versionProperty() {
        return new SimpleStringProperty(source.getVersion());
    }
    
    public final StringProperty commentProperty() {
        return new SimpleStringProperty(source.getComments());
    }
    
    public final StringProperty sourceIDProperty() {
        // Exposes the identifier used to refer to this source.
        return new SimpleStringProperty(source.getSourceID());
    }
  
}
