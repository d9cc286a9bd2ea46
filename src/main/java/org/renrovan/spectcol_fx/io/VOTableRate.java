/*
 * Writes a VOTable TABLE of rate coefficients in one of two layouts chosen by the format string.
 * 'All temperatures' gives one row per temperature and one column per rate entry, named after its
 * levels. Any other value gives one row per entry with its level columns followed by one column
 * per temperature. Both layouts take the temperature list from the first entry and the level
 * counts captured by the constructor.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;

/**
 *
 * This class allows to create a file and save it containing a table to create VOTable (xml file)
 */
public class VOTableRate extends VOTable {

    private static final String                     TABLENAME = "Rate coefficient table";
    private List<RateCoefficientTable> data;
    private int maxInitialLevel;
    private int maxFinalLevel;

    public VOTableRate(String type, List<RateCoefficientTable> data){
        this.tableType = type;
        this.data = data;
        // Level counts are read once from the first entry and reused for every row, so the list
        // must not be empty or data.get(0) throws.
        this.maxInitialLevel = data.get(0).getMaxInitialLevel();
        this.maxFinalLevel = data.get(0).getMaxFinalLevel();
    }

    @Override
    protected void createVOTable( Writer writer, String format)  throws IOException{

        writer.write("<TABLE name=\""+TABLENAME+"\">"+lineSeparator);
        writer.write("<DESCRIPTION>rate coefficient comment</DESCRIPTION>");

        // The match is exact and case-sensitive; a null format throws NullPointerException at
        // equals.
        if (format.equals("All temperatures")){
            allTemperatures( writer);

        }else{
            temperatureOneByOne( writer);
        }

    }

    private void allTemperatures( Writer writer)  throws IOException {
        int index = 0;
        int f;
        writer.write("<FIELD ID=\"col1\" name=\"Index\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        writer.write("<FIELD ID=\"col2\" name=\"Temperature\" datatype=\"float\" arraysize=\"\" unit=\"\"/>"+lineSeparator);

        for (int i = 0; i < data.size(); i++) {
            // Rate columns start after index and temperature, so entry i becomes col(i+3).
            int colnum = i+3;
            StringBuilder columnName = new StringBuilder();
            f=0;
            // Example: with maxInitialLevel 2, maxFinalLevel 1, initial levels 3 and 1 and final
            // level 2, the name is I1=3F1=2I2=1; each final label shares the subscript of the
            // initial level it follows, and only the first maxFinalLevel of them appear.
            for (int j = 0; j < maxInitialLevel; j++) {
                int colSubNum = j+1;
                columnName.append("I").append(colSubNum).append("=").append(data.get(i).initialLevelProperty(j).get());
                if((maxFinalLevel > 0) && (f < maxFinalLevel)){
                    columnName.append("F").append(colSubNum).append("=").append(data.get(i).finalLevelProperty(f).get());
                    f++;
                }
            }
            writer.write("<FIELD ID=\"col"+colnum+"\" name=\""+columnName+"\" datatype=\"float\" arraysize=\"\" unit=\"\"/>"+lineSeparator);
        }
        writer.write("<DATA><TABLEDATA>"+lineSeparator);

        for (Double temp : data.get(0).getTemperatures() ) {
            writer.write("<TR>"+lineSeparator);
            index ++;
            writer.write("<TD>"+index+"</TD>"+lineSeparator);
            writer.write("<TD>"+temp+"</TD>"+lineSeparator);
            for (int i = 0; i < data.size(); i++) {
                // Cells follow the entry order used for the FIELD names, so column col(i+3) holds
                // entry i's value at this temperature.
                writer.write("<TD>"+String.valueOf(data.get(i).temperaturesProperty(temp).get())+"</TD>"+lineSeparator);
            }
            writer.write("</TR>"+lineSeparator);
        }
    }

    private void temperatureOneByOne( Writer writer)  throws IOException{
        writer.write("<FIELD ID=\"col1\" name=\"Index\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
        int f = 0;
        int intColumn = 2;

        // intColumn numbers the FIELD IDs in sequence: with two initial and one final level, I1,
        // F1 and I2 take col2 to col4 and the temperatures start at col5.
        for (int j = 0; j < maxInitialLevel; j++) {
            int index = j+1;
            writer.write("<FIELD ID=\"col"+intColumn+"\" name=\"I"+index+"\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
            intColumn++;
            if((maxFinalLevel > 0) && (f < maxFinalLevel)){
                writer.write("<FIELD ID=\"col"+intColumn+"\" name=\"F"+index+"\" datatype=\"int\" unit=\"\"/>"+lineSeparator);
                f++;
                intColumn++;
            }
        }

        for (Double temp : data.get(0).getTemperatures() ) {
            writer.write("<FIELD ID=\"col"+intColumn+"\" name=\""+temp+"\" datatype=\"float\" arraysize=\"\" unit=\"\"/>"+lineSeparator);
            intColumn++;
        }
        writer.write("<DATA><TABLEDATA>"+lineSeparator);
        int index;

        for (int i = 0; i < data.size(); i++) {
            writer.write("<TR>"+lineSeparator);
            index = i+1;
            writer.write("<TD>"+index+"</TD>"+lineSeparator);
            int k = 0;
            for (int j = 0; j < maxInitialLevel; j++) {
                writer.write("<TD>"+String.valueOf(data.get(i).initialLevelProperty(j).get())+"</TD>"+lineSeparator);
                if((maxFinalLevel > 0) && (k < maxFinalLevel)){
                    writer.write("<TD>"+String.valueOf(data.get(i).finalLevelProperty(k).get())+"</TD>"+lineSeparator);
                    k++;
                }
            }
            for (Double temp : data.get(0).getTemperatures() ) {
                writer.write("<TD>"+String.valueOf(data.get(i).temperaturesProperty(temp).get())+"</TD>"+lineSeparator);
            }
            writer.write("</TR>"+lineSeparator);
        }
    }
}
