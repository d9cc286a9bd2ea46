package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.table.energy.XsamsCases.ASYMOS;
import org.renrovan.xsams.cases.asymos.Case;
import org.renrovan.xsams.cases.asymos.QNs;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolAsymos extends EnergyTableMol<QNs> {

	public EnergyTableMolAsymos(MolecularStateType state) {
		super(state);

		// When the superclass left no current state, qns and qnNames are not touched here.
		if (currentState == null)
			return;

		// Only the first case is read, and it is cast to the asymmetric-top Case, so a state whose
		// first case has another type throws ClassCastException here.
		final Case c = (Case) currentState.getCases().get(0);

		qns = c.getQNs();
		// qnNames is only created when the case has QNs.
		if (qns != null) {
			qnNames = new ArrayList<>();
			for(final ASYMOS qn : ASYMOS.values()) {
				// A bit more complicated for these QNs, which are all linked to a name or a parameter
				if (qn.equals(ASYMOS.VI)) {
					for(final VibrationalQNType vb : qns.getVis())
						qnNames.add(ASYMOS.VI.getQName()+vb.getMode());
				} else if(qn.equals(ASYMOS.FJ)) {
					for(final NuclearSpinIntermediateAMType ns : qns.getFjs())
						qnNames.add(ASYMOS.FJ.getQName()+"_"+ns.getJ());
				} else if(qn.equals(ASYMOS.RS)) {
					for(final RankingType rt : qns.getRS())
						qnNames.add(ASYMOS.RS.getQName()+"_"+rt.getName());
				} else if(qn.equals(ASYMOS.I)) {
					if (qns.getI() != null)
						qnNames.add(ASYMOS.I.getQName()+"_"+qns.getI().getId());
				} else		
					qnNames.add(qn.getQName());

			}
		}
	}

	/**
	 * Returns the current value as text in a new property, so setting that property does not
	 * change qns. Plain columns are tested first; numbers and symmetry species become strings, and
	 * an absent field gives null.
	 */
	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
		if(columnName.equals(ASYMOS.ELECTSTATELABEL.getQName()))
			return new SimpleObjectProperty<>(qns.getElecStateLabel());
		else if(columnName.equals(ASYMOS.ELECSYM.getQName()))
			return new SimpleObjectProperty<>(qns.getElecSym() != null ? qns.getElecSym().getValue() : null);
		else if(columnName.equals(ASYMOS.ELECINV.getQName()))
			return new SimpleObjectProperty<>(qns.getElecInv());
		else if(columnName.equals(ASYMOS.J.getQName()))
			return new SimpleObjectProperty<>(qns.getJ() != null ? qns.getJ().toString() : null);
		else if(columnName.equals(ASYMOS.S.getQName()))
			return new SimpleObjectProperty<>(qns.getS() != null ? qns.getS().toString() : null);
		else if(columnName.equals(ASYMOS.VIBINV.getQName()))
			return new SimpleObjectProperty<>(qns.getVibInv());
		else if(columnName.equals(ASYMOS.VIBSYM.getQName()))
			return new SimpleObjectProperty<>(qns.getVibSym() != null ? qns.getVibSym().getValue() : null);
		else if(columnName.equals(ASYMOS.N.getQName()))
			return new SimpleObjectProperty<>(qns.getN() != null ? qns.getN().toString() : null);
		else if(columnName.equals(ASYMOS.KA.getQName()))
			return new SimpleObjectProperty<>(qns.getKa() != null ? qns.getKa().toString() : null);
		else if(columnName.equals(ASYMOS.KC.getQName()))
			return new SimpleObjectProperty<>(qns.getKc() != null ? qns.getKc().toString() : null);
		else if(columnName.equals(ASYMOS.ROTSYM.getQName()))
			return new SimpleObjectProperty<>(qns.getRotSym() != null ? qns.getRotSym().getValue() : null);
		else if(columnName.equals(ASYMOS.ROVIBSYM.getQName()))
			return new SimpleObjectProperty<>(qns.getRovibSym() != null ? qns.getRovibSym().getValue() : null);
		else if(columnName.startsWith(ASYMOS.I.getQName()) && qns.getI() != null
				&& columnName.equals(ASYMOS.I.getQName()+"_"+qns.getI().getId()))
			return new SimpleObjectProperty<>(qns.getI() != null ? Double.toString(qns.getI().getValue()) : null);
		else if(columnName.equals(ASYMOS.F.getQName()))
			return new SimpleObjectProperty<>(qns.getF() != null ? Double.toString(qns.getF().getValue()) : null);
		else if(columnName.equals(ASYMOS.PARITY.getQName()))
			return new SimpleObjectProperty<>(qns.getParity());
		else {
			// Prefixed columns are resolved by scanning the matching list and rebuilding each
			// entry's column name; the first match is returned, and a name that matches no entry
			// falls through to the empty property below.
			if(columnName.startsWith(ASYMOS.RS.getQName()))
				for(final RankingType rt : qns.getRS()) 
					if(columnName.equals(ASYMOS.RS.getQName()+"_"+rt.getName()))
						return new SimpleObjectProperty<>(rt.getValue() != null ? rt.getValue().toString() : null);
			if(columnName.startsWith(ASYMOS.VI.getQName()))
				for(final VibrationalQNType vb : qns.getVis()) 
					if(columnName.equals(ASYMOS.VI.getQName()+vb.getMode()))
						return new SimpleObjectProperty<>(vb.getValue() != null ? vb.getValue().toString() : null);
			if(columnName.startsWith(ASYMOS.FJ.getQName()))
				for(final NuclearSpinIntermediateAMType ns : qns.getFjs())
					if(columnName.equals(ASYMOS.FJ.getQName()+"_"+ns.getJ()))
						return new SimpleObjectProperty<>(Double.valueOf(ns.getValue()) != null ? Double.toString(ns.getValue()) : null);
		}

		// Unknown names, and names with no matching entry, give a property holding null rather
		// than null itself.
		return new SimpleObjectProperty<>(null);
	}

	@Override
	protected void removeSpecificQNValue(String columnName) {
		if(columnName.equals(ASYMOS.ELECTSTATELABEL.getQName()))
			qns.setElecStateLabel(null);
		if(columnName.equals(ASYMOS.ELECSYM.getQName()))
			qns.setElecSym(null);
		if(columnName.equals(ASYMOS.ELECINV.getQName()))
			qns.setElecInv(null);
		if(columnName.equals(ASYMOS.J.getQName()))
			qns.setJ(null);
		if(columnName.equals(ASYMOS.S.getQName()))
			qns.setS(null);
		if(columnName.equals(ASYMOS.VIBINV.getQName()))
			qns.setVibInv(null);
		if(columnName.equals(ASYMOS.VIBSYM.getQName()))
			qns.setVibSym(null);
		if(columnName.equals(ASYMOS.N.getQName()))
			qns.setN(null);
		if(columnName.equals(ASYMOS.KA.getQName()))
			qns.setKa(null);
		if(columnName.equals(ASYMOS.KC.getQName()))
			qns.setKc(null);
		if(columnName.equals(ASYMOS.ROTSYM.getQName()))
			qns.setRotSym(null);
		if(columnName.equals(ASYMOS.ROVIBSYM.getQName()))
			qns.setRovibSym(null);
		if(columnName.startsWith(ASYMOS.I.getQName()) && qns.getI() != null
				&& columnName.equals(ASYMOS.I.getQName()+"_"+qns.getI().getId()))
			qns.setI(null);
		if(columnName.equals(ASYMOS.F.getQName()))
			qns.setF(null);
		if(columnName.equals(ASYMOS.PARITY.getQName()))
			qns.setParity(null);

		// Because the loop runs over the whole copy, every ranking entry that produces this name
		// is removed, not just the first.
		if(columnName.startsWith(ASYMOS.RS.getQName())) {
			// Add a copy of the list in order to avoid modifying it while iterating :
			final List<RankingType> rsQns = new ArrayList<>(qns.getRS());
			for(final RankingType rt : rsQns)
				if(columnName.equals(ASYMOS.RS.getQName()+"_"+rt.getName()))
					qns.getRS().remove(rt);
		}
		if(columnName.startsWith(ASYMOS.VI.getQName())) {
			// Add a copy of the list in order to avoid modifying it while iterating :
			final List<VibrationalQNType> visQNs = new ArrayList<>(qns.getVis());
			for(final VibrationalQNType vb : visQNs)
				if(columnName.equals(ASYMOS.VI.getQName()+vb.getMode()))
					qns.getVis().remove(vb);
		}
		// Every Fj entry whose J produces this name is removed, working in place by index instead
		// of through a copy.
		if(columnName.startsWith(ASYMOS.FJ.getQName()))
			for(int i = 0 ; i < qns.getFjs().size() ; i++)
				if(columnName.equals(ASYMOS.FJ.getQName()+"_"+qns.getFjs().get(i).getJ()))
					// Step back after the removal so the entry moved into place i is checked too :
					qns.getFjs().remove(i--);

	}

	/**
	 * Parses and stores a new value for a column, returning true on success. Any exception, such
	 * as a NumberFormatException for non-numeric J, S, N, Ka, Kc or F, returns false; parsing
	 * comes before the setter, so the field keeps its old value. A name that matches no test still
	 * returns true.
	 */
	@Override
	protected boolean changeSpecificQnValue(String columnName, String value) {

		try {
			if(columnName.equals(ASYMOS.ELECTSTATELABEL.getQName()))
				qns.setElecStateLabel(value);
			// Each symmetry column gets a new SymmetrySpeciesType wrapping the text, replacing the
			// earlier object rather than editing it.
			if(columnName.equals(ASYMOS.ELECSYM.getQName())) {
				final SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setElecSym(s);
			}
			if(columnName.equals(ASYMOS.ELECINV.getQName()))
				qns.setElecInv(value);
			// J and S are parsed as Double, so "2.5" is accepted, while N, Ka and Kc below go
			// through Integer.valueOf and reject "2.5".
			if(columnName.equals(ASYMOS.J.getQName()))
				qns.setJ(Double.valueOf(value));
			if(columnName.equals(ASYMOS.S.getQName()))
				qns.setS(Double.valueOf(value));
			if(columnName.equals(ASYMOS.VIBINV.getQName()))
				qns.setVibInv(value);
			if(columnName.equals(ASYMOS.VIBSYM.getQName())) {
				final SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setVibSym(s);
			}
			if(columnName.equals(ASYMOS.N.getQName()))
				qns.setN(Integer.valueOf(value));
			if(columnName.equals(ASYMOS.KA.getQName()))
				qns.setKa(Integer.valueOf(value));
			if(columnName.equals(ASYMOS.KC.getQName()))
				qns.setKc(Integer.valueOf(value));
			if(columnName.equals(ASYMOS.ROTSYM.getQName())) {
				final SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setRotSym(s);
			}
			if(columnName.equals(ASYMOS.ROVIBSYM.getQName())) {
				final SymmetrySpeciesType s = new SymmetrySpeciesType();
				s.setValue(value);
				qns.setRovibSym(s);
			} 
			// I, ranking, vibrational and Fj columns are handed with their full names to inherited
			// helpers; only the Fj test includes the "_" in its prefix.
			if(columnName.startsWith(ASYMOS.I.getQName())) 
				changeValueOfQnI(columnName, value);
			if(columnName.equals(ASYMOS.F.getQName())) {
				final NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.valueOf(value));
				qns.setF(n);
			} if(columnName.equals(ASYMOS.PARITY.getQName())) 
				qns.setParity(value);
			if(columnName.startsWith(ASYMOS.RS.getQName())) 
				changeValueOfQnRS(columnName, value);
			if(columnName.startsWith(ASYMOS.VI.getQName())) 
				changeValueOfQnVI(columnName, value);
			if(columnName.startsWith(ASYMOS.FJ.getQName()+"_")) 
				changeValueOfQnFj(columnName, value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Stores a new coupled nuclear spin as I; nothing happens when the state had no QNs.
	 */
	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		if (qns != null)
			qns.setI(value);
	}

	/**
	 * This getter and the two below return the lists that qns itself returns, not copies made
	 * here.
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

	/**
	 * Li and IS have no place in this case, so the immutable Collections.emptyList is returned,
	 * and adding to it throws UnsupportedOperationException.
	 */
	@Override
	protected List<VibrationalAMQNType> getLis() {
		return Collections.emptyList();
	}

	@Override
	protected List<CoupledNuclearSpinAMType> getIS() {
		return Collections.emptyList();
	}
}
