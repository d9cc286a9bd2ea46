package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.sphos.Case;
import org.renrovan.xsams.cases.sphos.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolSphos extends EnergyTableMol<QNs> 
{

	public EnergyTableMolSphos(MolecularStateType state)
	{
		super(state);
		
		if(currentState != null)
		{
			// Only the first case of the state is read; the cast fails with ClassCastException if
			// that case is not a SPHOS Case.
			Case c = (Case)currentState.getCases().get(0);
			qns = c.getQNs();
			// When the case has no QNs, qnNames is left unset here and qns stays null.
			if(qns != null)
			{
				qnNames = new ArrayList<String>();
				// Columns follow the enum's declaration order, and a list expands in its own
				// order. For VI modes 1 and 3 this gives two columns: the VI name followed
				// directly by 1, then by 3, with no underscore.
				for(XsamsCases.SPHOS qn : XsamsCases.SPHOS.values())
				{
					if(qn.equals(XsamsCases.SPHOS.VI))
					{
						for(VibrationalQNType vb : qns.getVis())
						{
							qnNames.add(XsamsCases.SPHOS.VI.getQName()+vb.getMode());
						}
					}
					else if(qn.equals(XsamsCases.SPHOS.LI))
					{
						for(VibrationalAMQNType vba : qns.getLis())
						{
							qnNames.add(XsamsCases.SPHOS.LI.getQName()+vba.getMode());
						}
					}
					else if(qn.equals(XsamsCases.SPHOS.FJ))
					{
						for(NuclearSpinIntermediateAMType ns : qns.getFjs())
						{
							qnNames.add(XsamsCases.SPHOS.FJ.getQName()+"_"+ns.getJ());
						}
					}
					else if(qn.equals(XsamsCases.SPHOS.RS))
					{
						for (RankingType rt : qns.getRS())
							qnNames.add(XsamsCases.SPHOS.RS.getQName()+"_"+rt.getName());
					}
					else if(qn.equals(XsamsCases.SPHOS.I))
					{
						if (qns.getI() != null)
							qnNames.add(XsamsCases.SPHOS.I.getQName()+"_"+qns.getI().getId());
					}
					else
						qnNames.add(qn.getQName());
				}
			}
		}
	}
	
	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName)
	{	
		// Fixed names are compared exactly and form one else-chain. Each call returns a new
		// property that is not bound to qns, so editing the property does not write back to the
		// state.
		if(columnName.equals(XsamsCases.SPHOS.ELECTSTATELABEL.getQName()))
			return new SimpleObjectProperty<String>(qns.getElecStateLabel());
		else if(columnName.equals(XsamsCases.SPHOS.ELECSYM.getQName()))
			return new SimpleObjectProperty<String>(qns.getElecSym()==null?null:qns.getElecSym().getValue());
		else if(columnName.equals(XsamsCases.SPHOS.ELECINV.getQName()))
			return new SimpleObjectProperty<String>(qns.getElecInv());
		else if(columnName.equals(XsamsCases.SPHOS.J.getQName()))
			return new SimpleObjectProperty<String>(qns.getJ()!=null?qns.getJ().toString():null);
		else if(columnName.equals(XsamsCases.SPHOS.S.getQName()))
			return new SimpleObjectProperty<String>(qns.getS()!=null?qns.getS().toString():null);
		else if(columnName.equals(XsamsCases.SPHOS.N.getQName()))
			return new SimpleObjectProperty<String>(qns.getN()!=null?qns.getN().toString():null);
		else if(columnName.equals(XsamsCases.SPHOS.VIBSYM.getQName()))
			return new SimpleObjectProperty<String>(qns.getVibSym()==null?null:qns.getVibSym().getValue());
		else if(columnName.equals(XsamsCases.SPHOS.ROTSYM.getQName()))
			return new SimpleObjectProperty<String>(qns.getRotSym()==null?null:qns.getRotSym().getValue());
		else if(columnName.equals(XsamsCases.SPHOS.ROVIBSYM.getQName()))
			return new SimpleObjectProperty<String>(qns.getRovibSym()==null?null:qns.getRovibSym().getValue());
		else if(columnName.equals(XsamsCases.SPHOS.F.getQName()))
			return new SimpleObjectProperty<String>(qns.getF()==null?null:String.valueOf(qns.getF().getValue()));
		else if(columnName.startsWith(XsamsCases.SPHOS.I.getQName()) && qns.getI() != null)
		{
			if (columnName.equals(XsamsCases.SPHOS.I.getQName() + "_" + qns.getI().getId()))
				return new SimpleObjectProperty<String>(Double.valueOf(qns.getI().getValue())==null?null:String.valueOf(qns.getI().getValue()));
		}
		// the remaining checks are independent: an unmatched prefix falls through to the next one
		if(columnName.equals(XsamsCases.SPHOS.PARITY.getQName()))
			return new SimpleObjectProperty<String>(qns.getParity());
		// Each list column first passes a prefix check and then needs an exact match against name
		// plus key; the first matching entry supplies the value.
		if(columnName.startsWith(XsamsCases.SPHOS.RS.getQName()))
		{
			for (RankingType rt : qns.getRS())
			{
				if (columnName.equals(XsamsCases.SPHOS.RS.getQName() + "_" + rt.getName()))
					return new SimpleObjectProperty<String>(rt.getValue()==null?null:rt.getValue().toString());
			}
		}
		if(columnName.startsWith(XsamsCases.SPHOS.VI.getQName()))
		{
			for (VibrationalQNType vb : qns.getVis())
			{
				if (columnName.equals(XsamsCases.SPHOS.VI.getQName() + vb.getMode()))
					return new SimpleObjectProperty<String>(vb.getValue()==null?null:vb.getValue().toString());
			}
		}
		if(columnName.startsWith(XsamsCases.SPHOS.LI.getQName()))
		{
			for (VibrationalAMQNType vba : qns.getLis())
			{
				if (columnName.equals(XsamsCases.SPHOS.LI.getQName() + vba.getMode()))
					return new SimpleObjectProperty<String>(vba.getValue()==null?null:vba.getValue().toString());
			}
		}
		if(columnName.startsWith(XsamsCases.SPHOS.FJ.getQName()))
		{
			for (NuclearSpinIntermediateAMType ns : qns.getFjs())
			{
				if (columnName.equals(XsamsCases.SPHOS.FJ.getQName() + "_" + ns.getJ()))
					return new SimpleObjectProperty<String>(Double.valueOf(ns.getValue())!=null?String.valueOf(ns.getValue()):null);
			}
		}
		
		// Reached for an unknown column or for a list column whose entry no longer exists; the
		// cell then shows null.
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String columnName)
	{
		// The checks are separate ifs rather than an else-chain, so a name that fits several rules
		// is handled by each of them.
		if(columnName.equals(XsamsCases.SPHOS.ELECTSTATELABEL.getQName()))
			qns.setElecStateLabel(null);
		if(columnName.equals(XsamsCases.SPHOS.ELECSYM.getQName()))
			qns.setElecSym(null);
		if(columnName.equals(XsamsCases.SPHOS.ELECINV.getQName()))
			qns.setElecInv(null);
		if(columnName.equals(XsamsCases.SPHOS.J.getQName()))
			qns.setJ(null);
		if(columnName.equals(XsamsCases.SPHOS.S.getQName()))
			qns.setS(null);
		if(columnName.equals(XsamsCases.SPHOS.N.getQName()))
			qns.setN(null);
		if(columnName.equals(XsamsCases.SPHOS.VIBSYM.getQName()))
			qns.setVibSym(null);
		if(columnName.equals(XsamsCases.SPHOS.ROTSYM.getQName()))
			qns.setRotSym(null);
		if(columnName.equals(XsamsCases.SPHOS.ROVIBSYM.getQName()))
			qns.setRovibSym(null);
		if(columnName.equals(XsamsCases.SPHOS.F.getQName()))
			qns.setF(null);
		if(columnName.startsWith(XsamsCases.SPHOS.I.getQName()) && qns.getI() != null)
		{
			if (columnName.equals(XsamsCases.SPHOS.I.getQName() + "_" + qns.getI().getId()))
				qns.setI(null);
		}
		if(columnName.equals(XsamsCases.SPHOS.PARITY.getQName()))
			qns.setParity(null);
		// RS entries stay in the list with only their value nulled, so their column remains. VI,
		// LI and FJ entries, by contrast, are removed from their lists.
		if(columnName.startsWith(XsamsCases.SPHOS.RS.getQName()))
		{
			for (RankingType rt : qns.getRS())
			{
				if (columnName.equals(XsamsCases.SPHOS.RS.getQName() + "_" + rt.getName()))
					rt.setValue(null);
			}
		}
		if(columnName.startsWith(XsamsCases.SPHOS.VI.getQName()))
		{
			// The loop walks a copy because removing from a standard list while a for-each loop
			// iterates over it throws ConcurrentModificationException. Every entry with a matching
			// mode is removed.
			List<VibrationalQNType> visQNs = new ArrayList<VibrationalQNType>(qns.getVis());
			for (VibrationalQNType vb : visQNs)
			{
				if (columnName.equals(XsamsCases.SPHOS.VI.getQName() + vb.getMode()))
					qns.getVis().remove(vb);
			}
		}
		if(columnName.startsWith(XsamsCases.SPHOS.LI.getQName()))
		{
			List<VibrationalAMQNType> lisQNs = new ArrayList<VibrationalAMQNType>(qns.getLis());
			for (VibrationalAMQNType vba : lisQNs)
			{
				if (columnName.equals(XsamsCases.SPHOS.LI.getQName() + vba.getMode()))
					qns.getLis().remove(vba);
			}
		}
		if(columnName.startsWith(XsamsCases.SPHOS.FJ.getQName()))
		{
			// Matching entries are removed; the index steps back so the next entry is not skipped.
			for (int i = 0; i < qns.getFjs().size(); ++i)
			{
				// Example: with J values 1, 1, 2 and column FJ_1, the entry at i=0 is removed and
				// i drops to -1. The loop then sees i=0 again and removes the second 1, and the 2
				// is kept.
				if (columnName.equals(XsamsCases.SPHOS.FJ.getQName() + "_" + qns.getFjs().get(i).getJ()))
					qns.getFjs().remove(i--);
			}
		}
	}
	
	@Override
	protected boolean changeSpecificQnValue(String columnName, String value)
	{
		// Parse errors end here: a non-numeric value or null for J, S, N or F throws, and the
		// method returns false. The method still returns true when no column matched.
		try
		{
			if(columnName.equals(XsamsCases.SPHOS.ELECTSTATELABEL.getQName()))
				qns.setElecStateLabel(value);
			if(columnName.equals(XsamsCases.SPHOS.ELECSYM.getQName()))
			{
				// Each symmetry edit builds a new SymmetrySpeciesType that holds the text and
				// replaces the old object rather than changing it.
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setElecSym(s);
			}
			if(columnName.equals(XsamsCases.SPHOS.ELECINV.getQName()))
				qns.setElecInv(value);
			if(columnName.equals(XsamsCases.SPHOS.J.getQName()))
				qns.setJ(Double.valueOf(value));
			if(columnName.equals(XsamsCases.SPHOS.S.getQName()))
				qns.setS(Double.valueOf(value));
			// N is parsed as an Integer, so a value such as 2.0 fails and returns false.
			if(columnName.equals(XsamsCases.SPHOS.N.getQName()))
				qns.setN(Integer.valueOf(value));
			if(columnName.equals(XsamsCases.SPHOS.VIBSYM.getQName()))
			{
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setVibSym(s);
			}
			if(columnName.equals(XsamsCases.SPHOS.ROTSYM.getQName()))
			{
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setRotSym(s);
			}
			if(columnName.equals(XsamsCases.SPHOS.ROVIBSYM.getQName()))
			{
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setRovibSym(s);
			}
			if(columnName.equals(XsamsCases.SPHOS.F.getQName()))
			{
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF(n);
			}
			// I, RS, VI and LI are matched here by prefix only. The exact key is resolved inside
			// the helper each of them calls.
			if(columnName.startsWith(XsamsCases.SPHOS.I.getQName()))
				changeValueOfQnI(columnName, value);
			if(columnName.equals(XsamsCases.SPHOS.PARITY.getQName()))
				qns.setParity(value);
			if(columnName.startsWith(XsamsCases.SPHOS.RS.getQName()))
				changeValueOfQnRS(columnName, value);
			if(columnName.startsWith(XsamsCases.SPHOS.VI.getQName()))
				changeValueOfQnVI(columnName, value);
			if(columnName.startsWith(XsamsCases.SPHOS.LI.getQName()))
				changeValueOfQnLi(columnName, value);
			// Unlike the others, the FJ prefix must be followed by an underscore before its helper
			// is called.
			if(columnName.startsWith(XsamsCases.SPHOS.FJ.getQName() + "_"))
				changeValueOfQnFj(columnName, value);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}
	
	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value)
	{
		// When the constructor found no QNs, the value is dropped silently instead of failing.
		if (qns != null)
			qns.setI(value);
	}

	@Override
	protected List<NuclearSpinIntermediateAMType> getFjs()
	{
		// This and the following list getters hand out qns's own list getters and throw
		// NullPointerException when qns is null.
		return qns.getFjs();
	}
	
	@Override
	protected List<RankingType> getRS()
	{
		return qns.getRS();
	}
	
	@Override
	protected List<VibrationalQNType> getVis()
	{
		return qns.getVis();
	}
	
	@Override
	protected List<VibrationalAMQNType> getLis()
	{
		return qns.getLis();
	}
	
	@Override
	protected List<CoupledNuclearSpinAMType> getIS()
	{
		return Collections.emptyList();
	}
}
