package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.lpos.Case;
import org.renrovan.xsams.cases.lpos.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

/**
 * The {@link EnergyTable} class of case "lpos".
 */
public class EnergyTableMolLpos extends EnergyTableMol<QNs> {

    /**
     * Returns early when there is no state or no QNs, leaving qnNames as the superclass set it, so
     * callers get no column names in those cases.
     */
    public EnergyTableMolLpos(MolecularStateType state){
        super(state);

        if (currentState == null){
            return;
        }

        // Assumes the first case of the state is an lpos Case; a state of another case fails this
        // cast with a ClassCastException, and an empty case list fails in get(0).
        Case c = (Case)currentState.getCases().get(0);
        qns = c.getQNs();

        if (qns == null) {
            return;
        }

        qnNames = new ArrayList<>();

        // Columns follow the declaration order of the enum values, with list-valued numbers
        // expanded in place in the order their lists hold them.
        for (XsamsCases.LPOS qn : XsamsCases.LPOS.values()) {

            // One column per ranking, named by the ranking's name; a ranking called "x" gives the
            // RS quantum name, then "_x".
            if (qn.equals(XsamsCases.LPOS.RS)){
                for (RankingType rt : qns.getRS()){
                    qnNames.add(XsamsCases.LPOS.RS.getQName() + "_" + rt.getName());
                }
                continue;
            }

            if (qn.equals(XsamsCases.LPOS.VI)){
                // No separator here: a mode of 2 gives the VI quantum name followed directly by
                // "2", and getSpecificQNValue rebuilds the name the same way.
                for (VibrationalQNType v_i : qns.getVis()){
                    qnNames.add(XsamsCases.LPOS.VI.getQName() + v_i.getMode());
                }
                continue;
            }

            if (qn.equals(XsamsCases.LPOS.LI)){
                for (VibrationalAMQNType l_i : qns.getLis()){
                    qnNames.add(XsamsCases.LPOS.LI.getQName() + l_i.getMode());
                }
                continue;
            }

            if (qn.equals(XsamsCases.LPOS.FJ)){
                for (NuclearSpinIntermediateAMType f_j : qns.getFjs()){
                    qnNames.add(XsamsCases.LPOS.FJ.getQName() + "_" + f_j.getJ());
                }
                continue;
            }

            // The single coupled nuclear spin gets a column only if present, and the column
            // carries its id so lookups can check it still refers to the same object.
            if (qn.equals(XsamsCases.LPOS.I)){
                if (qns.getI() != null){
                    qnNames.add(XsamsCases.LPOS.I.getQName() + "_" + qns.getI().getId());
                }
                continue;
            }

            // Every other quantum number gets a column even if its value is null, so the table
            // shows an empty cell instead of dropping the column.
            qnNames.add(qn.getQName());
        }
    }

    /**
     * Returns a fresh property wrapping the value as text, or null text when the field is unset or
     * the name matches nothing; a null columnName throws a NullPointerException at the first
     * equals.
     */
    @Override
    public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
        if (columnName.equals(XsamsCases.LPOS.ELECTSTATELABEL.getQName())){
            return new SimpleObjectProperty<String>(qns.getElecStateLabel());
        }

        if (columnName.equals(XsamsCases.LPOS.ELECINV.getQName())){
            return new SimpleObjectProperty<String>(qns.getElecInv());
        }
        if (columnName.equals(XsamsCases.LPOS.ELECREFL.getQName())){
            return new SimpleObjectProperty<String>(qns.getElecRefl());
        }
        if (columnName.equals(XsamsCases.LPOS.S.getQName())){
            return new SimpleObjectProperty<String>(qns.getS() != null ? qns.getS().toString() : null);
        }
        if (columnName.equals(XsamsCases.LPOS.VIBINV.getQName())){
            return new SimpleObjectProperty<String>(qns.getVibInv());
        }
        if (columnName.equals(XsamsCases.LPOS.VIBREFL.getQName())){
            return new SimpleObjectProperty<String>(qns.getVibRefl());
        }
        if (columnName.equals(XsamsCases.LPOS.J.getQName())){
            return new SimpleObjectProperty<String>(qns.getJ() != null ? qns.getJ().toString() : null);
        }
        if (columnName.equals(XsamsCases.LPOS.N.getQName())){
            return new SimpleObjectProperty<String>(qns.getN() != null ? qns.getN().toString() : null);
        }
        if (columnName.startsWith(XsamsCases.LPOS.I.getQName())){
            if (qns.getI() != null && columnName.equals(XsamsCases.LPOS.I.getQName() + "_" + qns.getI().getId())){
                return new SimpleObjectProperty<String>(qns.getI() != null
                        ? String.valueOf(qns.getI().getValue()) : null);
            }
        }
        if (columnName.equals(XsamsCases.LPOS.F.getQName())){
            // F is shown through its numeric value, so 0.5 displays as "0.5".
            return new SimpleObjectProperty<String>(qns.getF() == null ? null : Double.toString(qns.getF().getValue()));
        }
        if (columnName.equals(XsamsCases.LPOS.L.getQName())){
            return new SimpleObjectProperty<String>(qns.getL() != null ? qns.getL().toString() : null);
        }
        if (columnName.equals(XsamsCases.LPOS.LAMBDA.getQName())){
            return new SimpleObjectProperty<String>(qns.getLambda() != null ? qns.getLambda().toString() : null);
        }
        if (columnName.equals(XsamsCases.LPOS.PARITY.getQName())){
            return new SimpleObjectProperty<String>(qns.getParity());
        }
        if (columnName.equals(XsamsCases.LPOS.KRONIG.getQName())){
            return new SimpleObjectProperty<String>(qns.getKronigParity());
        }
        if (columnName.equals(XsamsCases.LPOS.ASSYM.getQName())){
            return new SimpleObjectProperty<String>(qns.getAsSym());
        }
        // For the expanded families the first element whose rebuilt name equals the column wins,
        // so of two rankings sharing a name only the first is shown.
        if (columnName.startsWith(XsamsCases.LPOS.RS.getQName())){
            for (RankingType rt : qns.getRS()){
                if (columnName.equals(XsamsCases.LPOS.RS.getQName() + "_" + rt.getName())){
                    return new SimpleObjectProperty<String>(rt.getValue() != null ? rt.getValue().toString() : null);
                }
            }
        }
        if (columnName.startsWith(XsamsCases.LPOS.VI.getQName())){
            for (VibrationalQNType vb : qns.getVis()){
                if (columnName.equals(XsamsCases.LPOS.VI.getQName() + vb.getMode())){
                    return new SimpleObjectProperty<String>(vb.getValue() != null ? vb.getValue().toString() : null);
                }
            }
        }
        if (columnName.startsWith(XsamsCases.LPOS.LI.getQName())){
            for (VibrationalAMQNType vba : qns.getLis()){
                if (columnName.equals(XsamsCases.LPOS.LI.getQName() + vba.getMode())){
                    return new SimpleObjectProperty<String>(vba.getValue() != null ? vba.getValue().toString() : null);
                }
            }
        }
        if (columnName.startsWith(XsamsCases.LPOS.FJ.getQName())){
            for (NuclearSpinIntermediateAMType ns : qns.getFjs()){
                if (columnName.equals(XsamsCases.LPOS.FJ.getQName() + "_" + ns.getJ())){
                    // Formats the primitive value of the intermediate spin, for example 1.5 as
                    // "1.5".
                    return new SimpleObjectProperty<String>(Double.valueOf(ns.getValue()) != null
                            ? Double.toString(ns.getValue()) : null);
                }
            }
        }

        // Fallback for names matching no quantum number, such as a stale list column.
        return new SimpleObjectProperty<String>(null);
    }

    /**
     * Tests run one after another without else, so every branch whose test matches runs; scalar
     * fields are set to null and list entries are removed.
     */
    @Override
    protected void removeSpecificQNValue(String columnName) {
        if (columnName.equals(XsamsCases.LPOS.ELECTSTATELABEL.getQName())){
            qns.setElecStateLabel(null);
        }
        if (columnName.equals(XsamsCases.LPOS.ELECINV.getQName())){
            qns.setElecInv(null);
        }
        if (columnName.equals(XsamsCases.LPOS.ELECREFL.getQName())){
            qns.setElecRefl(null);
        }
        if (columnName.equals(XsamsCases.LPOS.S.getQName())){
            qns.setS(null);
        }
        if (columnName.equals(XsamsCases.LPOS.VIBINV.getQName())){
            qns.setVibInv(null);
        }
        if (columnName.equals(XsamsCases.LPOS.VIBREFL.getQName())){
            qns.setVibRefl(null);
        }
        if (columnName.equals(XsamsCases.LPOS.J.getQName())){
            qns.setJ(null);
        }
        if (columnName.equals(XsamsCases.LPOS.N.getQName())){
            qns.setN(null);
        }
        if (columnName.startsWith(XsamsCases.LPOS.I.getQName())){
            if (qns.getI() != null && columnName.equals(XsamsCases.LPOS.I.getQName() + "_" + qns.getI().getId())){
                qns.setI(null);
            }
        }
        if (columnName.equals(XsamsCases.LPOS.LAMBDA.getQName())){
            qns.setLambda(null);
        }
        if (columnName.equals(XsamsCases.LPOS.F.getQName())){
            qns.setF(null);
        }
        if (columnName.equals(XsamsCases.LPOS.L.getQName())){
            qns.setL(null);
        }
        if (columnName.equals(XsamsCases.LPOS.PARITY.getQName())){
            qns.setParity(null);
        }
        if (columnName.equals(XsamsCases.LPOS.KRONIG.getQName())){
            qns.setKronigParity(null);
        }
        if (columnName.equals(XsamsCases.LPOS.ASSYM.getQName())){
            qns.setAsSym(null);
        }
        if (columnName.startsWith(XsamsCases.LPOS.RS.getQName())){
            // Iterates over a copy so removing from the live list does not disturb the loop, and
            // every ranking with a matching name is removed, duplicates included.
            List<RankingType> rsQNs = new ArrayList<>(qns.getRS());
            for (RankingType rt : rsQNs){
                if (columnName.equals(XsamsCases.LPOS.RS.getQName() + "_" + rt.getName())){
                    qns.getRS().remove(rt);
                }
            }
        }
        if (columnName.startsWith(XsamsCases.LPOS.VI.getQName())){
            List<VibrationalQNType> visQNs = new ArrayList<>(qns.getVis());
            for (VibrationalQNType vb : visQNs){
                if (columnName.equals(XsamsCases.LPOS.VI.getQName() + vb.getMode())){
                    qns.getVis().remove(vb);
                }
            }
        }
        if (columnName.startsWith(XsamsCases.LPOS.LI.getQName())){
            List<VibrationalAMQNType> lisQNs = new ArrayList<>(qns.getLis());
            for (VibrationalAMQNType vba : lisQNs){
                if (columnName.equals(XsamsCases.LPOS.LI.getQName() + vba.getMode())){
                    qns.getLis().remove(vba);
                }
            }
        }
        if (columnName.startsWith(XsamsCases.LPOS.FJ.getQName())){
            // Index loop that steps back after each removal because later elements shift down: for
            // J values [1, 1, 2] and column FJ_1, index 0 is removed twice and the J of 2 stays.
            for (int i = 0; i < qns.getFjs().size(); i++){
                if (columnName.equals(XsamsCases.LPOS.FJ.getQName() + "_" + qns.getFjs().get(i).getJ())){
                    qns.getFjs().remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Returns false when parsing or a setter throws, for example "2.5" for an integer field or a
     * null value for a numeric one; returns true otherwise, even when no column matched.
     */
    @Override
    protected boolean changeSpecificQnValue(String columnName, String value) {
        try {
            if (columnName.equals(XsamsCases.LPOS.ELECTSTATELABEL.getQName())){
                qns.setElecStateLabel(value);
            }
            if (columnName.equals(XsamsCases.LPOS.ELECINV.getQName())){
                qns.setElecInv(value);
            }
            if (columnName.equals(XsamsCases.LPOS.ELECREFL.getQName())){
                qns.setElecRefl(value);
            }
            if (columnName.equals(XsamsCases.LPOS.S.getQName())){
                // Accepts any text Double.valueOf parses, so "1.5" stores 1.5; the field is only
                // replaced after a successful parse.
                qns.setS(Double.valueOf(value));
            }
            if (columnName.equals(XsamsCases.LPOS.VIBINV.getQName())){
                qns.setVibInv(value);
            }
            if (columnName.equals(XsamsCases.LPOS.VIBREFL.getQName())){
                qns.setVibRefl(value);
            }
            if (columnName.equals(XsamsCases.LPOS.J.getQName())){
                qns.setJ(Double.valueOf(value));
            }
            if (columnName.equals(XsamsCases.LPOS.N.getQName())){
                // Integer.valueOf rejects decimal text such as "2.0", which ends in the catch
                // block and a false result.
                qns.setN(Integer.valueOf(value));
            }
            // List-valued and spin columns are handed to the superclass helpers, which work on the
            // lists returned by the getters at the end of this class.
            if (columnName.startsWith(XsamsCases.LPOS.I.getQName())){
                changeValueOfQnI(columnName, value);
            }
            if (columnName.equals(XsamsCases.LPOS.LAMBDA.getQName())){
                qns.setLambda(Integer.valueOf(value));
            }
            if (columnName.equals(XsamsCases.LPOS.F.getQName())){
                // Builds a new spin object holding only the parsed value, so qns is left with this
                // object and no longer refers to the previous F.
                NuclearSpinAMType n = new NuclearSpinAMType();
                n.setValue(Double.parseDouble(value));
                qns.setF(n);
            }
            if (columnName.equals(XsamsCases.LPOS.L.getQName())){
                qns.setL(Integer.valueOf(value));
            }
            if (columnName.equals(XsamsCases.LPOS.PARITY.getQName())){
                qns.setParity(value);
            }
            if (columnName.equals(XsamsCases.LPOS.KRONIG.getQName())){
                qns.setKronigParity(value);
            }
            if (columnName.equals(XsamsCases.LPOS.ASSYM.getQName())){
                qns.setAsSym(value);
            }
            if (columnName.startsWith(XsamsCases.LPOS.RS.getQName())){
                changeValueOfQnRS(columnName, value);
            }
            if (columnName.startsWith(XsamsCases.LPOS.VI.getQName())){
                changeValueOfQnVI(columnName, value);
            }
            if (columnName.startsWith(XsamsCases.LPOS.LI.getQName())){
                changeValueOfQnLi(columnName, value);
            }
            // Unlike the other families this prefix includes the "_" separator, so only names of
            // the form FJ_suffix reach the helper.
            if (columnName.startsWith(XsamsCases.LPOS.FJ.getQName() + "_")){
                changeValueOfQnFj(columnName, value);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    @Override
    protected void setQnValue(CoupledNuclearSpinAMType value) {
        if (qns != null){
            qns.setI(value);
        }
    }

    /**
     * These getters dereference qns directly and throw a NullPointerException when the state had
     * no QNs.
     */
    @Override
    protected List<NuclearSpinIntermediateAMType> getFjs() {
        return qns.getFjs();
    }

    @Override
    protected List<RankingType> getRS() {
        return qns.getRS();
    }

    @Override
    protected List<VibrationalQNType> getVis() {
        return qns.getVis();
    }

    @Override
    protected List<VibrationalAMQNType> getLis() {
        return qns.getLis();
    }

    @Override
    protected List<CoupledNuclearSpinAMType> getIS() {
        return Collections.emptyList();
    }
}
