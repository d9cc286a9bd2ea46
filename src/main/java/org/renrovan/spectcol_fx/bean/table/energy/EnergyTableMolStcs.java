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
import org.renrovan.xsams.cases.stcs.Case;
import org.renrovan.xsams.cases.stcs.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

/**
 * EnergyTableMolStcs is an implementation for X SAMS energy table that displays
 * stcs-coded molecular energy states
 *
 *
 */
public class EnergyTableMolStcs extends EnergyTableMol<QNs> {

	/**
	 * Constructor of the class
	 *
	 * @param state
	 *            , the current molecular state defined in XSAMS
	 */
	public EnergyTableMolStcs(MolecularStateType state) {
		// The base constructor sets currentState; a null state skips all setup below, so qnNames
		// is not built here.
		super(state);
		if (currentState != null) {
			// Only the first case is read, and it must be an stcs Case: an empty case list or
			// another case type makes this constructor throw.
			Case c = (Case) currentState.getCases().get(0);
			this.qns = c.getQNs();
			if (qns != null) {
				qnNames = new ArrayList<String>();
				// Each repeating constant is expanded into one column per entry; every other
				// constant gives a single column named by its qName.
				for (XsamsCases.STCS qn : XsamsCases.STCS.values()) {
					if (qn.equals(XsamsCases.STCS.VI)) {
						for (VibrationalQNType vb : qns.getVis()) {
							// The mode is appended with no separator, so a vibration with mode 2
							// gives the VI name followed by 2; the lookups below rebuild this same
							// string to find the entry.
							qnNames.add(XsamsCases.STCS.VI.getQName() + vb.getMode());
						}
					} else if (qn.equals(XsamsCases.STCS.LI)) {
						for (VibrationalAMQNType vba : qns.getLis()) {
							qnNames.add(XsamsCases.STCS.LI.getQName() + vba.getMode());
						}
					} else if (qn.equals(XsamsCases.STCS.FJ)) {
						for (NuclearSpinIntermediateAMType ns : qns.getFjs()) {
							qnNames.add(XsamsCases.STCS.FJ.getQName() + "_" + ns.getJ());
						}
					} else if (qn.equals(XsamsCases.STCS.IS)) {
						for (CoupledNuclearSpinAMType is : qns.getIS()) {
							qnNames.add(XsamsCases.STCS.IS.getQName() + "_" + is.getId());
						}
					} else if (qn.equals(XsamsCases.STCS.RS)) {
						for (RankingType rt : qns.getRS()) {
							qnNames.add(XsamsCases.STCS.RS.getQName() + "_" + rt.getName());
						}
					} else {
						qnNames.add(qn.getQName());
					}
				}
			}
		}

	}

	/**
	 * return associated molecular specific QN
	 *
	 */

	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
		// Exact-name columns are tested first and return at once, so the prefix tests below only
		// see names that matched none of them.
		if (columnName.equals(XsamsCases.STCS.ELECTSTATELABEL.getQName())) {
			return new SimpleObjectProperty<String>(qns.getElecStateLabel() != null ? qns.getElecStateLabel() : null);
		} else if (columnName.equals(XsamsCases.STCS.J.getQName())) {
			return new SimpleObjectProperty<String>(qns.getJ() != null ? qns.getJ().toString() : null);
		} else if (columnName.equals(XsamsCases.STCS.L.getQName())) {
			return new SimpleObjectProperty<String>(qns.getL() != null ? qns.getL().toString() : null);
		} else if (columnName.equals(XsamsCases.STCS.K.getQName())) {
			return new SimpleObjectProperty<String>(qns.getK() != null ? qns.getK().toString() : null);
		} else if (columnName.equals(XsamsCases.STCS.VIBINV.getQName())) {
			return new SimpleObjectProperty<String>(qns.getVibInv() != null ? qns.getVibInv() : null);
		} else if (columnName.equals(XsamsCases.STCS.VIBSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getVibSym() != null ? qns.getVibSym().getValue() : null);
		} else if (columnName.equals(XsamsCases.STCS.ROTSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getRotSym() != null ? qns.getRotSym().getValue() : null);
		} else if (columnName.equals(XsamsCases.STCS.ROVIBSYM.getQName())) {
			return new SimpleObjectProperty<String>(qns.getRovibSym() != null ? qns.getRovibSym().getValue() : null);
		}
		// an unmatched prefixed column falls through to the following checks
		if (!columnName.equals(XsamsCases.STCS.VIBINV.getQName())
				&& !columnName.equals(XsamsCases.STCS.VIBSYM.getQName())
				&& columnName.startsWith(XsamsCases.STCS.VI.getQName())) {
			// Returns the first entry whose rebuilt name equals the column; no match falls through
			// to the next prefix test.
			for (VibrationalQNType vb : qns.getVis()) {
				if (columnName.equals(XsamsCases.STCS.VI.getQName() + vb.getMode())) {
					return new SimpleObjectProperty<String>(vb.getValue() != null ? vb.getValue().toString() : null);
				}
			}
		}
		if (!columnName.equals(XsamsCases.STCS.L.getQName())
				&& columnName.startsWith(XsamsCases.STCS.LI.getQName())) {
			for (VibrationalAMQNType vba : qns.getLis()) {
				if (columnName.equals(XsamsCases.STCS.LI.getQName() + vba.getMode())) {
					return new SimpleObjectProperty<String>(vba.getValue() != null ? vba.getValue().toString() : null);
				}
			}
		}
		// F is compared after trimming, so an F name with surrounding spaces is still kept out of
		// the Fj lookup and reaches the F branch below.
		if (!columnName.trim().equals(XsamsCases.STCS.F.getQName())
				&& columnName.startsWith(XsamsCases.STCS.FJ.getQName())) {
			for (NuclearSpinIntermediateAMType ns : qns.getFjs()) {
				if (columnName.equals(XsamsCases.STCS.FJ.getQName() + "_" + ns.getJ())) {
					return new SimpleObjectProperty<String>(
							Double.valueOf(ns.getValue()) != null ? Double.toString(ns.getValue()) : null);
				}
			}
		}
		if (columnName.startsWith(XsamsCases.STCS.RS.getQName())) {
			for (RankingType rt : qns.getRS()) {
				if (columnName.equals(XsamsCases.STCS.RS.getQName() + "_" + rt.getName())) {
					return new SimpleObjectProperty<String>(rt.getValue() != null ? rt.getValue().toString() : null);
				}
			}
		}
		if (columnName.startsWith(XsamsCases.STCS.IS.getQName())) {
			for (CoupledNuclearSpinAMType is : qns.getIS()) {
				if (columnName.equals(XsamsCases.STCS.IS.getQName() + "_" + is.getId())) {
					return new SimpleObjectProperty<String>(
							Double.valueOf(is.getValue()) != null ? Double.toString(is.getValue()) : null);
				}
			}
		}
		if (columnName.trim().equals(XsamsCases.STCS.F.getQName())) {
			return new SimpleObjectProperty<String>(
					qns.getF() == null ? null : Double.toString(qns.getF().getValue()));
		} else if (columnName.equals(XsamsCases.STCS.PARITY.getQName())) {
			return new SimpleObjectProperty<String>(qns.getParity() != null ? qns.getParity() : null);
		}
		// Unknown columns, and prefixed names with no matching entry, give a property holding null
		// rather than a null property.
		return new SimpleObjectProperty<String>(null);
	}

	@Override
	protected void removeSpecificQNValue(String columnName) {
		// Every test here is a separate if rather than else-if, so the exclusions on the prefix
		// tests below keep VIBSYM, VIBINV, L and F from also being handled as list columns.
		if (columnName.equals(XsamsCases.STCS.ELECTSTATELABEL.getQName())) {
			qns.setElecStateLabel(null);
		}
		if (columnName.equals(XsamsCases.STCS.J.getQName())) {
			qns.setJ(null);
		}
		if (columnName.equals(XsamsCases.STCS.L.getQName())) {
			qns.setL(null);
		}
		if (columnName.equals(XsamsCases.STCS.K.getQName())) {
			qns.setK(null);
		}
		if (columnName.equals(XsamsCases.STCS.VIBINV.getQName())) {
			qns.setVibInv(null);
		}
		if (columnName.equals(XsamsCases.STCS.VIBSYM.getQName())) {
			qns.setVibSym(null);
		}
		if (columnName.equals(XsamsCases.STCS.ROTSYM.getQName())) {
			qns.setRotSym(null);
		}
		if (columnName.equals(XsamsCases.STCS.ROVIBSYM.getQName())) {
			qns.setRovibSym(null);
		}
		if (!columnName.equals(XsamsCases.STCS.VIBSYM.getQName())
				&& !columnName.equals(XsamsCases.STCS.VIBINV.getQName())
				&& columnName.startsWith(XsamsCases.STCS.VI.getQName())) {
			// Iterates over a copy so that removing from the live list does not disturb the loop;
			// every entry whose name matches is removed, not just the first.
			List<VibrationalQNType> vQNs = new ArrayList<VibrationalQNType>(qns.getVis());
			for (VibrationalQNType vb : vQNs) {
				if (columnName.equals(XsamsCases.STCS.VI.getQName() + vb.getMode())) {
					qns.getVis().remove(vb);
				}
			}
		}
		if (!columnName.equals((XsamsCases.STCS.L.getQName()))
				&& columnName.startsWith(XsamsCases.STCS.LI.getQName())) {
			List<VibrationalAMQNType> lisQNs = new ArrayList<VibrationalAMQNType>(qns.getLis());
			for (VibrationalAMQNType vba : lisQNs) {
				if (columnName.equals(XsamsCases.STCS.LI.getQName() + vba.getMode())) {
					qns.getLis().remove(vba);
				}
			}
		}
		if (!columnName.equals(XsamsCases.STCS.F.getQName())
				&& columnName.startsWith(XsamsCases.STCS.FJ.getQName())) {
			// Matched entries are removed; the index steps back so the next entry is not skipped.
			for (int i = 0; i < qns.getFjs().size(); i++) {
				if (columnName.equals(XsamsCases.STCS.FJ.getQName() + "_" + qns.getFjs().get(i).getJ())) {
					qns.getFjs().remove(i--);
				}
			}
		}
		if (columnName.startsWith(XsamsCases.STCS.RS.getQName())) {
			List<RankingType> rsQns = new ArrayList<RankingType>(qns.getRS());
			for (RankingType rt : rsQns) {
				if (columnName.equals(XsamsCases.STCS.RS.getQName() + "_" + rt.getName())) {
					qns.getRS().remove(rt);
				}
			}
		}
		if (columnName.startsWith(XsamsCases.STCS.IS.getQName())) {
			List<CoupledNuclearSpinAMType> isQns = new ArrayList<CoupledNuclearSpinAMType>(qns.getIS());
			for (CoupledNuclearSpinAMType is : isQns) {
				if (columnName.equals(XsamsCases.STCS.IS.getQName() + "_" + is.getId())) {
					qns.getIS().remove(is);
				}
			}
		}
		if (columnName.equals(XsamsCases.STCS.F.getQName())) {
			qns.setF(null);
		}
		if (columnName.equals(XsamsCases.STCS.PARITY.getQName())) {
			qns.setParity(null);
		}
	}

	@Override
	protected boolean changeSpecificQnValue(String columnName, String value) {
		// Any exception, such as a NumberFormatException from parsing J, L, K or F, is caught and
		// turned into a false result, and the field being parsed is left unchanged.
		try {
			if (columnName.equals(XsamsCases.STCS.ELECTSTATELABEL.getQName())) {
				qns.setElecStateLabel(value);
			}
			if (columnName.equals(XsamsCases.STCS.J.getQName())) {
				qns.setJ(Integer.valueOf(value));
			}
			if (columnName.equals(XsamsCases.STCS.L.getQName())) {
				qns.setL(Integer.valueOf(value));
			}
			if (columnName.equals(XsamsCases.STCS.K.getQName())) {
				qns.setK(Integer.valueOf(value));
			}
			if (columnName.equals(XsamsCases.STCS.VIBINV.getQName())) {
				qns.setVibInv(value);
			}
			if (columnName.equals(XsamsCases.STCS.VIBSYM.getQName())) {
				// Each symmetry edit wraps the text in a new SymmetrySpeciesType that replaces the
				// previous object.
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setVibSym(s);
			}
			if (columnName.equals(XsamsCases.STCS.ROTSYM.getQName())) {
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setRotSym(s);
			}
			if (columnName.equals(XsamsCases.STCS.ROVIBSYM.getQName())) {
				SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setRovibSym(s);
			}
			if (!columnName.equals(XsamsCases.STCS.VIBSYM.getQName())
					&& !columnName.equals(XsamsCases.STCS.VIBINV.getQName())
					&& columnName.startsWith(XsamsCases.STCS.VI.getQName())) {
				changeValueOfQnVI(columnName, value);
			}
			if (!columnName.equals(XsamsCases.STCS.L.getQName())
					&& columnName.startsWith(XsamsCases.STCS.LI.getQName())) {
				changeValueOfQnLi(columnName, value);
			}
			if (!columnName.equals(XsamsCases.STCS.F.getQName())
					&& columnName.startsWith(XsamsCases.STCS.FJ.getQName())) {
				changeValueOfQnFj(columnName, value);
			}
			// Unlike the lookup and removal paths, ranking edits require the underscore after the
			// RS name.
			if (columnName.startsWith(XsamsCases.STCS.RS.getQName() + "_")) {
				changeValueOfQnRS(columnName, value);
			}
			if (columnName.startsWith(XsamsCases.STCS.IS.getQName())) {
				changeValueOfQnIs(columnName, value);
			}
			if (columnName.equals(XsamsCases.STCS.F.getQName())) {
				// F is stored as a new NuclearSpinAMType that holds the parsed double.
				NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF(n);
			}
			if (columnName.equals(XsamsCases.STCS.PARITY.getQName())) {
				qns.setParity(value);
			}
			// True is returned whenever nothing threw, even when the column name matched no
			// branch.
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		
	}

	/**
	 * These accessors return the lists obtained from qns, the same ones the constructor used to
	 * name the columns.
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
