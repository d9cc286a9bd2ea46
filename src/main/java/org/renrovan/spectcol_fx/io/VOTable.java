package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;

/**
 *
 * This class allows to create a file and save it containing a table to create VOTable (xml file)
 */
public abstract class VOTable{

    protected final String lineSeparator = System.getProperty( "line.separator" );
    protected String tableType;

    public String getTableType(){
        return tableType;
    }

    /**
     * Subclasses write the TABLE header, FIELD list and rows. Only VOTableRate reads format.
     */
    protected abstract void createVOTable( Writer writer, String format) throws IOException;

    /**
     * Get the type of each field
     */
    public static String getTypeOfColumn(Object value){
        String res = "datatype=\"char\" arraysize=\"*\" unit=\"\"";
        if (value instanceof Integer) {
            res = "datatype=\"int\" unit=\"\"";
        } else if (value instanceof Double) {
            res = "datatype=\"double\" arraysize=\"\" unit=\"\"";
        }
        return res;
    }
}
