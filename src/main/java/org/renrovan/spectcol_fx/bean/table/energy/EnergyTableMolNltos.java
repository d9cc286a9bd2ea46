package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.table.energy.XsamsCases.NLTOS;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.nltos.Case;
import org.renrovan.xsams.cases.nltos.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolNltos extends EnergyTableMol<QNs> {

	public EnergyTableMolNltos(MolecularStateType state) {
		super(state);
		if (this.currentState != null) {
			// Reads only the first case; the state needs at least one case and it must be an nltos
			// Case, otherwise get(0) or the cast throws.
			Case c = (Case) this.currentState.getCases().get(0);
			qns = c.getQNs();
			if (qns != null) {
				// Columns are rebuilt only when QNs exist, and their order is the NLTOS
				// declaration order.
				qnNames = new ArrayList<>();
				for (NLTOS qn : NLTOS.values()) {
					if(qn.equals(NLTOS.RS)){
						// One column per ranking entry: a ranking named x gives the RS qname
						// followed by "_x"; with no rankings, RS contributes no column.
						for(RankingType rt : qns.getRS()){
							qnNames.add(NLTOS.RS.getQName()+"_"+rt.getName());
						}
					}
					else if(qn.equals(XsamsCases.NLTOS.I)){
						if(qns.getI()!=null){
							qnNames.add(NLTOS.I.getQName()+"_"+qns.getI().getId());
						}
					}
					else
					qnNames.add(qn.getQName());
				}
			}
		}
	}

	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
		
		if (columnName.equals(NLTOS.ELECTSTATELABEL.getQName())) {
			return new SimpleObjectProperty<String>(qns.getElecStateLabel());
		}
		if (columnName.equals(NLTOS.ELECSYM.getQName())) {
			// The symmetry is stored wrapped in a SymmetrySpeciesType, so its string value is
			// unwrapped here; a missing wrapper yields null.
			return new SimpleObjectProperty<String>(qns.getElecSym() == null ? null : qns.getElecSym().getValue());
		} else if (columnName.equals(NLTOS.S.getQName())) {
			// S is held as a Double, so a value of 1 is shown as 1.0.
			return new SimpleObjectProperty<String>(qns.getS() != null ? qns.getS().toString() : null);
		} else if (columnName.equals(NLTOS.V1.getQName())) {
			return new SimpleObjectProperty<String>(qns.getV1() != null ? qns.getV1().toString() : null);
		} else if (columnName.equals(NLTOS.V2.getQName())) {
			return new SimpleObjectProperty<String>(qns.getV2() != null ? qns.getV2().toString() : null);
		} else if (columnName.equals(NLTOS.V3.getQName())) {
			return new SimpleObjectProperty<String>(qns.getV3() != null ? qns.getV3().toString() : null);
		} else if (columnName.equals(NLTOS.J.getQName())) {
			// J is a Double in this case type, so it prints with a decimal point as well.
			return new SimpleObjectProperty<String>(qns.getJ() != null ? qns.getJ().toString() : null);
		}
		else if (columnName.startsWith(NLTOS.I.getQName())) {
			if(qns.getI() != null){
				if(columnName.equals(NLTOS.I.getQName()+"_"+qns.getI().getId()))
					return new SimpleObjectProperty<String>(Double.valueOf(qns.getI().getValue()) == null ? null : String.valueOf(qns.getI().getValue()));
			}
		}
		// The lookup is split into three separate chains, so a name that misses one chain is tried
		// against the next.
		if (columnName.equals(NLTOS.N.getQName())) {
			return new SimpleObjectProperty<String>(qns.getN() != null ? qns.getN().toString() : null);
		} else if (columnName.equals(NLTOS.KA.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKa() != null ? qns.getKa().toString() : null);
		} else if (columnName.equals(NLTOS.KC.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKc() != null ? qns.getKc().toString() : null);
		}
		else if (columnName.equals(NLTOS.F1.getQName())) {
			return new SimpleObjectProperty<String>(qns.getF1() == null ? null : Double.toString(qns.getF1().getValue()));
		} else if (columnName.equals(NLTOS.F2.getQName())) {
			return new SimpleObjectProperty<String>(qns.getF2() == null ? null : Double.toString(qns.getF2().getValue()));
		} else if (columnName.equals(NLTOS.F.getQName())) {
			return new SimpleObjectProperty<String>(qns.getF() == null ? null : Double.toString(qns.getF().getValue()));
		}
		else if (columnName.startsWith(NLTOS.RS.getQName())) {
			// Scans rankings in list order and returns the first one whose suffixed name matches.
			for(RankingType rt : this.qns.getRS()){
				if(columnName.equals(NLTOS.RS.getQName()+"_"+rt.getName()))
					return new SimpleObjectProperty<String>(rt.getValue() != null ? rt.getValue().toString() : null);
			}
		}
		if (columnName.equals(NLTOS.PARITY.getQName())) {
			return new SimpleObjectProperty<String>(qns.getParity());
		} else if (columnName.equals(NLTOS.KRONIG.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKronigParity());
		} 
		else if (columnName.equals(NLTOS.ASSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getAsSym());
		}
		// A name that matches nothing gives a property holding null.
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String columnName) {
		// Each field has its own if block and every block is tested, so only the field whose
		// column name matches is cleared.
		if (columnName.equals(NLTOS.ELECTSTATELABEL.getQName())) {
			qns.setElecStateLabel(null);
		}
		if (columnName.equals(NLTOS.ELECSYM.getQName())) {
			qns.setElecSym(null);
		}
		if (columnName.equals(NLTOS.S.getQName())) {
			qns.setS(null);
		}
		if (columnName.equals(NLTOS.V1.getQName())) {
			qns.setV1(null);
		}
		if (columnName.equals(NLTOS.V2.getQName())) {
			qns.setV2(null);
		}
		if (columnName.equals(NLTOS.V3.getQName())) {
			qns.setV3(null);
		}
		if (columnName.equals(NLTOS.J.getQName())) {
			qns.setJ(null);
		}
		if (columnName.startsWith(NLTOS.I.getQName())) {
			if(qns.getI() != null){
				if(columnName.equals(NLTOS.I.getQName()+"_"+qns.getI().getId())){
					qns.setI(null);
				}
					
			}
		}
		if (columnName.equals(NLTOS.N.getQName())) {
			qns.setN(null);
		}
		if (columnName.equals(NLTOS.KA.getQName())) {
			qns.setKa(null);
		}
		if (columnName.equals(NLTOS.KC.getQName())) {
			qns.setKc(null);
		}
		if (columnName.equals(NLTOS.F1.getQName())) {
			qns.setF1(null);
		}
		if (columnName.equals(NLTOS.F2.getQName())) {
			qns.setF2(null);
		}
		if (columnName.equals(NLTOS.F.getQName())) {
			qns.setF(null);
		}
		if(columnName.startsWith(NLTOS.RS.getQName())){
			// Loops over a copy so that removing from the live RS list cannot throw
			// ConcurrentModificationException; every ranking whose suffixed name matches is
			// dropped.
			List<RankingType> rsQNs = new ArrayList<RankingType>(this.qns.getRS());
			for(RankingType rt : rsQNs){
				if(columnName.equals(NLTOS.RS.getQName()+"_"+rt.getName()))
					this.qns.getRS().remove(rt);
			}

		}
		if (columnName.equals(NLTOS.PARITY.getQName())) {
			qns.setParity(null);
		}
		if (columnName.equals(NLTOS.KRONIG.getQName())) {
			qns.setKronigParity(null);
		}
		if (columnName.equals(NLTOS.ASSYM.getQName())) {
			qns.setAsSym(null);
		}
	}

	@Override
	protected boolean changeSpecificQnValue(String columnName, String value) {
		try {
			// Any exception from parsing makes the method return false; the parse happens before
			// the setter call, so the field keeps its old value.
			if (columnName.equals(NLTOS.ELECTSTATELABEL.getQName())) {
				qns.setElecStateLabel(value);
			}
			if (columnName.equals(NLTOS.ELECSYM.getQName())) {
				// Wraps the text in a new SymmetrySpeciesType; the text is not parsed, so any
				// string is accepted, including null.
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setElecSym(s);
			}
			if (columnName.equals(NLTOS.S.getQName())) {
				// S and J accept fractional text such as 1.5, while V1 to V3, N, Ka and Kc go
				// through Integer.valueOf, which rejects 1.5 and makes the method return false.
				qns.setS(Double.valueOf(value));
			}
			if (columnName.equals(NLTOS.V1.getQName())) {
				qns.setV1(Integer.valueOf(value));
			}
			if (columnName.equals(NLTOS.V2.getQName())) {
				qns.setV2(Integer.valueOf(value));
			}
			if (columnName.equals(NLTOS.V3.getQName())) {
				qns.setV3(Integer.valueOf(value));
			}
			if (columnName.equals(NLTOS.J.getQName())) {
				qns.setJ(Double.valueOf(value));
			}
			if (columnName.startsWith(NLTOS.I.getQName())) {
				changeValueOfQnI(columnName, value);
			}
			if (columnName.equals(NLTOS.N.getQName())) {
				qns.setN(Integer.valueOf(value));
			}
			if (columnName.equals(NLTOS.KA.getQName())) {
				qns.setKa(Integer.valueOf(value));
			}
			if (columnName.equals(NLTOS.KC.getQName())) {
				qns.setKc(Integer.valueOf(value));
			}
			if (columnName.equals(NLTOS.F1.getQName())) {
				// Builds a new NuclearSpinAMType for each edit, replacing the stored object, so
				// its other attributes are not kept.
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF1(n);
			}
			if (columnName.equals(NLTOS.F2.getQName())) {
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF2(n);
			}
			if (columnName.equals(NLTOS.F.getQName())) {
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF(n);
			}
			if (columnName.startsWith(NLTOS.RS.getQName())) {
				changeValueOfQnRS(columnName, value);
			}
			if (columnName.equals(NLTOS.PARITY.getQName())) {
				qns.setParity(value);
			}
			if (columnName.equals(NLTOS.KRONIG.getQName())) {
				qns.setKronigParity(value);
			}
			if (columnName.equals(NLTOS.ASSYM.getQName())) {
				qns.setAsSym(value);
			}
			// Reports success even if the column name matched none of the blocks.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		// Has no effect when the case had no QNs.
		if (this.qns != null)
			this.qns.setI(value);
	}

	@Override
	protected List<NuclearSpinIntermediateAMType> getFjs() {
		// Immutable empty list; this case offers no such entries through this hook, and getVis,
		// getLis and getIS behave the same way.
		return Collections.emptyList();
	}

	@Override
	protected List<RankingType> getRS() {
		// Hands out the live RS list, so edits through it change the QNs themselves; qns is not
		// checked for null here.
		return this.qns.getRS();
	}

	@Override
	protected List<VibrationalQNType> getVis() {
		return Collections.emptyList();
	}

	@Override
	protected List<VibrationalAMQNType> getLis() {
		return Collections.emptyList();
	}

	@Override
	protected List<CoupledNuclearSpinAMType> getIS() {
		return Collections.emptyList();
	}
	
	
}
