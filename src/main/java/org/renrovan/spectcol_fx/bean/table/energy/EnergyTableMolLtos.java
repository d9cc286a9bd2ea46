/*
 * Adapts the quantum numbers of one molecular state to the generic energy-table model inherited
 * from EnergyTableMol, reading them from the state's first case as an ltos Case. The column list
 * qnNames is built once in the constructor. The getter, remover and changer each translate a
 * column name into one field of the shared qns object. This case adds the electronic inversion and
 * reflection labels, S, N and lambda, and parses S and J as doubles where the ltcs version uses
 * integers for J.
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
import org.renrovan.xsams.cases.ltos.Case;
import org.renrovan.xsams.cases.ltos.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolLtos extends EnergyTableMol<QNs> {

	public EnergyTableMolLtos(MolecularStateType molState) {
		super(molState);

		// Only the first case is read, and it must be an ltos Case or the cast throws
		// ClassCastException. Without a state, qns and qnNames are left untouched here.
		if (currentState != null) {
			// XXX whats with multiple cases?
			Case cs = (Case) currentState.getCases().get(0);
			qns = cs.getQNs();

			if (qns != null) {
				qnNames = new ArrayList<>();
				for (XsamsCases.LTOS qn : XsamsCases.LTOS.values()) {
					if (qn.equals(XsamsCases.LTOS.I)) {
						if (qns.getI() != null) {
							qnNames.add(XsamsCases.LTOS.I.getQName() + "_" + qns.getI().getId());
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
		if (qnName.equals(XsamsCases.LTOS.ELECTSTATELABEL.getQName()))
			return new SimpleObjectProperty<String>((qns.getElecStateLabel()));
		if (qnName.equals(XsamsCases.LTOS.ELECINV.getQName()))
			return new SimpleObjectProperty<String>((qns.getElecInv()));
		if (qnName.equals(XsamsCases.LTOS.ELECREFL.getQName()))
			return new SimpleObjectProperty<String>((qns.getElecRefl()));
		if (qnName.equals(XsamsCases.LTOS.S.getQName())) {
			return new SimpleObjectProperty<String>((qns.getS() != null ? qns.getS().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTOS.V1.getQName())) {
			return new SimpleObjectProperty<String>((qns.getV1() != null ? qns.getV1().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTOS.V2.getQName())) {
			return new SimpleObjectProperty<String>((qns.getV2() != null ? qns.getV2().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTOS.L2.getQName())) {
			return new SimpleObjectProperty<String>((qns.getL2() != null ? qns.getL2().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTOS.V3.getQName())) {
			return new SimpleObjectProperty<String>((qns.getV3() != null ? qns.getV3().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTOS.J.getQName())) {
			return new SimpleObjectProperty<String>((qns.getJ() != null ? qns.getJ().toString() : null));
		}
		if (qnName.startsWith(XsamsCases.LTOS.I.getQName())) {
			// The column must name the current id of I; with another id the lookup falls through
			// to the null property.
			if (qns.getI() != null && qnName.equals(XsamsCases.LTOS.I.getQName() + "_" + qns.getI().getId())) {
				return new SimpleObjectProperty<String>((Double.valueOf(qns.getI().getValue()) != null
						? String.valueOf(qns.getI().getValue()) : null));
			}
		}
		if (qnName.equals(XsamsCases.LTOS.N.getQName())) {
			return new SimpleObjectProperty<String>((qns.getN() != null ? qns.getN().toString() : null));
		}
		if (qnName.equals(XsamsCases.LTOS.F.getQName()))
			return new SimpleObjectProperty<String>((qns.getF() == null ? null : Double.toString(qns.getF().getValue())));
		if (qnName.equals(XsamsCases.LTOS.F1.getQName()))
			return new SimpleObjectProperty<String>(
					(qns.getF1() == null ? null : Double.toString(qns.getF1().getValue())));
		if (qnName.equals(XsamsCases.LTOS.F2.getQName()))
			return new SimpleObjectProperty<String>(
					(qns.getF2() == null ? null : Double.toString(qns.getF2().getValue())));
		if (qnName.equals(XsamsCases.LTOS.R.getQName()))
			return new SimpleObjectProperty<String>((qns.getR() == null ? null : qns.getR().getValue().toString()));
		if (qnName.equals(XsamsCases.LTOS.PARITY.getQName()))
			return new SimpleObjectProperty<String>((qns.getParity()));
		if (qnName.equals(XsamsCases.LTOS.KRONIG.getQName()))
			return new SimpleObjectProperty<String>((qns.getKronigParity()));
		if (qnName.equals(XsamsCases.LTOS.ASSYM.getQName()))
			return new SimpleObjectProperty<String>((qns.getAsSym()));
		if (qnName.equals(XsamsCases.LTOS.LAMBDA.getQName()))
			return new SimpleObjectProperty<String>((qns.getLambda() != null ? qns.getLambda().toString() : null));
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String qnName) {
		// The tests are independent ifs, so each name clears at most its own field, and a name
		// matching none of them leaves qns unchanged.
		if (qnName.equals(XsamsCases.LTOS.ELECTSTATELABEL.getQName()))
			qns.setElecStateLabel(null);
		if (qnName.equals(XsamsCases.LTOS.ELECINV.getQName()))
			qns.setElecInv(null);
		if (qnName.equals(XsamsCases.LTOS.ELECREFL.getQName()))
			qns.setElecRefl(null);
		if (qnName.equals(XsamsCases.LTOS.S.getQName())) {
			qns.setS(null);
		}
		if (qnName.equals(XsamsCases.LTOS.V1.getQName())) {
			qns.setV1(null);
		}
		if (qnName.equals(XsamsCases.LTOS.V2.getQName())) {
			qns.setV2(null);
		}
		if (qnName.equals(XsamsCases.LTOS.L2.getQName())) {
			qns.setL2(null);
		}
		if (qnName.equals(XsamsCases.LTOS.V3.getQName())) {
			qns.setV3(null);
		}
		if (qnName.equals(XsamsCases.LTOS.J.getQName())) {
			qns.setJ(null);
		}
		if (qnName.startsWith(XsamsCases.LTOS.I.getQName())) {
			if (qns.getI() != null && qnName.equals(XsamsCases.LTOS.I.getQName() + "_" + qns.getI().getId())) {
				qns.setI(null);
			}
		}
		if (qnName.equals(XsamsCases.LTOS.N.getQName())) {
			qns.setN(null);
		}
		if (qnName.equals(XsamsCases.LTOS.F.getQName()))
			qns.setF(null);
		if (qnName.equals(XsamsCases.LTOS.F1.getQName()))
			qns.setF1(null);
		if (qnName.equals(XsamsCases.LTOS.F2.getQName()))
			qns.setF2(null);
		if (qnName.equals(XsamsCases.LTOS.R.getQName()))
			qns.setR(null);
		if (qnName.equals(XsamsCases.LTOS.PARITY.getQName()))
			qns.setParity(null);
		if (qnName.equals(XsamsCases.LTOS.KRONIG.getQName()))
			qns.setKronigParity(null);
		if (qnName.equals(XsamsCases.LTOS.ASSYM.getQName()))
			qns.setAsSym(null);
		if (qnName.equals(XsamsCases.LTOS.LAMBDA.getQName()))
			qns.setLambda(null);
	}

	@Override
	protected boolean changeSpecificQnValue(String qnName, String value) {

		// Any exception from parsing is caught and reported as false, leaving the targeted field
		// as it was. For example, "abc" for V1 fails in Integer.valueOf.
		try {
			if (qnName.equals(XsamsCases.LTOS.ELECTSTATELABEL.getQName()))
				qns.setElecStateLabel(value);
			if (qnName.equals(XsamsCases.LTOS.ELECINV.getQName()))
				qns.setElecInv(value);
			if (qnName.equals(XsamsCases.LTOS.ELECREFL.getQName()))
				qns.setElecRefl(value);
			if (qnName.equals(XsamsCases.LTOS.S.getQName())) {
				// S and J accept fractional text, so "0.5" parses to 0.5.
				qns.setS(Double.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTOS.V1.getQName())) {
				qns.setV1(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTOS.V2.getQName())) {
				qns.setV2(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTOS.L2.getQName())) {
				qns.setL2(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTOS.V3.getQName())) {
				qns.setV3(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTOS.J.getQName())) {
				qns.setJ(Double.valueOf(value));
			}
			if (qnName.startsWith(XsamsCases.LTOS.I.getQName())) {
				// The whole suffixed name goes to the inherited changeValueOfQnI, which performs
				// the update of I.
				changeValueOfQnI(qnName, value);
			}
			if (qnName.equals(XsamsCases.LTOS.N.getQName())) {
				qns.setN(Integer.valueOf(value));
			}
			if (qnName.equals(XsamsCases.LTOS.F.getQName())) {
				// Unlike the ltcs version there is no null check: Double.parseDouble(null) throws
				// NullPointerException, so a null value returns false and the old F stays. F1 and
				// F2 below behave the same way.
				NuclearSpinAMType f = new NuclearSpinAMType();
				f.setValue(Double.parseDouble(value));
				qns.setF(f);
			}
			if (qnName.equals(XsamsCases.LTOS.F1.getQName())) {
				NuclearSpinAMType f1 = new NuclearSpinAMType();
				f1.setValue(Double.parseDouble(value));
				qns.setF1(f1);
			}
			if (qnName.equals(XsamsCases.LTOS.F2.getQName())) {
				NuclearSpinAMType f2 = new NuclearSpinAMType();
				f2.setValue(Double.parseDouble(value));
				qns.setF2(f2);
			}
			if (qnName.equals(XsamsCases.LTOS.R.getQName())) {
				// R is stored wrapped in a new RankingType that replaces the earlier one.
				RankingType rm = new RankingType();
				rm.setValue(Integer.valueOf(value));
				qns.setR(rm);
			}
			if (qnName.equals(XsamsCases.LTOS.PARITY.getQName()))
				qns.setParity(value);
			if (qnName.equals(XsamsCases.LTOS.KRONIG.getQName()))
				qns.setKronigParity(value);
			if (qnName.equals(XsamsCases.LTOS.ASSYM.getQName()))
				qns.setAsSym(value);

			if (qnName.equals(XsamsCases.LTOS.LAMBDA.getQName()))
				qns.setLambda(Integer.valueOf(value));

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		if (qns != null)
			qns.setI(value);
	}

	/**
	 * This case keeps no indexed lists of these kinds, so every list hook returns the immutable
	 * empty list and the base class finds nothing to iterate.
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
