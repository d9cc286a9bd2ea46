/*
 * Writes a molecule's data in LTERadex or Radex text layout to a caller-supplied Writer by running
 * section writers in a fixed order: levels, radiative transitions, collision rate coefficients
 * (Radex only), notes and a metadata trailer. The object only holds the tables given to its
 * constructor, and all formatting is done by the section writers.
 */
package org.renrovan.spectcol_fx.io;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;

/**
 * Class to format data to LTERadex format
 */
public class LTERadex {

    private TransitionTable currentSelect;
    private CollisionTable currentColSelect;
    private List<EnergyTable> energy;
    private List<EinsteinTable> einstein;
    private List<RateCoefficientTable> rateCoeff;

    /**
     * Leaves the collision selection and rate list null; this form fits createLTERadex, whose
     * level writer accepts a null collision table.
     */
    public LTERadex(List<EnergyTable> energy, List<EinsteinTable> einstein, TransitionTable value) {
        this.energy = energy;
        this.einstein = einstein;
        this.currentSelect = value;
    }

    public LTERadex(List<EnergyTable> energy, List<EinsteinTable> einstein, List<RateCoefficientTable> rate,
                    TransitionTable value, CollisionTable valueCol) {
        this.energy = energy;
        this.einstein = einstein;
        this.currentSelect = value;
        this.currentColSelect = valueCol;
        this.rateCoeff = rate;
    }

    /**
     * One LTERadexEnergy instance must write the levels before addRefComments, because
     * createLTERadexEnergy stores the spin that the notes then use.
     */
    public void createLTERadex(Writer writer) throws IOException {
        try {
            LTERadexEnergy e = new LTERadexEnergy();
            e.createLTERadexEnergy(writer, energy, currentSelect, currentColSelect);
            LTERadexEinstein ein = new LTERadexEinstein();
            ein.createLTERadexEinstein(writer, einstein);
            e.addRefComments(writer, currentSelect);
            writer.write(Utils.createMetadata(null));
        } catch (IOException e) {
            // Logs the failure and rethrows it so the caller still sees the error.
            e.printStackTrace();
            throw e;
        }
    }

    public void createRadex(Writer writer) throws IOException {
        try {
            LTERadexEnergy e = new LTERadexEnergy();
            e.createLTERadexEnergy(writer, energy, currentSelect, currentColSelect);
            LTERadexEinstein ein = new LTERadexEinstein();
            ein.createLTERadexEinstein(writer, einstein);
            RadexRateCoeff r = new RadexRateCoeff();
            r.createRadexRateCoeff(writer, rateCoeff, currentColSelect);
            e.addRefComments(writer, currentSelect);
            r.addRefComments(writer, currentColSelect);
            // Depends on the weight flag that e set while writing the level section; the line
            // appears only when the transition data gave no weight.
            e.addWeightComments(writer);
            writer.write(Utils.createMetadata(null));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

}
