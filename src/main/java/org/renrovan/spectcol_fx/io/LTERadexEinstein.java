/*
 * Writes the radiative transitions block of an LTERadex or Radex file: a title line, the
 * transition count, a column header, then one row per Einstein table entry. Rows are numbered from
 * 1 in list order and carry upper and lower levels, the coefficient in scientific notation, the
 * frequency converted to GHz and the upper energy divided by K_FACTOR.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.unitconv.UnitType;

public class LTERadexEinstein {

    private static final String NUM_TRANS = "!NUMBER OF RADIATIVE TRANSITIONS";
    private static final String TRANS = "!TRANS + UP + LOW + EINSTEINA(s^-1) + FREQ(GHz) + E_up(K)";
    private static final String COLUMNSEPARATOR = "\t";
    public static final String LINESEPARATOR = System.getProperty("line.separator");

    /**
     * Divisor applied to each upper-level energy before it is printed in the E_up(K) column, e.g.
     * 69.5 becomes 100.000.
     */
    private static final double K_FACTOR = 0.695;
    private static final String PATTERN_FORMAT = "0.0000E0";

    private static final double C = 2.99792458E5;

    public LTERadexEinstein() {
    }

    public void createLTERadexEinstein(Writer writer, List<EinsteinTable> data) throws IOException {
        // The unit comes from the first row only and is applied to every row; with an empty list
        // it stays null, and the converter is never called because the loop has no rows.
        String freqUnit = null;
        if (data != null && !data.isEmpty()) {
            freqUnit = data.get(0).unitFreqProperty().get();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(NUM_TRANS).append(LINESEPARATOR);
        builder.append(data.size()).append(LINESEPARATOR);
        builder.append(TRANS).append(LINESEPARATOR);
        writer.write(builder.toString());
        int transId = 0;
        for (EinsteinTable eins : data) {
            transId += 1;
            StringBuilder line = new StringBuilder();
            // Upper and lower levels follow with padding only and no tab between them, so each row
            // has four tab-separated fields.
            line.append(String.format(Locale.ENGLISH, "%5s", transId)).append(COLUMNSEPARATOR);
            line.append(String.format(Locale.ENGLISH, "%3s", eins.upperLevelProperty().get()));
            line.append(String.format(Locale.ENGLISH, "%6s", eins.lowerLevelProperty().get()));
            double convertedFreq = this.convertUnitToGHz(freqUnit, eins.frequencyProperty().get());
            String freq = String.format(Locale.ENGLISH, "%.7f", convertedFreq);
            freq = String.format(Locale.ENGLISH, "%14s", freq);
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
            DecimalFormat df = (DecimalFormat) nf;
            df.applyPattern(PATTERN_FORMAT);
            // Pattern 0.0000E0 keeps four mantissa decimals, e.g. 0.000012345 becomes 1.2345E-5;
            // the English locale keeps a dot as decimal separator.
            String einstein = String.format(Locale.ENGLISH, "%12s", df.format(eins.coefficientsProperty().get()));
            double energy_up = eins.energyUpperProperty().get() / K_FACTOR;
            String e_up = String.format(Locale.ENGLISH, "%.3f", energy_up);
            e_up = String.format(Locale.ENGLISH, "%10s", e_up);
            line.append(einstein).append(COLUMNSEPARATOR).append(freq).append(COLUMNSEPARATOR).append(e_up)
                    .append(LINESEPARATOR);
            writer.write(line.toString());
        }
    }

    /**
     * Wavelength units divide a scaled C by the value, e.g. 500 nm gives 2.99792458E8/500 =
     * 599584.916 GHz; wavenumbers multiply instead, so 1 cm^-1 gives 29.9792458 GHz; frequency
     * units are rescaled by powers of ten. A unit matching none of these returns the value
     * unchanged.
     */
    private double convertUnitToGHz(String unit, double frequency) {
        if (unit.equals(UnitType.A.getName())) {
            return C*1.e4 / frequency;
        } else if (unit.equals(UnitType.NM.getName())) {
            return C*1.e3 / frequency;
        } else if (unit.equals(UnitType.MICRONS.getName())) {
            return C / frequency;
        } else if (unit.equals(UnitType.MM.getName())) {
            return C*1.e-3 / frequency;
        } else if (unit.equals(UnitType.CM.getName())) {
            return C*1.e-4 / frequency;
        } else if (unit.equals(UnitType.M.getName())) {
            return C*1.e-6 / frequency;
        } else if (unit.equals(UnitType.CM_1.getName())) {
            return frequency*(C*1.e-4);
        } else if (unit.equals(UnitType.HZ.getName())) {
            return frequency * 1.e-9;
        } else if (unit.equals(UnitType.KHZ.getName())) {
            return frequency * 1.e-6;
        } else if (unit.equals(UnitType.MHZ.getName())) {
            return frequency * 1.e-3;
        } else if (unit.equals(UnitType.THZ.getName())) {
            return frequency * 1.e3;
        }
        return frequency;
    }

}
