package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.table.energy.XsamsCases.NLTCS;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.nltcs.Case;
import org.renrovan.xsams.cases.nltcs.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolNltcs extends EnergyTableMol<QNs> {

	public EnergyTableMolNltcs(MolecularStateType state) {
		super(state);
		if (this.currentState != null) {
			// Only the first case of the state is used; the state must hold at least one case and
			// it must be an nltcs Case, or get(0) or the cast throws.
			Case c = (Case) this.currentState.getCases().get(0);
			qns = c.getQNs();
			if (qns != null) {
				// qnNames is rebuilt only when QNs exist, and the enum declaration order fixes the
				// column order.
				qnNames = new ArrayList<>();
				for (NLTCS qn : NLTCS.values()) {
					if(qn.equals(NLTCS.RS)){
						// RS becomes one column per ranking entry, named the RS qname plus "_"
						// plus the ranking name, so rankings named a and b give two columns; an
						// empty RS list adds no column.
						for(RankingType rt : qns.getRS()){
							qnNames.add(NLTCS.RS.getQName()+"_"+rt.getName());
						}
					}
					else if(qn.equals(XsamsCases.NLTCS.I)){
						if(qns.getI()!=null){
							qnNames.add(NLTCS.I.getQName()+"_"+qns.getI().getId());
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
		
		// Each matching branch returns a new property wrapping the current value; a missing field
		// gives a property holding null, not an empty string.
		if (columnName.equals(NLTCS.ELECTSTATELABEL.getQName())) {
			return new SimpleObjectProperty<String>(qns.getElecStateLabel());
		}

		if (columnName.startsWith(NLTCS.I.getQName())) {
			if(qns.getI() != null){
				if(columnName.equals(NLTCS.I.getQName()+"_"+qns.getI().getId()))
					return new SimpleObjectProperty<String>(Double.valueOf(qns.getI().getValue()) == null ? null : Double.toString(qns.getI().getValue()));
			}
		}

		if (columnName.equals(NLTCS.J.getQName())) {
			return new SimpleObjectProperty<String>(qns.getJ() != null ? qns.getJ().toString() : null);
		} else if (columnName.equals(NLTCS.KA.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKa() != null ? qns.getKa().toString() : null);
		} else if (columnName.equals(NLTCS.KC.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKc() != null ? qns.getKc().toString() : null);
		} else if (columnName.equals(NLTCS.V1.getQName())) {
			return new SimpleObjectProperty<String>(qns.getV1() != null ? qns.getV1().toString() : null);
		} else if (columnName.equals(NLTCS.V2.getQName())) {
			return new SimpleObjectProperty<String>(qns.getV2() != null ? qns.getV2().toString() : null);
		} else if (columnName.equals(NLTCS.V3.getQName())) {
			return new SimpleObjectProperty<String>(qns.getV3() != null ? qns.getV3().toString() : null);
		} else if (columnName.equals(NLTCS.F.getQName())) {
			// F, F1 and F2 print their numeric value with Double.toString, so a stored 2 shows as
			// 2.0.
			return new SimpleObjectProperty<String>(qns.getF() == null ? null : Double.toString(qns.getF().getValue()));
		} else if (columnName.equals(NLTCS.F1.getQName())) {
			return new SimpleObjectProperty<String>(qns.getF1() == null ? null : Double.toString(qns.getF1().getValue()));
		} else if (columnName.equals(NLTCS.F2.getQName())) {
			return new SimpleObjectProperty<String>(qns.getF2() == null ? null : Double.toString(qns.getF2().getValue()));
		} else if (columnName.equals(NLTCS.PARITY.getQName())) {
			return new SimpleObjectProperty<String>(qns.getParity());
		} else if (columnName.equals(NLTCS.KRONIG.getQName())) {
			return new SimpleObjectProperty<String>(qns.getKronigParity());
		} else if (columnName.equals(NLTCS.ASSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getAsSym());
		} else if (columnName.startsWith(NLTCS.RS.getQName())) {
			// Linear search by ranking name; when two entries share a name, the first one wins.
			for(RankingType rt : this.qns.getRS()){
				if(columnName.equals(NLTCS.RS.getQName()+"_"+rt.getName()))
					return new SimpleObjectProperty<String>(rt.getValue() != null ? rt.getValue().toString() : null);
			}
		}
		// Column names that match no branch yield a property holding null.
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String columnName) {
		// Independent if blocks rather than else-if, so every check runs, and only a block whose
		// name matches changes a field.
		if (columnName.equals(NLTCS.ELECTSTATELABEL.getQName())) {
			qns.setElecStateLabel(null);
		}
		if (columnName.startsWith(NLTCS.I.getQName())) {
			if(qns.getI() != null){
				if(columnName.equals(NLTCS.I.getQName()+"_"+qns.getI().getId()))
					qns.setI(null);
			}
		}
		if (columnName.equals(NLTCS.J.getQName())) {
			qns.setJ(null);
		}
		if (columnName.equals(NLTCS.KA.getQName())) {
			qns.setKa(null);
		}
		if (columnName.equals(NLTCS.KC.getQName())) {
			qns.setKc(null);
		}
		if (columnName.equals(NLTCS.V1.getQName())) {
			qns.setV1(null);
		}
		if (columnName.equals(NLTCS.V2.getQName())) {
			qns.setV2(null);
		}
		if (columnName.equals(NLTCS.V3.getQName())) {
			qns.setV3(null);
		}
		if (columnName.equals(NLTCS.F.getQName())) {
			qns.setF(null);
		}
		if (columnName.equals(NLTCS.F1.getQName())) {
			qns.setF1(null);
		}
		if (columnName.equals(NLTCS.F2.getQName())) {
			qns.setF2(null);
		}
		if (columnName.equals(NLTCS.PARITY.getQName())) {
			qns.setParity(null);
		}
		if (columnName.equals(NLTCS.KRONIG.getQName())) {
			qns.setKronigParity(null);
		}
		if (columnName.equals(NLTCS.ASSYM.getQName())) {
			qns.setAsSym(null);
		}
		if(columnName.startsWith(NLTCS.RS.getQName())){
			// Iterates over a copy because removing from the live RS list inside its own for-each
			// loop would throw ConcurrentModificationException; every entry with a matching name
			// is removed, so duplicates all go.
			List<RankingType> rsQNs = new ArrayList<RankingType>(this.qns.getRS());
			for(RankingType rt : rsQNs){
				if(columnName.equals(NLTCS.RS.getQName()+"_"+rt.getName()))
					this.qns.getRS().remove(rt);
			}

		}
	}

	@Override
	protected boolean changeSpecificQnValue(String columnName, String value) {
		// Any exception, such as NumberFormatException from Integer.valueOf("3.5") or from a null
		// value on a numeric column, makes the method return false; parsing runs before the
		// setter, so a failed edit leaves the field unchanged.
		try {

			if (columnName.equals(NLTCS.ELECTSTATELABEL.getQName())) {
				qns.setElecStateLabel(value);
			}
			if (columnName.startsWith(NLTCS.I.getQName())) {
				changeValueOfQnI(columnName, value);
			}
			if (columnName.equals(NLTCS.J.getQName())) {
				qns.setJ(Integer.valueOf(value));
			}
			if (columnName.equals(NLTCS.KA.getQName())) {
				qns.setKa(Integer.valueOf(value));
			}
			if (columnName.equals(NLTCS.KC.getQName())) {
				qns.setKc(Integer.valueOf(value));
			}
			if (columnName.equals(NLTCS.V1.getQName())) {
				qns.setV1(Integer.valueOf(value));
			}
			if (columnName.equals(NLTCS.V2.getQName())) {
				qns.setV2(Integer.valueOf(value));
			}
			if (columnName.equals(NLTCS.V3.getQName())) {
				qns.setV3(Integer.valueOf(value));
			}
			if (columnName.equals(NLTCS.F.getQName())) {
				// A new NuclearSpinAMType replaces the previous F object instead of updating it,
				// so other attributes of the old object are not carried over.
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF(n);
			}
			if (columnName.equals(NLTCS.F1.getQName())) {
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF1(n);
			}
			if (columnName.equals(NLTCS.F2.getQName())) {
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF2(n);
			}
			if (columnName.equals(NLTCS.PARITY.getQName())) {
				qns.setParity(value);
			}
			if (columnName.equals(NLTCS.KRONIG.getQName())) {
				qns.setKronigParity(value);
			}
			if (columnName.equals(NLTCS.ASSYM.getQName())) {
				qns.setAsSym(value);
			}
			if (columnName.startsWith(NLTCS.RS.getQName())) {
				changeValueOfQnRS(columnName, value);
			}
			// Returns true even when the column name matched no branch.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		// Does nothing when the state had no QNs.
		if (this.qns != null)
			this.qns.setI(value);
	}

	@Override
	protected List<NuclearSpinIntermediateAMType> getFjs() {
		// Collections.emptyList() is immutable, so callers can't add to it; getVis, getLis and
		// getIS behave the same way.
		return Collections.emptyList();
	}

	@Override
	protected List<RankingType> getRS() {
		// Returns the live RS list, so changes made through it alter the QNs directly; unlike
		// setQnValue, it does not check qns for null.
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
