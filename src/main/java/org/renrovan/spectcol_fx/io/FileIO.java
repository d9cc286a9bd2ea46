package org.renrovan.spectcol_fx.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javafx.scene.control.Alert;

import org.renrovan.spectcol_fx.controller.ErrorMessage;

/**
 * Singleton that writes the export files (plain text, VOTable, LTE and RADEX) and holds no state
 * of its own.
 */
public class FileIO {

    public static final String EXTENSION_VOT = ".vot";

    public static final String EXTENSION_CSV = ".csv";

    public static final String EXTENSION_BIB = ".bib";

    private FileIO() {
    }

    /**
     * Holder
     */
    private static class FileIOHolder {
        /**
         * The holder class is initialised only when getInstance first runs, and the JVM makes that
         * initialisation thread-safe without locking.
         */
        private final static FileIO instance = new FileIO();
    }

    public static FileIO getInstance() {
        return FileIO.FileIOHolder.instance;
    }

    /**
     * Create a file containing text
     * @param text a string that contains the text
     * @param file the file to which the text will be written
     * @param append whether the file will be written in append mode or not
     * @param extension the future extension of the file specified by user. It can be ".csv", ".bib", ".txt",...
     * @throws IOException
     */
    public void writeToFile(String text, File file, boolean append, String extension) throws IOException {
        File newFile = file;
        String ext = getExtension(file);// Obtain the current extension of the given file

        // getExtension lowercases what it finds, so the extension argument must be lowercase to
        // match. For example, "out.CSV" with ".csv" is kept as is, while "out.txt" with ".csv"
        // becomes "out.txt.csv".
        if(ext ==null || !ext.equals(extension)){// If the file given as argument has no extension or a wrong extension, we define
            //«newFile» as the current file plus the corresponding extension
            newFile=new File(file.getAbsolutePath()+extension);
        }

        try (FileWriter fileWriter = new FileWriter(newFile,append);
             final BufferedWriter writer = new BufferedWriter(fileWriter);) {
            String lineSeparator = System.getProperty("line.separator");
            // The separator is written before the text, so in append mode even a new or empty file
            // starts with a blank line.
            if(append){// We add a line separator to avoid to write text right after the previous text in the file
                writer.write(lineSeparator);
            }
            writer.write(text);
        }

    }

    /**
     * Get the extension of the file given in argument
     * @param file
     * @return the extension of the file
     */
    private String getExtension(File file) {
        String ext = null;
        String path = file.getAbsolutePath();
        int dot = path.lastIndexOf('.');

        // A dot at index 0 or as the last character gives null. For example, "name." has no
        // extension, so the requested one is appended.
        if ((dot >0) && (dot < (path.length() - 1))) {
            ext = path.substring(dot).toLowerCase();
        }

        return ext;
    }

    /**
     * Create a temporary vot file
     * @param tableType the table type that will be contained into the temporary file
     * @return the temporary file, or null if it could not be created
     */
    public File createTemporaryFile(String tableType){
        // Returns null after showing the alert, so callers must check for null.
        File f = null;
        try {
            // File.createTempFile rejects a prefix shorter than three characters with
            // IllegalArgumentException, which this catch does not handle.
            f = File.createTempFile(tableType,EXTENSION_VOT);
        } catch (IOException e) {
            ErrorMessage.displayAlert(Alert.AlertType.ERROR,"Unable to create a temporary file. \n ");
        }
        return f;
    }

    /**
     * Write information contained into a VOTable object to a vot file
     * @param voTable the VOTable object containing data
     * @param file the vot file that will get the data
     * @param encoding the encoding type chosen by users to write values
     * @throws IOException
     */
    public void writeToVOTableFile(VOTable voTable,File file, String encoding) throws IOException {
        // The file is overwritten. The encoding is only passed to createVOTable; the FileWriter
        // itself uses the platform default charset.
        try(FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);) {
            String lineSep = System.lineSeparator();
            String header = "<?xml version=\"1.0\"?>"+lineSep+
                    "<VOTABLE version=\"1.2\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns=\"http://www.ivoa.net/xml/VOTable/v1.2\">"+lineSep+"<RESOURCE>"+lineSep;
            writer.write(header);
            // The header opens only VOTABLE and RESOURCE, and the footer closes TABLEDATA, DATA
            // and TABLE as well. So createVOTable must write the opening TABLE, DATA and TABLEDATA
            // tags.
            voTable.createVOTable(writer,encoding);

            String end = "</TABLEDATA>"+lineSep+"</DATA>"+lineSep+"</TABLE>"+lineSep+"</RESOURCE>"+lineSep+"</VOTABLE>"+lineSep;
            writer.write(end);
        }
    }

    /**
     * Write information contained into a LTERadex object to a file
     * @param radex LTERadex object containing data
     * @param file The file that will store the data
     * @throws IOException
     */
    public void writeToLTERadexFile(LTERadex radex, File file) throws IOException {
        try(FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);) {
            radex.createLTERadex(writer);
        }
    }

    /**
     * Write information contained into a Radex object to a file
     * @param radex LTERadex object containing data
     * @param file The file that will store the data
     * @throws IOException
     */
    public void writeToRadexFile(LTERadex radex, File file) throws IOException {
        try(FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);) {
            radex.createRadex(writer);
        }
    }

}
