/*
 * Writes a VOTable TABLE for a partition function: three FIELDs (index, temperature, Q), then one
 * TR per entry holding a 1-based position index, the entry's temperature and its quantity value.
 * The format argument is not used.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;

/**
 *
 * This class allows to create a file and save it containing a table to create VOTable (xml file)
 */
public class VOTablePartitionFunc extends VOTable{

    private static final String              TABLENAME = "Partition function table";
    /**
     * Keeps the constructor's list itself, so the rows reflect its contents at the time
     * createVOTable runs.
     */
    List<PartitionFuncTable>     data;

    public VOTablePartitionFunc(String type, List<PartitionFuncTable> data){
        this.tableType = type;
        this.data = data;
    }

    @Override
    protected void createVOTable( Writer writer, String format)  throws IOException{

        writer.write("<TABLE name=\""+TABLENAME+"\">"+lineSeparator);
        writer.write("<DESCRIPTION>partition function comment</DESCRIPTION>");
        writer.write("<FIELD ID=\"col1\" name=\"Index\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col2\" name=\"T[K]\" datatype=\"double\" arraysize=\"\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col3\" name=\"Q\" datatype=\"double\" arraysize=\"\" unit=\"\"/>"+lineSeparator);

        writer.write("<DATA><TABLEDATA>"+lineSeparator);

        int index;
        for (int i = 0; i < data.size(); i++) {
            writer.write("<TR>"+lineSeparator);
            // The index counts list positions, so three entries give rows 1, 2 and 3 whatever
            // their temperatures.
            index = i+1;
            writer.write("<TD>"+index+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).temperatureProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).quantityProperty().get()+"</TD>"+lineSeparator);
            writer.write("</TR>"+lineSeparator);
        }
    }

}
