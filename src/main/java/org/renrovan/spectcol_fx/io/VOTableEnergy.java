/*
 * Writes a VOTable TABLE for energy levels: three fixed FIELDs for state, energy and degeneracy,
 * then one text FIELD per quantum-number name of the first entry. Each entry then gets a TR with
 * its index, energy, degeneracy and one TD per column name held by the shared DynamicColumn
 * instance. The quantum-number FIELDs and cells come from these two separate name lists, so
 * changes to either must keep them matched.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.controller.processes.DynamicColumn;

/**
 *
 * This class allows to create a file and save it containing a table to create VOTable (xml file)
 */
public class VOTableEnergy extends VOTable {

    private List<EnergyTable>     data;

   public VOTableEnergy(String type, List<EnergyTable> data){
       this.tableType = type;
       this.data = data;
    }

    @Override
    protected void createVOTable( Writer writer, String format)  throws IOException{

        String tableName = "Energy table";
        writer.write("<TABLE name=\""+tableName+"\">"+lineSeparator);
        writer.write("<DESCRIPTION>energy asymcs comment</DESCRIPTION>");
        writer.write("<FIELD ID=\"col1\" name=\"State\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col2\" name=\"Energy\" datatype=\"double\" arraysize=\"\" unit=\"1/cm\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col3\" name=\"degeneracy\" datatype=\"int\" unit=\"\"/>"+lineSeparator);

        // Passing a String selects the char branch of getTypeOfColumn, so every quantum-number
        // field gets datatype char with arraysize *.
        String res = VOTable.getTypeOfColumn("Name");

        // Quantum-number headers come from the first row; an empty list has none. IDs start at
        // col5, e.g. two names give col5 and col6.
        for (int j = 0; !data.isEmpty() && j < data.get(0).getQnNames().size(); j++) {
            int colnum = j+5;
            writer.write("<FIELD ID=\"col"+colnum+"\" name=\""+data.get(0).getQnNames().get(j)+"\" "+res+" />"+lineSeparator);
        }
        writer.write("<DATA><TABLEDATA>"+lineSeparator);
        for (int i = 0; i < data.size(); i++) {
            writer.write("<TR>"+lineSeparator);
            writer.write("<TD>"+data.get(i).indexProperty().get()+"</TD>"+lineSeparator);
            writer.write("<TD>"+data.get(i).energyProperty().get()+"</TD>"+lineSeparator);
            // A null degeneracy is written as an empty cell instead of the text null.
            String degeneracy = data.get(i).degeneracyProperty().get()==null? "" : data.get(i).degeneracyProperty().get().toString();
            writer.write("<TD>"+degeneracy+"</TD>"+lineSeparator);
            for (String qn : DynamicColumn.getInstance().getColumnNames()) {
                String value = "";
                // A null quantum value likewise becomes an empty TD, so each row still has one
                // cell per column name.
                if (data.get(i).getQNValue(qn).get()!=null){
                    value = data.get(i).getQNValue(qn).get();
                }else{
                    value = "";
                }
                writer.write("<TD>"+value+"</TD>"+lineSeparator);
             }

            writer.write("</TR>"+lineSeparator);
        }
    }

}
