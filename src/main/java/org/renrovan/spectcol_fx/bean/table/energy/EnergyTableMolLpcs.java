/*
 * Presents the quantum numbers of a molecular state's first case as named text columns of an
 * energy table, and reads, edits and clears them in place. The constructor builds qnNames from the
 * enum of this case. Single-valued numbers get one column each. The ranking, vibrational,
 * vibrational angular momentum, coupled spin and intermediate spin groups get one column per
 * entry, named from that entry's name, mode, id or J. The get, change and remove methods take such
 * a column name, test it against each enum qualifier by equality or by prefix, and act on the
 * matching field or list entry of the shared qns object, so edits and removals show in later
 * reads.
 */
package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.lpcs.Case;
import org.renrovan.xsams.cases.lpcs.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

/**
 * Binds the generic QNs type of EnergyTableMol to this case's QNs type, which is the type stored
 * in qns.
 */
public class EnergyTableMolLpcs extends EnergyTableMol <QNs> {

	/**
	 * When the state is non-null, its case list must hold a Case of this package first; an empty
	 * list or another case type throws from get or from the cast. If the QNs are null, the
	 * constructor returns before qnNames is built.
	 */
	public EnergyTableMolLpcs(MolecularStateType currentState) {
		super(currentState);
		if (currentState != null)
		{
			Case mcase = (Case) currentState.getCases().get(0);
			qns  = mcase.getQNs();
			if (qns == null) return;
			qnNames = new ArrayList<String>();
		    // Columns follow the enum's declaration order, and each repeated group is expanded in
		    // list order. Null entries are skipped, so they yield no column.
		    for (XsamsCases.LPCS qn : XsamsCases.LPCS.values()) 
		    {
		    	if (qn.equals(XsamsCases.LPCS.RS)){
		    		for (RankingType rt : qns.getRS())
		    		{
		    			if (rt == null) continue;
		    			String name = rt.getName();
		    			// A ranking named Ka, for example, gives the RS qualifier, an underscore
		    			// and Ka.
		    			qnNames.add(XsamsCases.LPCS.RS.getQName() + "_" + name);
		    		}
		    	} else if (qn.equals(XsamsCases.LPCS.VI)) {
		    		for (VibrationalQNType vb : qns.getVis()){
		    			if(vb == null) continue;
		    			Integer mode = vb.getMode();
		    			// Vibrational names have no separator: mode 2 gives the VI qualifier
		    			// followed directly by 2. The lookup and edit methods rebuild names the
		    			// same way to find the entry.
		    			qnNames.add(XsamsCases.LPCS.VI.getQName() + mode);
		    		}
		    	} else if (qn.equals(XsamsCases.LPCS.LI)){
		    		for (VibrationalAMQNType vba : qns.getLis()) {
		    			if (vba==null) continue;
		    			Integer mode = vba.getMode();
		    			qnNames.add(XsamsCases.LPCS.LI.getQName() + mode);
		    		}
		    	} else if (qn.equals(XsamsCases.LPCS.IS)){
		    		for (CoupledNuclearSpinAMType is : qns.getIS()) {
		    			if (is==null) continue;
		    			String id = is.getId();
		    			qnNames.add(XsamsCases.LPCS.IS.getQName() + "_" + id);
		    		}
		    	} else if (qn.equals(XsamsCases.LPCS.FJ)){
		    		for (NuclearSpinIntermediateAMType ns : qns.getFjs()) {
		    			if (ns==null) continue;
		    			Integer j =  ns.getJ();
		    			// A null J is concatenated as the text null, giving the FJ qualifier
		    			// followed by _null.
		    			qnNames.add(XsamsCases.LPCS.FJ.getQName() + "_" + j );
		    		}
		    	} else {
		    		qnNames.add(qn.getQName());
		    	}
		    }
		}
	}
	
	/**
	 * Returns a new property holding the column's value as text. The text is null when the field
	 * is unset or no branch matches. The property is a fresh object, so setting it does not write
	 * back to qns. It needs qns to be non-null.
	 */
	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName){
		if (columnName.equals(XsamsCases.LPCS.ELECTSTATELABEL.getQName())) {
			return new SimpleObjectProperty<String>(qns.getElecStateLabel());
		} else if (columnName.equals(XsamsCases.LPCS.J.getQName())) {
			return new SimpleObjectProperty<String>(qns.getJ() != null ? qns.getJ().toString() : null);
		} else if (columnName.equals(XsamsCases.LPCS.VIBINV.getQName())) {
			return new SimpleObjectProperty<String>(qns.getVibInv());
		} else if (columnName.equals(XsamsCases.LPCS.VIBREFL.getQName())) {
			return new SimpleObjectProperty<String>(qns.getVibRefl());
		} else if (columnName.equals(XsamsCases.LPCS.VIBSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getVibSym() == null? null : qns.getVibSym().getValue());
		} else if (columnName.equals(XsamsCases.LPCS.F.getQName())) {
			return new SimpleObjectProperty<String>(qns.getF() == null ? null : Double.toString( qns.getF().getValue()));
		} else if (columnName.equals(XsamsCases.LPCS.PARITY.getQName())) {
			return new SimpleObjectProperty<String>(qns.getParity());
		} else if (columnName.equals(XsamsCases.LPCS.KRONIG.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKronigParity());
		} else if (columnName.startsWith(XsamsCases.LPCS.RS.getQName())) {
			for (RankingType rt : qns.getRS()) {
				if (rt==null) continue;
				String value = rt.getValue() != null ? rt.getValue().toString() :null;
				if (columnName.equals(XsamsCases.LPCS.RS.getQName()+"_"+ rt.getName()))
					return new SimpleObjectProperty<String>(value);
			}
		}
		// unmatched prefix columns fall through to the remaining checks
		if (columnName.startsWith(XsamsCases.LPCS.IS.getQName())) {
			for (CoupledNuclearSpinAMType is : qns.getIS()) {
				if (is == null) continue;
				// The spin value is turned into text for every non-null entry before its name is
				// checked.
				String value = Double.toString(is.getValue());
				if (columnName.equals(XsamsCases.LPCS.IS.getQName()+"_"+is.getId()))
					return new SimpleObjectProperty<String>(value);
			}
		}
		if (columnName.equals(XsamsCases.LPCS.ASSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getAsSym());
		} else if ( columnName.startsWith(XsamsCases.LPCS.VI.getQName())) {
			for (VibrationalQNType vb : qns.getVis())
			{
				if (vb==null) continue;
				String value = vb.getValue() != null ? vb.getValue().toString() :null;
				if (columnName.equals(XsamsCases.LPCS.VI.getQName()+vb.getMode()))
					return new SimpleObjectProperty<String>(value);
			}
		}
		if (columnName.startsWith(XsamsCases.LPCS.LI.getQName())) {
			for (VibrationalAMQNType vba : qns.getLis())
			{
				if (vba == null) continue;
				String value = vba.getValue() != null ? vba.getValue().toString() :null;
				if (columnName.equals(XsamsCases.LPCS.LI.getQName()+vba.getMode()))
					return new SimpleObjectProperty<String>(value);
			}
		}
		// L is tested by exact equality before the FJ prefix branch is tried.
		if (columnName.equals(XsamsCases.LPCS.L.getQName())){
			return new SimpleObjectProperty<String>(qns.getL() != null ? qns.getL().toString() : null);
		} else if (columnName.startsWith(XsamsCases.LPCS.FJ.getQName())){
			for (NuclearSpinIntermediateAMType ns : qns.getFjs())
			{
				if (ns==null) continue;
				Integer jValue = ns.getJ();
			    // An entry with a null J matches a column ending in _null, as the constructor
			    // names it.
			    if (columnName.equals(XsamsCases.LPCS.FJ.getQName()+"_"+jValue))
				{
					Double value = ns.getValue();
					return new SimpleObjectProperty<String>(value!=null ? Double.toString(value) : null);
				}
			}
		}
		return new SimpleObjectProperty<String>(null);
	}

	/**
	 * Clears the field, or removes the list entries, named by the column. The checks are separate
	 * ifs, not an else chain, so every test runs, and a name that starts with more than one
	 * qualifier is acted on by each of them.
	 */
	@Override
	protected void removeSpecificQNValue(String columnName){
		if(columnName.equals(XsamsCases.LPCS.ELECTSTATELABEL.getQName())) {
			qns.setElecStateLabel(null);
		} if (columnName.equals(XsamsCases.LPCS.J.getQName())) {
			qns.setJ(null);
		} if (columnName.equals(XsamsCases.LPCS.VIBINV.getQName())){
			qns.setVibInv(null);
		} if(columnName.equals(XsamsCases.LPCS.VIBREFL.getQName())){
			qns.setVibRefl(null);
		} if(columnName.equals(XsamsCases.LPCS.VIBSYM.getQName())) {
			qns.setVibSym(null);
		} if(columnName.equals(XsamsCases.LPCS.F.getQName()))  {
			qns.setF(null);
		} if(columnName.equals(XsamsCases.LPCS.PARITY.getQName())) {
			qns.setParity(null);
		} if (columnName.equals(XsamsCases.LPCS.KRONIG.getQName())) {
			qns.setKronigParity(null);
		} if(columnName.startsWith(XsamsCases.LPCS.RS.getQName())) {
			// The loop walks a copy, so removing from the live list does not break the for-each
			// with a ConcurrentModificationException. Every entry whose rebuilt name matches
			// triggers a removal.
			List<RankingType> rsQNs = new ArrayList<>(qns.getRS());
			for (RankingType rt : rsQNs) {
				if (rt==null) continue;
				if (columnName.equals(XsamsCases.LPCS.RS.getQName()+"_"+ rt.getName()))
					qns.getRS().remove(rt);
			}
		} if (columnName.startsWith(XsamsCases.LPCS.IS.getQName())) {
			List<CoupledNuclearSpinAMType> isQns = new ArrayList<>(qns.getIS());
			for (CoupledNuclearSpinAMType is : isQns) {
				if (is == null) continue;
				if (columnName.equals(XsamsCases.LPCS.IS.getQName()+"_"+is.getId()))
					qns.getIS().remove(is);
			}
		} if(columnName.equals(XsamsCases.LPCS.ASSYM.getQName())) {
			qns.setAsSym(null);
		} if(columnName.startsWith(XsamsCases.LPCS.VI.getQName())) {
			List<VibrationalQNType> visQNs = new ArrayList<>(qns.getVis());
			for (VibrationalQNType vb : visQNs) {
				if (vb==null) continue;
				if (columnName.equals(XsamsCases.LPCS.VI.getQName()+vb.getMode()))
					qns.getVis().remove(vb);
			}
		} if (columnName.startsWith(XsamsCases.LPCS.LI.getQName())) {
			List<VibrationalAMQNType> lisQNs = new ArrayList<>(qns.getLis());
			for (VibrationalAMQNType vba : lisQNs) {
				if (vba == null) continue;
				if (columnName.equals(XsamsCases.LPCS.LI.getQName()+vba.getMode()))
					qns.getLis().remove(vba);
			}
		} if (columnName.equals(XsamsCases.LPCS.L.getQName())){
			qns.setL(null);
		} if (columnName.startsWith(XsamsCases.LPCS.FJ.getQName())){
			// Matching FJ entries are removed; the index steps back so the next entry is not
			// skipped.
			for (int i= 0; i < qns.getFjs().size(); i ++)
			{
				if (qns.getFjs().get(i)==null) continue;
				Integer jValue = qns.getFjs().get(i).getJ();
				// Unlike in the lookup, entries with a null J are never matched or removed here.
				if (jValue == null) continue;
				String expectedColumnName =  XsamsCases.LPCS.FJ.getQName() + "_"+ jValue;
			    if (columnName.equals(expectedColumnName))
			    	qns.getFjs().remove(i--);
			}
		}
	}
	
	/**
	 * Parses the edited text, stores it into qns and returns true. Any exception is caught and
	 * yields false, such as the NumberFormatException from Integer.valueOf on non-integer or null
	 * text, or a failure from Double.parseDouble. A name matching no branch still returns true.
	 * Assignments made before a later branch throws are not undone.
	 */
	@Override
	protected boolean changeSpecificQnValue(String columnName, String value) {
		try {
			if(columnName.equals(XsamsCases.LPCS.ELECTSTATELABEL.getQName())) {
				qns.setElecStateLabel(value);
			} if (columnName.equals(XsamsCases.LPCS.J.getQName())) {
				// J text must be an integer such as 3; 3.5 throws, and the method returns false.
				qns.setJ(Integer.valueOf(value));
			} if (columnName.equals(XsamsCases.LPCS.VIBINV.getQName())){
				qns.setVibInv(value);
			} if(columnName.equals(XsamsCases.LPCS.VIBREFL.getQName())){
				qns.setVibRefl(value);
			} if(columnName.equals(XsamsCases.LPCS.VIBSYM.getQName())) {
				// Vibrational symmetry, like F below, is stored in a new wrapper object that
				// replaces any existing one.
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setVibSym(s);
			} if(columnName.equals(XsamsCases.LPCS.F.getQName())) {
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF(n);
			} if(columnName.equals(XsamsCases.LPCS.PARITY.getQName())) {
				qns.setParity(value);
			} if (columnName.equals(XsamsCases.LPCS.KRONIG.getQName())) {
				qns.setKronigParity(value);
			} if(columnName.startsWith(XsamsCases.LPCS.RS.getQName())) {
				// The raw text and full column name are handed on, so the helper must find the
				// entry by name itself.
				changeValueOfQnRS(columnName,value);
			} if (columnName.startsWith(XsamsCases.LPCS.IS.getQName())) {
				changeValueOfQnIs(columnName,value);
			} if(columnName.equals(XsamsCases.LPCS.ASSYM.getQName())) {
				qns.setAsSym(value);
			} if(columnName.startsWith(XsamsCases.LPCS.VI.getQName())) {
				changeValueOfQnVI(columnName,value);
			} if (!columnName.equals(XsamsCases.LPCS.L.getQName())
					&& columnName.startsWith(XsamsCases.LPCS.LI.getQName())) {
				changeValueOfQnLi(columnName,value);
			} if (columnName.equals(XsamsCases.LPCS.L.getQName())){
				qns.setL(Integer.valueOf(value));
			} if (columnName.startsWith(XsamsCases.LPCS.FJ.getQName() + "_")){
				changeValueOfQnFj(columnName,value);
			}
			return true;
		} catch (Exception e){
			return false;
		}
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
	}

	/**
	 * These return qns's list for each repeated group, as the QNs getters give them.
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
		return qns.getIS();
	}

}
