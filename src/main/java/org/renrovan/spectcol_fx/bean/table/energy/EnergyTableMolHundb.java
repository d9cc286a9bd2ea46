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
import org.renrovan.xsams.cases.hundb.Case;
import org.renrovan.xsams.cases.hundb.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

/**
 * Class for table of molecule hundb case state
 */
public class EnergyTableMolHundb extends EnergyTableMol<QNs>{

    /**
     * @param state MolecularStateType
     */
    public EnergyTableMolHundb(MolecularStateType state) {
        // The super call sets currentState before it is read. When the state is null, qns and
        // qnNames are left unassigned by this constructor.
        super(state);
        if (this.currentState != null) {
            // Only the first case is used, cast to the hundb Case. A case of another kind throws
            // ClassCastException, and an empty case list throws in get(0).
            Case c = (Case) this.currentState.getCases().get(0);
            this.qns = c.getQNs();
            if (this.qns != null) {
                this.qnNames = new ArrayList<>();
                // The column order is the enum's declaration order.
                for (XsamsCases.HUNDB qn : XsamsCases.HUNDB.values()) {
                    if (qn.equals(XsamsCases.HUNDB.I)){
                        if (this.qns.getI() != null) {
                            this.qnNames.add(XsamsCases.HUNDB.I.getQName() + "_" + this.qns.getI().getId());
                        }
                    }
                    else
                        this.qnNames.add(qn.getQName());                        
                }
            }
        }
    }

    /**
     * @param columnName String
     * @return Simple object property of molecule state specific QN value
     */
    @Override
    public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
        // The first matching branch returns. Every branch reads qns, so with no QNs a
        // NullPointerException is thrown here and not caught.
        if (columnName.equals(XsamsCases.HUNDB.ELECTSTATELABEL.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getElecStateLabel());
        } else if (columnName.equals(XsamsCases.HUNDB.ELECINV.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getElecInv());
        } else if (columnName.equals(XsamsCases.HUNDB.ELECREFL.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getElecRefl());
        } else if (columnName.equals(XsamsCases.HUNDB.J.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getJ() != null ? this.qns.getJ().toString() : null);
        } else if (columnName.equals(XsamsCases.HUNDB.S.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getS() != null ? this.qns.getS().toString() : null);
        } else if (columnName.equals(XsamsCases.HUNDB.N.getQName())) {
            // N and the other numeric fields become text through toString, and a null field yields
            // a null cell value.
            return new SimpleObjectProperty<>(this.qns.getN() != null ? this.qns.getN().toString() : null);
        } else if (columnName.equals(XsamsCases.HUNDB.LAMBDA.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getLambda() != null ? this.qns.getLambda().toString() : null);
        } else if (columnName.equals(XsamsCases.HUNDB.V.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getV() != null ? this.qns.getV().toString() : null);
        } else if (columnName.equals(XsamsCases.HUNDB.F.getQName())) {
            // F and F1 store a primitive double, formatted with Double.toString.
            return new SimpleObjectProperty<>(this.qns.getF() == null ? null : Double.toString(this.qns.getF().getValue()));
        } else if (columnName.equals(XsamsCases.HUNDB.F1.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getF1() == null ? null : Double.toString(this.qns.getF1().getValue()));
        } else if (columnName.startsWith(XsamsCases.HUNDB.I.getQName()) && this.qns.getI() != null && columnName.equals(XsamsCases.HUNDB.I.getQName() + "_" + this.qns.getI().getId())) {
            return new SimpleObjectProperty<>(this.qns.getI() == null ? null : Double.toString(this.qns.getI().getValue()));
        } else if (columnName.equals(XsamsCases.HUNDB.PARITY.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getParity());
        } else if (columnName.equals(XsamsCases.HUNDB.KRONIG.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getKronigParity());
        } else if (columnName.equals(XsamsCases.HUNDB.SPINCOMPLABEL.getQName())) {
            // The spin component label is numeric and is converted with toString, unlike the
            // string labels above it.
            return new SimpleObjectProperty<>(this.qns.getSpinComponentLabel() != null ? this.qns.getSpinComponentLabel().toString() : null);
        } else if (columnName.equals(XsamsCases.HUNDB.R.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getR() == null ? null : this.qns.getR().getValue().toString());
        } else if (columnName.equals(XsamsCases.HUNDB.ASSYM.getQName())) {
            return new SimpleObjectProperty<>(this.qns.getAsSym());
        } else {
            // Any unknown column name gives a property holding null.
            return new SimpleObjectProperty<>(null);
        }
    }

    /**
     * Remove molecule state specific QN value
     * @param columnName String
     */
    @Override
    protected void removeSpecificQNValue(String columnName) {
         // Every condition is evaluated, not just the first match. Removing sets the field to
         // null, and getSpecificQNValue then reports an empty value.
         if (columnName.equals(XsamsCases.HUNDB.ELECTSTATELABEL.getQName())) {
            this.qns.setElecStateLabel(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.ELECINV.getQName())) {
            this.qns.setElecInv(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.ELECREFL.getQName())) {
            this.qns.setElecRefl(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.J.getQName())) {
            this.qns.setJ(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.S.getQName())) {
            this.qns.setS(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.N.getQName())) {
            this.qns.setN(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.LAMBDA.getQName())) {
            this.qns.setLambda(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.V.getQName())) {
            this.qns.setV(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.F.getQName())) {
            this.qns.setF(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.F1.getQName())) {
            this.qns.setF1(null);
        }
        if (columnName.startsWith(XsamsCases.HUNDB.I.getQName()) && this.qns.getI() != null && columnName.equals(XsamsCases.HUNDB.I.getQName() + "_" + this.qns.getI().getId())) {
            this.qns.setI(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.PARITY.getQName())) {
            this.qns.setParity(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.KRONIG.getQName())) {
            this.qns.setKronigParity(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.SPINCOMPLABEL.getQName())) {
            // A cleared label reads back as null, because the getter checks for null before
            // calling toString.
            this.qns.setSpinComponentLabel(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.R.getQName())) {
            this.qns.setR(null);
        }
        if (columnName.equals(XsamsCases.HUNDB.ASSYM.getQName())) {
            this.qns.setAsSym(null);
        }
    }

    /**
     * Changes molecule state specific QN value
     * @param columnName String
     * @param value String
     * @return boolean
     */
    @Override
    protected boolean changeSpecificQnValue(String columnName, String value) {
        // Every parse or null dereference failure is caught and turned into false. Each setter
        // runs only after its parse succeeds, so the existing value survives a bad entry.
        try {
            if (columnName.equals(XsamsCases.HUNDB.ELECTSTATELABEL.getQName())) {
                this.qns.setElecStateLabel(value);
            }
            if (columnName.equals(XsamsCases.HUNDB.ELECINV.getQName())) {
                this.qns.setElecInv(value);
            }
            if (columnName.equals(XsamsCases.HUNDB.ELECREFL.getQName())) {
                this.qns.setElecRefl(value);
            }
            if (columnName.equals(XsamsCases.HUNDB.J.getQName())) {
                // J and S parse as Double, whereas N, Lambda and V parse as Integer. For example,
                // "3" sets N to 3, but "3.0" makes Integer.valueOf throw and the method return
                // false.
                this.qns.setJ(Double.valueOf(value));
            }
            if (columnName.equals(XsamsCases.HUNDB.S.getQName())) {
                this.qns.setS(Double.valueOf(value));
            }
            if (columnName.equals(XsamsCases.HUNDB.N.getQName())) {
                this.qns.setN(Integer.valueOf(value));
            }
            if (columnName.equals(XsamsCases.HUNDB.LAMBDA.getQName())) {
                this.qns.setLambda(Integer.valueOf(value));
            }
            if (columnName.equals(XsamsCases.HUNDB.V.getQName())) {
                this.qns.setV(Integer.valueOf(value));
            }
            if (columnName.equals(XsamsCases.HUNDB.F.getQName())) {
                // F and F1 are replaced by new NuclearSpinAMType objects carrying only the parsed
                // value.
                NuclearSpinAMType n = new NuclearSpinAMType();
                n.setValue(Double.parseDouble(value));
                this.qns.setF(n);
            }
            if (columnName.equals(XsamsCases.HUNDB.F1.getQName())) {
                NuclearSpinAMType n = new NuclearSpinAMType();
                n.setValue(Double.parseDouble(value));
                this.qns.setF1(n);
            }
            if (columnName.startsWith(XsamsCases.HUNDB.I.getQName())) {
                changeValueOfQnI(columnName, value);
            }
            if (columnName.equals(XsamsCases.HUNDB.PARITY.getQName())) {
                this.qns.setParity(value);
            }
            if (columnName.equals(XsamsCases.HUNDB.KRONIG.getQName())) {
                this.qns.setKronigParity(value);
            }
            if (columnName.equals(XsamsCases.HUNDB.SPINCOMPLABEL.getQName())) {
                // The spin component label must be an integer string; "1/2", for example, fails
                // and returns false.
                this.qns.setSpinComponentLabel(Integer.valueOf(value));
            }
            if (columnName.equals(XsamsCases.HUNDB.R.getQName())) {
                // A new RankingType replaces R, holding only the integer that was entered.
                RankingType r = new RankingType();
                r.setValue(Integer.valueOf(value));
                this.qns.setR(r);
            }
            if (columnName.equals(XsamsCases.HUNDB.ASSYM.getQName())) {
                this.qns.setAsSym(value);
            }
            // An unmatched column name also reaches this line and reports success.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Sets molecule hundb case qn Coupled nuclear spin value
     * @param value CoupledNuclearSpinAMType
     */
    @Override
    protected void setQnValue(CoupledNuclearSpinAMType value) {
        if (this.qns != null) {
            this.qns.setI(value);
        }
    }

    /**
     * It is not used in this class.
     * @return List<NuclearSpinIntermediateAMType> 
     */

    @Override
    protected List<NuclearSpinIntermediateAMType> getFjs() {
        // An immutable empty list that callers must not modify.
        return Collections.emptyList();        
    }

    /**
     * It is not used in this class.
     * @return List<RankingType>
     */

    @Override
    protected List<RankingType> getRS() {
        return Collections.emptyList();
    }        

    /**
     * It is not used in this class.
     * @return List<VibrationalQNType>
     */
    @Override
    protected List<VibrationalQNType> getVis() {
        return Collections.emptyList();        
    }

    /**
     * It is not used in this class.
     * @return List<VibrationalAMQNType>
     */
    @Override
    protected List<VibrationalAMQNType> getLis() {
        return Collections.emptyList();
    }

    /**
     * It is not used in this class.
     * @return List<CoupledNuclearSpinAMType>
     */
    @Override
    protected List<CoupledNuclearSpinAMType> getIS() {
        // Like the other list getters here, this gives a shared empty immutable list.
        return Collections.emptyList();
    }

}
