package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.controller.processes.DynamicColumn;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.ChemicalElementType;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MolecularChemicalSpeciesType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Writes the molecule name, weight and energy levels. It keeps the chosen spin and the weight flag
 * for later calls, so one instance serves one file.
 */
public class LTERadexEnergy {

    private static final String MOLECULE = "!MOLECULE";
    private static final String MASS = "!MOLECULAR WEIGHT";
    private static final String NUM_ENERGY = "!NUMBER OF ENERGY LEVELS";
    private static final String ENERGY = "!LEVEL + ENERGIES(CM^-1) + WEIGHT +  ";
    private static final String COLUMNSEPARATOR = "\t";
    private static final String LINESEPARATOR = System.getProperty("line.separator");
    private static final String NOTES = "!NOTES:";
    public static final String ESCAPE = " ";
    public static final String COLSEP = ":";
    public static final String WEIGHT_COL="!The Molecular Weight comes from the collision species";//To indicate in the RADEX file if the weight comes from the transition file or the collision file

    /**
     * Only ever set to false, so a new instance is needed for each file.
     */
    private boolean the_used_weight=true;//Indicates if the weight in the «chemical» properties into the transition section
    //is not empty
    private NuclearSpinIsomer spinForRadex;//The spin and his name that are specified in the transition section which will be copied in the Radex file

    public LTERadexEnergy() {
    }

    public void createLTERadexEnergy(Writer writer, List<EnergyTable> data, TransitionTable currentSelect, CollisionTable colSelection) throws IOException {
        XSAMSData xsams = currentSelect.getData();
        XSAMSData xsamsCol = colSelection != null ? colSelection.getData() : null;
        //We save a reference to the Spin/isomer of the transition section or of the collision section. The spin of the transition section has priority on of the collision section
        NuclearSpinIsomer spinTrans=currentSelect.getElement().getSpin();
        // Only the first reactant of the collision is consulted, for both spin and weight.
        NuclearSpinIsomer spinCol= colSelection!=null ? colSelection.getReactants().get(0).getSpin() : null;
        // The transition spin wins; the collision spin is used only when the transition has none.
        spinForRadex= spinTrans!=null ? spinTrans : (spinCol!=null ? spinCol: null);

        writer.write(MOLECULE + LINESEPARATOR);
        // Molecules are checked before atoms. If the species has neither, no name or weight lines
        // follow the !MOLECULE header.
        if(xsams.getSpecies().getMolecules() !=null){
            getMolTitle(writer, xsams, xsamsCol, colSelection);
        }else if(xsams.getSpecies().getAtoms() !=null){
            getAtomTitle(writer, xsams, xsamsCol, colSelection);
        }
        // DynamicColumn is a shared singleton. Its column names are replaced by the union of all
        // rows' quantum-number names in first-seen order. With empty data, the previous names are
        // kept and used by getStates.
        if (data != null && !data.isEmpty()) {
            Set<String> qnames =new LinkedHashSet<>();
            for (EnergyTable e : data) {
                qnames.addAll(e.getQnNames());
            }
            List<String> qnameList = new ArrayList<>(qnames);
            DynamicColumn.getInstance().setColumnNames(qnameList);
            DynamicColumn.getInstance().setUnit(Utils.formatUnits(data.get(0).getEnergyUnit()));
        }
        getStates(writer, data);
    }

    private void getStates(Writer writer, List<EnergyTable> data) throws IOException {
        writer.write(NUM_ENERGY + LINESEPARATOR);
        writer.write(Integer.toString(data.size()) + LINESEPARATOR);
        LinkedList<String> listQn = new LinkedList<>();
        StringBuilder header = new StringBuilder();
        // Only quantum numbers with a value in at least one row become columns. The contains check
        // stops repeated rows from adding a name twice. For example, J, Ka and Kc give the header
        // "J_Ka_Kc".
        for (String qn : DynamicColumn.getInstance().getColumnNames()) {
            for (EnergyTable et : data) {
                if (et.getQNValue(qn).get() != null) {
                    if (!listQn.contains(qn)) {
                        listQn.add(qn);
                        header.append(qn).append("_");
                    }
                }
            }
        }
        // Drops the trailing underscore. With no quantum number value (no levels, say) the header
        // is empty and there is none.
        String headerEnergy = header.toString().substring(0, Math.max(header.length() - 1, 0)) + LINESEPARATOR;
        writer.write(ENERGY + headerEnergy);
        for (EnergyTable et : data) {
            StringBuilder line = new StringBuilder();
            line.append(String.format(Locale.ENGLISH, "%5s", et.indexProperty().get()) + COLUMNSEPARATOR)
                    .append(String.format(Locale.ENGLISH, "%11s", et.energyProperty().get()) +
                            COLUMNSEPARATOR).append(String.format(Locale.ENGLISH, "%4s", et.degeneracyProperty()
                    .get()) + COLUMNSEPARATOR);
            // A missing value still writes its underscore so the fields stay aligned with the
            // header, e.g. "1__0".
            for (String qn : listQn) {
                if (et.getQNValue(qn).get() != null) {
                    line.append(et.getQNValue(qn).get()).append("_");
                } else {
                    line.append("").append("_");
                }
            }
            writer.write(line.toString().substring(0, line.length() - 1) + LINESEPARATOR);
        }
    }


    private void getAtomTitle(Writer writer, XSAMSData xsams, XSAMSData xsamsCol, CollisionTable col) throws IOException {
        // Only the first atom and its first isotope are used; the mass number stands in for the
        // weight.
        ChemicalElementType species = xsams.getSpecies().getAtoms().getAtoms().get(0).getChemicalElement();
        writer.write(species.getElementSymbol().value().trim() + LINESEPARATOR);
        writer.write(MASS + LINESEPARATOR);
        IsotopeType isotope = xsams.getSpecies().getAtoms().getAtoms().get(0).getIsotopes().get(0);
        String weight = isotope.getIsotopeParameters() == null ? "" : "" + isotope.getIsotopeParameters()
                .getMassNumber();
        // An empty weight sets the flag so addWeightComments notes that the weight came from the
        // collision species.
        if (weight.equals("")) {
            the_used_weight=false;
            if (col != null) {//When there is no weight in the «chemical» properties into the transition section, the one of the collision section is used if present
                weight = col.getReactants().get(0).getWeight();
            }else{//If there is no weight in the collision section, we set the empty string
                weight="";
            }

        }
        writer.write(weight.trim() + LINESEPARATOR);
    }

    private void getMolTitle(Writer writer, XSAMSData xsams, XSAMSData xsamsCol, CollisionTable col) throws IOException {
        MolecularChemicalSpeciesType species = xsams.getSpecies().getMolecules().getMolecules().get(0)
                .getMolecularChemicalSpecies();
        // The isomer name follows the formula after a single space, and only for molecules.
        String strSpin= spinForRadex!=null ? ESCAPE+spinForRadex.getName() : "";
        writer.write(species.getOrdinaryStructuralFormula().getValue().trim() + strSpin + LINESEPARATOR);
        writer.write(MASS + LINESEPARATOR);
        String weight =
                species.getStableMolecularProperties().getMolecularWeight() == null ? "" : Double.toString(species
                        .getStableMolecularProperties().getMolecularWeight().getValue().getValue());
        if (weight.equals("")) {
            the_used_weight=false;
            if (col != null) {//When there is no weight in the «chemical» properties into the transition section, the one of the collision section is used if present
                weight = col.getReactants().get(0).getWeight();
            }else{//If there is no weight in the collision section, we set the empty string
                weight="";
            }

        }
        writer.write(weight.trim() + LINESEPARATOR);
    }


    /**
     * Uses the spin chosen in createLTERadexEnergy, so it must be called after it on the same
     * instance.
     */
    public void addRefComments(Writer writer, TransitionTable currentSelect) throws IOException {
        writer.write(NOTES + LINESEPARATOR);
        writer.write(currentSelect.getProvenance(spinForRadex));
    }

    /**
     * Add the comment line indicating if the weight used is the one of the transition file
     * @param writer
     * @throws IOException If the writer would already be closed
     */
    public void addWeightComments(Writer writer) throws IOException {
        if(!the_used_weight){
            writer.write(WEIGHT_COL+LINESEPARATOR);
        }
    }

}
