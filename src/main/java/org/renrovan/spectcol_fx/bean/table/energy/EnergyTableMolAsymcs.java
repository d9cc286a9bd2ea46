package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.cases.asymcs.Case;
import org.renrovan.xsams.cases.asymcs.QNs;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolAsymcs extends EnergyTableMol<QNs>{

	public  EnergyTableMolAsymcs(MolecularStateType state){
		super(state);

		// The super constructor has already stored the state and set the row index. If the case
		// has no qns, qnNames stays null and the base getQnNames hands out an empty list.
		if (currentState!=null){
			// Only the first case is read; a state with no cases, or whose first case is not the
			// asymcs Case, throws here.
			Case c = (Case) currentState.getCases().get(0);
			qns = c.getQNs();
			if (qns!=null){
				qnNames=new ArrayList<String>();
				// Names follow the enum's declared order, and list-valued kinds expand in place.
				// For example, a Fj entry with J = 2 yields the FJ name plus "_2", while
				// vibrational modes are appended with no separator.
				for (XsamsCases.ASYMCS qn : XsamsCases.ASYMCS.values()){
					if (qn.equals(XsamsCases.ASYMCS.VI)){
						@SuppressWarnings("deprecation")
						List<VibrationalQNType> list = qns.getVis();
						for (VibrationalQNType vb: list)
							qnNames.add(XsamsCases.ASYMCS.VI.getQName()+vb.getMode());	
					} else if (qn.equals(XsamsCases.ASYMCS.FJ)){
						List<NuclearSpinIntermediateAMType> list = qns.getFjs();
						for (NuclearSpinIntermediateAMType ns: list)
							qnNames.add(XsamsCases.ASYMCS.FJ.getQName()+"_"+ns.getJ());
					} else if (qn.equals(XsamsCases.ASYMCS.RS)){
						List<RankingType> list = qns.getRS();
						for (RankingType rt: list)
							qnNames.add(XsamsCases.ASYMCS.RS.getQName()+"_"+rt.getName());
					} else if (qn.equals(XsamsCases.ASYMCS.I)){
						if (qns.getI()!=null){
							CoupledNuclearSpinAMType ni = qns.getI();
							qnNames.add(XsamsCases.ASYMCS.I.getQName()+"_"+ni.getId());
						}
					} else qnNames.add(qn.getQName());
				}
			}
		}
	}

	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
		// The first match returns, so the exact scalar tests run before the prefix tests below. A
		// name that matches nothing yields a property holding null.
		if (columnName.equals(XsamsCases.ASYMCS.ELECTSTATELABEL.getQName())) return new SimpleObjectProperty<String>(qns.getElecStateLabel());
		if (columnName.equals(XsamsCases.ASYMCS.J.getQName())) return new SimpleObjectProperty<String>(qns.getJ()!=null ? qns.getJ().toString() : null);
		if (columnName.equals(XsamsCases.ASYMCS.VIBINV.getQName())) return new SimpleObjectProperty<String>(qns.getVibInv());
		if (columnName.equals(XsamsCases.ASYMCS.VIBSYM.getQName())) return new SimpleObjectProperty<String>(qns.getVibSym()!=null ? qns.getVibSym().getValue() : null);
		if (columnName.equals(XsamsCases.ASYMCS.KA.getQName())) return new SimpleObjectProperty<String>(qns.getKa()!=null ? qns.getKa().toString() : null);
		if (columnName.equals(XsamsCases.ASYMCS.KC.getQName())) return new SimpleObjectProperty<String>(qns.getKc()!=null ? qns.getKc().toString() : null);
		if (columnName.equals(XsamsCases.ASYMCS.ROTSYM.getQName())) return new SimpleObjectProperty<String>(qns.getRotSym()!=null ? qns.getRotSym().getValue() : null);
		if (columnName.equals(XsamsCases.ASYMCS.ROVIBSYM.getQName())) return new SimpleObjectProperty<String>(qns.getRovibSym()!=null ? qns.getRovibSym().getValue() : null);
		if (columnName.startsWith(XsamsCases.ASYMCS.I.getQName()) && qns.getI()!=null){
			if (columnName.equals(XsamsCases.ASYMCS.I.getQName()+"_"+qns.getI().getId())) return new SimpleObjectProperty<String>(qns.getI()!=null ? Double.toString(qns.getI().getValue()) : null);
		}
		if (columnName.equals(XsamsCases.ASYMCS.F.getQName())) return new SimpleObjectProperty<String>(qns.getF()!=null ? Double.toString(qns.getF().getValue()) : null);
		if (columnName.equals(XsamsCases.ASYMCS.PARITY.getQName())) return new SimpleObjectProperty<String>(qns.getParity());
		// For each list kind, the expected name of every entry is rebuilt and compared, mirroring
		// the constructor. A prefix hit with no equal entry falls through to the later tests.
		if (columnName.startsWith(XsamsCases.ASYMCS.RS.getQName())){
			List<RankingType> list = qns.getRS();
			for (RankingType rt :list){
				if (columnName.equals(XsamsCases.ASYMCS.RS.getQName()+"_"+rt.getName())) return new SimpleObjectProperty<String>(rt.getValue()!=null ? rt.getValue().toString() : null);
			}
		}
		if (columnName.startsWith(XsamsCases.ASYMCS.VI.getQName())){
			List<VibrationalQNType> list = qns.getVis();
			for (VibrationalQNType vb : list){
				if (columnName.equals(XsamsCases.ASYMCS.VI.getQName()+vb.getMode())) return new SimpleObjectProperty<String>(vb.getValue()!=null ? vb.getValue().toString() : null);
			}
		}
		if (columnName.startsWith(XsamsCases.ASYMCS.FJ.getQName())){
			List<NuclearSpinIntermediateAMType> list = qns.getFjs();
			for (NuclearSpinIntermediateAMType ns : list){
				if (columnName.equals(XsamsCases.ASYMCS.FJ.getQName()+"_"+ns.getJ())) return new SimpleObjectProperty<String>(Double.valueOf(ns.getValue())!=null ? Double.toString(ns.getValue()) : null);
			}
		}
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String columnName) {
		// Unlike the getter, this method never returns early, so every test runs.
		if  (columnName.equals(XsamsCases.ASYMCS.ELECTSTATELABEL.getQName())) qns.setElecStateLabel(null);
		if  (columnName.equals(XsamsCases.ASYMCS.J.getQName())) qns.setJ(null);
		if  (columnName.equals(XsamsCases.ASYMCS.VIBINV.getQName())) qns.setVibInv(null);
		if  (columnName.equals(XsamsCases.ASYMCS.VIBSYM.getQName())) qns.setVibSym(null);
		if  (columnName.equals(XsamsCases.ASYMCS.KA.getQName())) qns.setKa(null);
		if  (columnName.equals(XsamsCases.ASYMCS.KC.getQName())) qns.setKc(null);
		if  (columnName.equals(XsamsCases.ASYMCS.ROTSYM.getQName())) qns.setRotSym(null);
		if  (columnName.equals(XsamsCases.ASYMCS.ROVIBSYM.getQName())) qns.setRovibSym(null);
		if (columnName.startsWith(XsamsCases.ASYMCS.I.getQName()) && qns.getI()!=null){
			if (columnName.equals(XsamsCases.ASYMCS.I.getQName()+"_"+qns.getI().getId())) qns.setI(null);
		}
		if  (columnName.equals(XsamsCases.ASYMCS.F.getQName())) qns.setF(null);
		if  (columnName.equals(XsamsCases.ASYMCS.PARITY.getQName())) qns.setParity(null);
		if (columnName.startsWith(XsamsCases.ASYMCS.RS.getQName())){
			// Iterating a copy lets matches be removed from the live list without a
			// ConcurrentModificationException; every entry with that name is removed.
			List<RankingType> rsQNs = new ArrayList<RankingType>(qns.getRS());
			for (RankingType rt : rsQNs){
				if (columnName.equals(XsamsCases.ASYMCS.RS.getQName()+"_"+rt.getName())) qns.getRS().remove(rt);
			}
		}
		if (columnName.startsWith(XsamsCases.ASYMCS.VI.getQName())){
			List<VibrationalQNType> visQNs = new ArrayList<VibrationalQNType>(qns.getVis());
			for (VibrationalQNType vb : visQNs){
				if (columnName.equals(XsamsCases.ASYMCS.VI.getQName()+vb.getMode())) qns.getVis().remove(vb);
			}
		}
		if (columnName.startsWith(XsamsCases.ASYMCS.FJ.getQName())){
			// This loop walks the live list by index, and i steps back after each removal so the
			// element shifted into slot i is still checked.
			for (int i=0; i<qns.getFjs().size();i++){
				if (columnName.equals(XsamsCases.ASYMCS.FJ.getQName()+"_"+qns.getFjs().get(i).getJ())) qns.getFjs().remove(i--);
			}
		}
	}
	
	@Override
	protected boolean changeSpecificQnValue(String columnName, String value){
		// A parse failure, or an IllegalStateException from a helper when its list is null, is
		// caught and returns false. For example, J given as "2.5" fails Integer.valueOf.
		try{
			if (columnName.equals(XsamsCases.ASYMCS.ELECTSTATELABEL.getQName())) qns.setElecStateLabel(value);
			if (columnName.equals(XsamsCases.ASYMCS.J.getQName())) qns.setJ(Integer.valueOf(value));
			if (columnName.equals(XsamsCases.ASYMCS.VIBINV.getQName())) qns.setVibInv(value);
			if (columnName.equals(XsamsCases.ASYMCS.VIBSYM.getQName())) {
				 SymmetrySpeciesType s = new SymmetrySpeciesType();
				 s.setValue(value); qns.setVibSym(s);
			}
			if (columnName.equals(XsamsCases.ASYMCS.KA.getQName())) qns.setKa(Integer.valueOf(value));
			if (columnName.equals(XsamsCases.ASYMCS.KC.getQName())) qns.setKc(Integer.valueOf(value));
			if (columnName.equals(XsamsCases.ASYMCS.ROTSYM.getQName())) {
				SymmetrySpeciesType s = new SymmetrySpeciesType(); s.setValue(value);
				qns.setRotSym(s);
				}
			if (columnName.equals(XsamsCases.ASYMCS.ROVIBSYM.getQName())) {
				SymmetrySpeciesType s = new SymmetrySpeciesType(); s.setValue(value);
				qns.setRovibSym(s);
			}
			if (columnName.startsWith(XsamsCases.ASYMCS.I.getQName())) changeValueOfQnI(columnName, value);
			if (columnName.equals(XsamsCases.ASYMCS.F.getQName())) {
				NuclearSpinAMType n = new NuclearSpinAMType(); n.setValue(value!=null ? Double.parseDouble(value) : null);
				qns.setF(n);
			}
			if (columnName.equals(XsamsCases.ASYMCS.PARITY.getQName())) qns.setParity(value);
			if (columnName.startsWith(XsamsCases.ASYMCS.RS.getQName())) changeValueOfQnRS(columnName, value);
			// VIBINV and VIBSYM are kept out, so that if their names share the VI prefix they are
			// not also read as an integer mode and value.
			if (columnName.startsWith(XsamsCases.ASYMCS.VI.getQName()) && !columnName.equals(XsamsCases.ASYMCS.VIBINV.getQName()) && !columnName.equals(XsamsCases.ASYMCS.VIBSYM.getQName()))
				changeValueOfQnVI(columnName, value);
			// The prefix includes the separator; changeValueOfQnFj replaces the entry with the
			// same J or appends a new one.
			if (columnName.startsWith(XsamsCases.ASYMCS.FJ.getQName()+"_")) changeValueOfQnFj(columnName, value);
			return true;	
		}catch(Exception e){
			System.out.println("the value " + value + " of the quantum number " + columnName + "is not correct");
			return false;
		} 
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		if (qns!=null) qns.setI(value);
	}

	@Override
	protected List<NuclearSpinIntermediateAMType> getFjs() {
		// The base updaters set and add entries on the returned list, so changes reach the state
		// only if this is the qns object's own list.
		return qns.getFjs();
	}

	@Override
	protected List<RankingType> getRS() {
		return qns.getRS();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected List<VibrationalQNType> getVis() {
		return qns.getVis();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected List<VibrationalAMQNType> getLis() {
		// This case has no Li or Is quantum numbers, and changeSpecificQnValue never calls their
		// updaters. The list from Collections.emptyList() is immutable, so nothing could be added
		// to it.
		return Collections.emptyList();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected List<CoupledNuclearSpinAMType> getIS() {
		return Collections.emptyList();
	}
}
