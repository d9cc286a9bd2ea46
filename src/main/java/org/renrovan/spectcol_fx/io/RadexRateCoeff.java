/*
 * Writes a RADEX-style collision-rate text block for one collision pair. createRadexRateCoeff
 * keeps only entries whose first initial level is above their first final level and sorts them by
 * their natural order. It then writes a header with one partner, the partner line from
 * getCodeOfCollider plus the table comment, the transition and temperature counts, and the
 * temperature list, followed by one formatted row per kept entry. The temperature header comes
 * from the first entry of the unfiltered list. addRefComments writes the provenance separately.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;

/**
 *
 * This class allows to create a collisional file supported by RADEX
 */
public class RadexRateCoeff {
    private static final String COLUMNSEPARATOR = "\t";
    private static final String LINESEPARATOR = System.getProperty( "line.separator" );
    public static final String NUM_COL_PARTNER      = "!NUMBER OF COLL PARTNERS\n";
    public static final String COL_PARTNER          = "!COLLISION PARTNER\n";
    public static final String COL_BETWEEN          = "!COLLISIONS BETWEEN\n";
    public static final String NUM_COL_TRANS        = "!NUMBER OF COLL TRANS\n";
    public static final String NUM_COL_TEMP         = "!NUMBER OF COLL TEMPS\n";
    public static final String COL_TEMP             = "!COLL TEMPS\n";
    public static final String TRANS_RATE           = "!TRANS + UP + LOW + COLLRATES(cm^3 s^-1)\n";
    public static final String COLL                 = "!Collision from ";
    public static final String COLL_TRANS           = "!Collider transition: ";
    public static final String SEPARATOR            = ",";
    public static final String UNION                = "-";
    public static final String ESCAPE               = " ";
    public static final String COLSEP               = ":";
    public static final String PAR_START            = "(";
    public static final String PAR_END              = ")";

    public static final String VERSION_ID           = "V";

    public void createRadexRateCoeff( Writer writer, List<RateCoefficientTable> data,  CollisionTable currentSelect)
            throws IOException{
        // Only downward transitions are kept, judged on level index 0: an entry from level 3 to
        // level 1 stays, while one from 1 to 3 or from 2 to 2 is dropped.
        List<RateCoefficientTable> supRates = new ArrayList<>();
        for (RateCoefficientTable rate : data) {
            if (rate.initialLevelProperty(0).get() > rate.finalLevelProperty(0).get()) {
                supRates.add(rate);
            }
        }

        // Sorting uses RateCoefficientTable's own compareTo, so the transition numbers written
        // below follow that order rather than the input order.
        Collections.sort( supRates );

        StringBuilder  result = new StringBuilder();
        // The partner count is always 1 because the block describes only currentSelect's pair; an
        // empty data list makes data.get(0) throw IndexOutOfBoundsException.
        result.append( NUM_COL_PARTNER ).append("1"+LINESEPARATOR)
                .append( COL_BETWEEN).append(getCodeOfCollider(currentSelect))
                .append( SEPARATOR + ESCAPE).append(currentSelect.getComment()).append(LINESEPARATOR)
                .append( NUM_COL_TRANS ).append(supRates.size()).append(LINESEPARATOR)
                .append( NUM_COL_TEMP ).append(data.get(0).getTemperatures().size()).append(LINESEPARATOR)
                .append( COL_TEMP );
        Set<Double> temperatures = data.get(0).getTemperatures();

        for (Double temperature : temperatures) {
            result.append(temperature).append("\t");
        }
        result.append( LINESEPARATOR);
        result.append( TRANS_RATE );
        Integer transId = 0;
        for (RateCoefficientTable rate: supRates) {
            transId++;
            // Fixed widths right-align the fields: transition 12 from level 5 to level 4 starts
            // with '   12', a tab, '  5' and '     4'.
            result.append(String.format(Locale.ENGLISH, "%5s", transId)).append(COLUMNSEPARATOR);
            result.append(String.format(Locale.ENGLISH, "%3s", rate.initialLevelProperty(0).get()));
            result.append(String.format(Locale.ENGLISH, "%6s", rate.finalLevelProperty(0).get())).append(COLUMNSEPARATOR);
            for (Double temp : rate.getTemperatures()) {
                // Values go through String.valueOf and are lower-cased, so 1.2E-11 is written as
                // 1.2e-11, right-aligned in ten characters.
                String value = String.valueOf(rate.temperaturesProperty(temp).get());
                result.append(String.format(Locale.ENGLISH, "%10s", value.toLowerCase())).append(COLUMNSEPARATOR);
            }
            result.append(LINESEPARATOR);
        }

        writer.write(result.toString());

    }

    /**
     * Builds the RADEX collision partner line: partner code followed by collider and target names
     */
    private String getCodeOfCollider(CollisionTable currentSelect){
        // Reactant 0 is the target and reactant 1 the collider; a missing spin becomes the marker
        // 'none', and the switch key joins collider spin and formula, as in 'none-He' or
        // 'para-H$_2$'.
        String targetSym = currentSelect.getReactants().get(0).getSpin() == null? "none" : currentSelect.getReactants().get(0).getSpin().getName();
        String colliderSym = currentSelect.getReactants().get(1).getSpin() == null? "none" : currentSelect.getReactants().get(1).getSpin().getName();
        String targetElement = currentSelect.getReactants().get(0).getStructuralFormula();
        String colliderElement = currentSelect.getReactants().get(1).getStructuralFormula();
        String collider = colliderSym+UNION+colliderElement;
        String subTarget;
        if (!targetSym.equals("none")){
            subTarget = UNION+targetSym;
        }else{
            subTarget = "";
        }
        // Example: a spinless He collider with a spinless CO target gives '6 He-CO'; the ortho and
        // para H$_2$ cases keep the spin prefix, as in '3 ortho-H$_2$-CO'; an unmatched collider
        // yields '4 ' plus its formula alone.
        switch (collider) {
            case "none-H":
                return "5 "+ colliderElement + UNION + targetElement + subTarget;
            case "none-He":
                return "6 "+ colliderElement + UNION + targetElement + subTarget;
            case "none-H^+$":
                return "7 "+ colliderElement + UNION + targetElement + subTarget;
            case "none-H$_2$":
                return "1 "+ colliderElement + UNION + targetElement + subTarget;
            case "ortho-H$_2$":
                return "3 "+ collider + UNION + targetElement + subTarget;
            case "para-H$_2$":
                return "2 "+ collider + UNION + targetElement + subTarget;
            default:
                return "4 "+ colliderElement;
        }

    }

    /**
     * Writes the provenance text verbatim, adding no separator or header line.
     */
    public void addRefComments(Writer writer, CollisionTable currentSelect) throws IOException{
        writer.write(currentSelect.getProvenance());
    }
}
