/*
 * Writes one VOTable TABLE element for radiative-transition entries: a name and description, eight
 * fixed FIELD declarations, then a TABLEDATA section with one TR per list entry. Each TR holds a
 * 1-based index and seven of the entry's property values, in the same order as the fields. The
 * format argument is not used.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.EinsteinTable;

/**
 *
 * This class allows to create a file and save it containing a table to create VOTable (xml file)
 */
public class VOTableEinstein extends VOTable {

    private static final String          TABLENAME = "Einstein table";
    /**
     * Holds the list passed to the constructor itself, so entries changed before createVOTable
     * runs appear in the output.
     */
    List<EinsteinTable>           data;

    public VOTableEinstein(String type, List<EinsteinTable> data){
        // tableType receives the constructor's first argument; VOTableFactory passes its voTitle
        // there.
        this.tableType = type;
        this.data = data;
    }

    @Override
    protected void createVOTable( Writer writer, String format)  throws IOException{

        writer.write("<TABLE name=\""+TABLENAME+"\">"+lineSeparator);
        writer.write("<DESCRIPTION>einstein comment</DESCRIPTION>");
        // These eight FIELD lines fix the column order; the TD cells in the loop follow the same
        // order, so a new column needs both a FIELD and a TD.
        writer.write("<FIELD ID=\"col1\" name=\"Index\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col2\" name=\"Upper level\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col3\" name=\"Lower level\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col4\" name=\"Frequency\" datatype=\"double\" arraysize=\"\" unit=\"MHz\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col5\" name=\"Einstein coefficient\" datatype=\"double\" arraysize=\"\" unit=\"1/s\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col6\" name=\"log(intensity)\" datatype=\"double\" arraysize=\"\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col7\" name=\"Uncertainty\" datatype=\"double\" arraysize=\"\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col8\" name=\"Upper degeneracy\" datatype=\"int\" unit=\"\"/>"+lineSeparator);

        writer.write("<DATA><TABLEDATA>"+lineSeparator);

        int index;
        for (int i = 0; i < data.size(); i++) {
            writer.write("<TR>"+lineSeparator);
            // The index is positional, so the first entry is 1 regardless of its level numbers.
            index = i+1;
            writer.write("<TD>"+index+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).upperLevelProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).lowerLevelProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).frequencyProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).coefficientsProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).logIntensityProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).uncertaintyProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).upperDegeneracyProperty().get()+"</TD>"+lineSeparator);
            writer.write("</TR>"+lineSeparator);
        }
    }

}
