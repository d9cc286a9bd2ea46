/*
 * Adapts the quantum numbers of one molecular state to the generic energy-table model inherited
 * from EnergyTableMol, reading them from the state's first case as an ltcs Case. The constructor
 * fixes the column list qnNames once. The getter, remover and changer then map each column name to
 * one field of the shared qns object by comparing it with the enum's qualified names. Reads wrap
 * the current value in a new string property, removals set the field to null, and changes parse
 * the text into the field's type, returning false on failure.
 */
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
import org.renrovan.xsams.cases.ltcs.Case;
import org.renrovan.xsams.cases.ltcs.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolLtcs extends EnergyTableMol<QNs> {

	public EnergyTableMolLtcs(MolecularStateType molState) {
		super(molState);

		// Only the first case is read, and it must be an ltcs Case or the cast throws
		// ClassCastException. When there is no state, qns and qnNames are not set here.
		if (currentState != null) {
			// XXX whats with multiple cases?
			Case cs = (Case) currentState.getCases().get(0);
			qns = cs.getQNs();

			if (qns != null) {
				qnNames = new ArrayList<>();
				for (XsamsCases.LTCS qn : XsamsCases.LTCS.values()) {
					if (qn.equals(XsamsCases.LTCS.I)) {
						if (qns.getI() != null) {
							qnNames.add(XsamsCases.LTCS.I.getQName() + "_" + qns.getI().getId());
						}
					} else {
						qnNames.add(qn.getQName());
					}
				}
			}
		}
	}

	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String qnName) {
		if (qnName.equals(XsamsCases.LTCS.ELECTSTATELABEL.getQName()))
			return new SimpleObjectProperty<String>((qns.getElecStateLabel()));
		if (qnName.startsWith(XsamsCases.LTCS.I.getQName())) {
			if (qns.getI() != null && qnName.equals(XsamsCases.LTCS.I.getQName() + "_" + qns.getI().getId())) {
				return new SimpleObjectProperty<String>(
						(qns.getI() == null ? null : Double.toString(qns.getI().getValue())));
			}
		}
		if (qnName.equals(XsamsCases.LTCS.J.getQName())) {
			return new SimpleObjectProperty<String>((qns.getJ() != null ? qns.getJ().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTCS.V1.getQName())) {
			return new SimpleObjectProperty<String>((qns.getV1() != null ? qns.getV1().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTCS.V2.getQName())) {
			return new SimpleObjectProperty<String>((qns.getV2() != null ? qns.getV2().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTCS.V3.getQName())) {
			return new SimpleObjectProperty<String>((qns.getV3() != null ? qns.getV3().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTCS.F.getQName()))
			return new SimpleObjectProperty<String>((qns.getF() == null ? null : Double.toString(qns.getF().getValue())));
		if (qnName.equals(XsamsCases.LTCS.F1.getQName()))
			return new SimpleObjectProperty<String>(
					(qns.getF1() == null ? null : Double.toString(qns.getF1().getValue())));
		if (qnName.equals(XsamsCases.LTCS.F2.getQName()))
			return new SimpleObjectProperty<String>(
					(qns.getF2() == null ? null : Double.toString(qns.getF2().getValue())));
		if (qnName.equals(XsamsCases.LTCS.PARITY.getQName()))
			return new SimpleObjectProperty<String>((qns.getParity()));
		if (qnName.equals(XsamsCases.LTCS.KRONIG.getQName()))
			return new SimpleObjectProperty<String>((qns.getKronigParity()));
		if (qnName.equals(XsamsCases.LTCS.R.getQName())) {
			return new SimpleObjectProperty<String>((qns.getR() == null ? null : qns.getR().getValue().toString()));
		}
		if (qnName.equals(XsamsCases.LTCS.L2.getQName())) {
			return new SimpleObjectProperty<String>((qns.getL2() != null ? qns.getL2().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTCS.ASSYM.getQName()))
			return new SimpleObjectProperty<String>(qns.getAsSym());
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String qnName) {
		// Each test is a separate if, so only the field whose name matches is cleared, and an
		// unknown name changes nothing.
		if (qnName.equals(XsamsCases.LTCS.ELECTSTATELABEL.getQName()))
			qns.setElecStateLabel(null);
		if (qnName.startsWith(XsamsCases.LTCS.I.getQName())) {
			if (qns.getI() != null && qnName.equals(XsamsCases.LTCS.I.getQName() + "_" + qns.getI().getId())) {
				qns.setI(null);
			}
		}
		if (qnName.equals(XsamsCases.LTCS.J.getQName())) {
			qns.setJ(null);
		}
		if (qnName.equals(XsamsCases.LTCS.V1.getQName())) {
			qns.setV1(null);
		}
		if (qnName.equals(XsamsCases.LTCS.V2.getQName())) {
			qns.setV2(null);
		}
		if (qnName.equals(XsamsCases.LTCS.V3.getQName())) {
			qns.setV3(null);
		}
		if (qnName.equals(XsamsCases.LTCS.F.getQName()))
			qns.setF(null);
		if (qnName.equals(XsamsCases.LTCS.F1.getQName()))
			qns.setF1(null);
		if (qnName.equals(XsamsCases.LTCS.F2.getQName()))
			qns.setF2(null);
		if (qnName.equals(XsamsCases.LTCS.PARITY.getQName()))
			qns.setParity(null);
		if (qnName.equals(XsamsCases.LTCS.KRONIG.getQName()))
			qns.setKronigParity(null);
		if (qnName.equals(XsamsCases.LTCS.R.getQName())) {
			qns.setR(null);
		}
		if (qnName.equals(XsamsCases.LTCS.L2.getQName())) {
			qns.setL2(null);
		}
		if (qnName.equals(XsamsCases.LTCS.ASSYM.getQName()))
			qns.setAsSym(null);
	}

	@Override
	protected boolean changeSpecificQnValue(String qnName, String value) {
		// A parse failure is caught and turned into false, for example Integer.valueOf("1.5") for
		// J or Integer.valueOf(null). The field keeps its old value because the setter runs only
		// after parsing succeeds.
		try {
			if (qnName.equals(XsamsCases.LTCS.ELECTSTATELABEL.getQName()))
				qns.setElecStateLabel(value);
			if (qnName.startsWith(XsamsCases.LTCS.I.getQName())) {
				changeValueOfQnI(qnName, value);
			}
			if (qnName.equals(XsamsCases.LTCS.J.getQName())) {
				qns.setJ(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTCS.V1.getQName())) {
				qns.setV1(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTCS.V2.getQName())) {
				qns.setV2(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTCS.V3.getQName())) {
				qns.setV3(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTCS.F.getQName())) {
				// A new object replaces any earlier F rather than editing it. A null value skips
				// parsing and passes null to setValue. F1 and F2 below follow the same pattern.
				NuclearSpinAMType f = new NuclearSpinAMType();
				f.setValue(value != null ? Double.parseDouble(value) : null);
				qns.setF(f);
			}
			if (qnName.equals(XsamsCases.LTCS.F1.getQName())) {
				NuclearSpinAMType f1 = new NuclearSpinAMType();
				f1.setValue(value != null ? Double.parseDouble(value) : null);
				qns.setF1(f1);
			}
			if (qnName.equals(XsamsCases.LTCS.F2.getQName())) {
				NuclearSpinAMType f2 = new NuclearSpinAMType();
				f2.setValue(value != null ? Double.parseDouble(value) : null);
				qns.setF2(f2);
			}
			if (qnName.equals(XsamsCases.LTCS.PARITY.getQName()))
				qns.setParity(value);
			if (qnName.equals(XsamsCases.LTCS.KRONIG.getQName()))
				qns.setKronigParity(value);
			if (qnName.equals(XsamsCases.LTCS.R.getQName())) {
				// R is stored wrapped in a new RankingType; a non-integer text such as "x" throws
				// and gives false.
				RankingType r = new RankingType();
				r.setValue(Integer.valueOf(value));
				qns.setR(r);
			}
			if (qnName.equals(XsamsCases.LTCS.L2.getQName())) {
				qns.setL2(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTCS.ASSYM.getQName()))
				qns.setAsSym(value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		// Installs the given I. When the constructor found no qns, the call does nothing.
		if (qns != null)
			qns.setI(value);
	}

	/**
	 * These quantum numbers hold no indexed lists of these kinds, so each list hook returns the
	 * immutable empty list and the base class sees no entries.
	 */
	@Override
	protected List<NuclearSpinIntermediateAMType> getFjs() {
		return Collections.emptyList();
	}

	@Override
	protected List<RankingType> getRS() {
		return Collections.emptyList();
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
