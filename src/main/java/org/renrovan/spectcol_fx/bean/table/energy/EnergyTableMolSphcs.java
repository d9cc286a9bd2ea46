package org.renrovan.spectcol_fx.bean.table.energy;

import static org.renrovan.spectcol_fx.bean.table.energy.XsamsCases.SPHCS.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.table.energy.XsamsCases.SPHCS;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.sphcs.Case;
import org.renrovan.xsams.cases.sphcs.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolSphcs extends EnergyTableMol<QNs> {

    public EnergyTableMolSphcs(MolecularStateType mst) {
        super(mst);
        if (currentState != null) {
            // Only the first case is used, and the cast requires it to be a spherical-top Case;
            // any other case type throws ClassCastException here.
            Case sphericalTopCase = (Case) currentState.getCases().get(0);
            qns = sphericalTopCase.getQNs();
            if (qns != null) {
                qnNames = new ArrayList<>();
                for (SPHCS qn : SPHCS.values()) {
                    if (qn.equals(VI)) {
                        for (VibrationalQNType vi : qns.getVis()) {
                            qnNames.add(VI.getQName() + vi.getMode());
                        }
                        continue;
                    }
                    if (qn.equals(LI)) {
                        for (VibrationalAMQNType li : qns.getLis()) {
                            qnNames.add(LI.getQName() + li.getMode());
                        }
                        continue;
                    }
                    if (qn.equals(FJ)) {
                        for (NuclearSpinIntermediateAMType fj : qns.getFjs()) {
                            qnNames.add(FJ.getQName() + "_" + fj.getJ());
                        }
                        continue;
                    }
                    if (qn.equals(RS)) {
                        for (RankingType rs : qns.getRS()) {
                            qnNames.add(SPHCS.RS.getQName() + "_" + rs.getName());
                        }
                        continue;
                    }
                    if (qn.equals(SPHCS.I)) {
                        if(qns.getI() != null){
                            qnNames.add(SPHCS.I.getQName() + "_" + qns.getI().getId());
                        }
                        continue;
                    }
                    // Every other enum constant becomes one plain column, even if its value in qns
                    // is null.
                    qnNames.add(qn.getQName());
                }
            }
        }

    }

    @Override
    public SimpleObjectProperty<String> getSpecificQNValue(String qName) {
        // Each name is tested in turn; scalar QNs return their value as text, and null when unset,
        // so the table shows an empty cell.
        if (qName.equals(ELECTSTATELABEL.getQName())) {
            return new SimpleObjectProperty<>(qns.getElecStateLabel());
        }
        if (qName.equals(J.getQName())) {
            return new SimpleObjectProperty<>((qns.getJ() != null ? qns.getJ().toString() : null));
        }
        if (qName.equals(VIBSYM.getQName())) {
            return new SimpleObjectProperty<>((qns.getVibSym() == null ? null : qns.getVibSym().getValue()));
        }
        if (qName.equals(ROTSYM.getQName())) {
            return new SimpleObjectProperty<>((qns.getRotSym() == null ? null : qns.getRotSym().getValue()));
        }
        if (qName.equals(ROVIBSYM.getQName())) {
            return new SimpleObjectProperty<>((qns.getRovibSym() == null ? null : qns.getRovibSym().getValue()));
        }
        if (qName.equals(F.getQName())) {
            return new SimpleObjectProperty<>((qns.getF() == null ? null : Double.toString(qns.getF().getValue())));
        }
        // Only the name built from the current I's id matches; any other name starting with I's
        // prefix falls through to the later checks.
        if (qName.startsWith(SPHCS.I.getQName()) && qns.getI() != null) {
            if (qName.equals(SPHCS.I.getQName() + "_" + qns.getI().getId())) {
                return new SimpleObjectProperty<>((Double.valueOf(qns.getI().getValue()) == null ? null : Double.toString(qns.getI().getValue())));
            }
        }
        if (qName.equals(PARITY.getQName())) {
            return new SimpleObjectProperty<>(qns.getParity());
        }
        // List QNs are found by rebuilding each entry's column name exactly as the constructor did
        // and comparing it with qName, returning the first match.
        if (qName.startsWith(SPHCS.RS.getQName())) {
            for (RankingType rs : qns.getRS()) {
                if (qName.equals(SPHCS.RS.getQName() + "_" + rs.getName())) {
                    return new SimpleObjectProperty<>((rs.getValue() != null ? rs.getValue().toString() : null));
                }
            }
        }
        if (qName.startsWith(VI.getQName())) {
            for (VibrationalQNType vi : qns.getVis()) {
                if (qName.equals(VI.getQName() + vi.getMode())) {
                    return new SimpleObjectProperty<>(vi.getValue().toString());
                }
            }
        }
        if (qName.startsWith(LI.getQName())) {
            for (VibrationalAMQNType li : qns.getLis()) {
                if (qName.equals(LI.getQName() + li.getMode())) {
                    return new SimpleObjectProperty<>((li.getValue() != null ? li.getValue().toString() : null));
                }
            }
        }
        if (qName.startsWith(FJ.getQName())) {
            for (NuclearSpinIntermediateAMType fj : qns.getFjs()) {
                if (qName.equals(FJ.getQName() + "_" + fj.getJ())) {
                    return new SimpleObjectProperty<>((Double.valueOf(fj.getValue()) != null ? Double.toString(fj.getValue()) : null));
                }
            }
        }
        // An unknown name, or a list entry that no longer exists, gives a property holding null
        // rather than a null reference.
        return new SimpleObjectProperty<>(null);
    }

    @Override
    protected void removeSpecificQNValue(String qName) {
        // Scalar QNs are cleared by setting them to null; list QNs lose every entry whose rebuilt
        // name matches, not just the first.
        if (qName.equals(ELECTSTATELABEL.getQName())) {
            qns.setElecStateLabel(null);
        }
        if (qName.equals(J.getQName())) {
            qns.setJ(null);
        }
        if (qName.equals(VIBSYM.getQName())) {
            qns.setVibSym(null);
        }
        if (qName.equals(ROTSYM.getQName())) {
            qns.setRotSym(null);
        }
        if (qName.equals(ROVIBSYM.getQName())) {
            qns.setRovibSym(null);
        }
        if (qName.equals(F.getQName())) {
            qns.setF(null);
        }
        if (qName.startsWith(SPHCS.I.getQName()) && qns.getI() != null) {
            if (qName.equals(SPHCS.I.getQName() + "_" + qns.getI().getId())) {
                qns.setI(null);
            }
        }
        if (qName.equals(PARITY.getQName())) {
            qns.setParity(null);
        }
        if (qName.startsWith(SPHCS.RS.getQName())) {
            // The loop walks a copy so that removing from qns's list does not throw
            // ConcurrentModificationException during iteration.
            List<RankingType> ranks = new ArrayList<>(qns.getRS());
            for (RankingType rs : ranks) {
                if (qName.equals(SPHCS.RS.getQName() + "_" + rs.getName())) {
                    qns.getRS().remove(rs);
                }
            }
        }
        if (qName.startsWith(VI.getQName())) {
            List<VibrationalQNType> vis = new ArrayList<>(qns.getVis());
            for (VibrationalQNType vi : vis) {
                if (qName.equals(VI.getQName() + vi.getMode())) {
                    qns.getVis().remove(vi);
                }
            }
        }
        if (qName.startsWith(LI.getQName())) {
            List<VibrationalAMQNType> lis = new ArrayList<>(qns.getLis());
            for (VibrationalAMQNType li : lis) {
                if (qName.equals(LI.getQName() + li.getMode())) {
                    qns.getLis().remove(li);
                }
            }
        }
        if (qName.startsWith(FJ.getQName())) {
            // An index loop is used instead of a copy; the i-- after each removal makes the
            // element that shifts into slot i get checked too. With two J=1 entries at indexes 0
            // and 1, removing index 0 sets i back to -1, the loop raises it to 0, and the second
            // entry is then removed as well.
            for (int i = 0; i < qns.getFjs().size(); i++) {
                if (qName.equals(FJ.getQName() + "_" + qns.getFjs().get(i).getJ())) {
                    qns.getFjs().remove(i--);
                }
            }
        }
    }

    @Override
    protected boolean changeSpecificQnValue(String qName, String newValue) {
        // Any exception from parsing or from the helpers returns false, for example
        // Integer.valueOf("1.5") for J or parseDouble("x") for F. The method returns true when no
        // name matched at all.
        try {
            if (qName.equals(ELECTSTATELABEL.getQName())) {
                qns.setElecStateLabel(newValue);
            }
            if (qName.equals(J.getQName())) {
                qns.setJ(Integer.valueOf(newValue));
            }
            if (qName.equals(VIBSYM.getQName())) {
                // The three symmetry QNs are each replaced by a new SymmetrySpeciesType holding
                // only the given value; the existing object is not edited.
                SymmetrySpeciesType symmetrySpeciesType = new SymmetrySpeciesType();
                symmetrySpeciesType.setValue(newValue);
                qns.setVibSym(symmetrySpeciesType);
            }
            if (qName.equals(ROTSYM.getQName())) {
                SymmetrySpeciesType symmetrySpeciesType = new SymmetrySpeciesType();
                symmetrySpeciesType.setValue(newValue);
                qns.setRotSym(symmetrySpeciesType);
            }
            if (qName.equals(ROVIBSYM.getQName())) {
                SymmetrySpeciesType symmetrySpeciesType = new SymmetrySpeciesType();
                symmetrySpeciesType.setValue(newValue);
                qns.setRovibSym(symmetrySpeciesType);
            }
            if (qName.equals(F.getQName())) {
                NuclearSpinAMType nuclearSpinAMType = new NuclearSpinAMType();
                nuclearSpinAMType.setValue(Double.parseDouble(newValue));
                qns.setF(nuclearSpinAMType);
            }
            // I, VI and LI match on the bare prefix, while RS and FJ below also require the "_"
            // that their column names carry. The changeValueOfQn helpers are inherited and do the
            // per-entry update.
            if (qName.startsWith(SPHCS.I.getQName())) {
                changeValueOfQnI(qName, newValue);
            }
            if (qName.equals(PARITY.getQName())) {
                qns.setParity(newValue);
            }
            if (qName.startsWith(SPHCS.RS.getQName() + "_")) {
                changeValueOfQnRS(qName, newValue);
            }
            if (qName.startsWith(VI.getQName())) {
                changeValueOfQnVI(qName, newValue);
            }
            if (qName.startsWith(LI.getQName())) {
                changeValueOfQnLi(qName, newValue);
            }
            if (qName.startsWith(FJ.getQName() + "_")) {
                changeValueOfQnFj(qName, newValue);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected void setQnValue(CoupledNuclearSpinAMType newQnValue) {
        if (qns != null) {
            qns.setI(newQnValue);
        }
    }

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
