package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.gen.Case;
import org.renrovan.xsams.cases.gen.QN;
import org.renrovan.xsams.cases.gen.QNs;
import org.renrovan.xsams.cases.gen.Sym;
import org.renrovan.xsams.schema.MolecularStateType;

/**
 * Class for table of molecule generic state
 */
public class EnergyTableMolGen extends EnergyTableMol<QNs> {

    /**
     * @param state MolecularStateType
     */
    public EnergyTableMolGen(MolecularStateType state){
        super(state);
        if (this.currentState != null) {
            // Only the first case of the state is read, and it must be a generic Case: an empty
            // case list or another case type throws here.
            Case c = (Case) this.currentState.getCases().get(0);
            this.qns = c.getQNs();
            if (this.qns != null) {
                // Names stay unset when the case has no QNs; otherwise columns list every QN name,
                // then every Sym name, in list order.
                this.qnNames = new ArrayList<>();
                for (QN qn : this.qns.getQNS()) {
                    this.qnNames.add(qn.getName());
                }
                for (Sym sym : this.qns.getSyms()) {
                    this.qnNames.add(sym.getName());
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
        for(QN qn: this.qns.getQNS()){
            try{
                // The first entry with the name wins.
                if(qn != null && qn.getName().equals(columnName))
                    return new SimpleObjectProperty<>(Double.valueOf(qn.getValue())!=null?Double.toString(qn.getValue()):null);
            }catch(NullPointerException e){
                // A QN with a null name or value ends the search here with an empty property,
                // without checking later entries.
                return new SimpleObjectProperty<>(null);
            }                
        }
        for (Sym sym : this.qns.getSyms()) {
            if (columnName.equals(sym.getName()))
                return new SimpleObjectProperty<>(sym.getValue());
        }
        // Unknown names end here.
        return new SimpleObjectProperty<>(null);
    }    

    /**
     * It is not used in this class.
     * @param value CoupledNuclearSpinAMType
     */

    @Override
    protected void setQnValue(CoupledNuclearSpinAMType value) {        
        // It is not used in this class.
    }

    /**
     * Remove molecule state specific QN value
     * @param columnName String
     */
    @Override
    protected void removeSpecificQNValue(String columnName) {
        // Every entry with the name is removed; the index steps back so the next entry is not
        // skipped.
        for (int i = 0; i < this.qns.getQNS().size(); i++) {
            if (this.qns.getQNS().get(i) != null && this.qns.getQNS().get(i).getName().equals(columnName)) {
                this.qns.getQNS().remove(i--);
            }            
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
        try {
            boolean found = false;
            for (int i = 0; i < this.qns.getQNS().size(); i++) {
                if (this.qns.getQNS().get(i) != null && this.qns.getQNS().get(i).getName().equals(columnName)) {    
                    // keep the existing QN so its name stays attached to the new value
                    QN q = this.qns.getQNS().get(i);
                    // A value that does not parse throws before the first matching entry changes,
                    // so false comes back with nothing updated.
                    q.setValue(Double.parseDouble(value));
                    found = true;
                }
             }
            for (Sym sym : this.qns.getSyms()) {
                if (sym.getName().equals(columnName)) {
                    sym.setValue(value);
                    found = true;
                }
            }
            // A QN that the state lacks, or whose entry was removed, is added with the value.
            if (!found) {
                QN q = new QN();
                q.setName(columnName);
                q.setValue(Double.parseDouble(value));
                this.qns.getQNS().add(q);
            }
            return true;
        }
        catch (Exception e) {
          return false;
        }
   }
   
    /**
     * It is not used in this class.
     * @return List<NuclearSpinIntermediateAMType> 
     */

    @Override
    protected List<NuclearSpinIntermediateAMType> getFjs() {
        // These getters return empty lists that cannot be modified.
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
        return Collections.emptyList();
    }

    

}
