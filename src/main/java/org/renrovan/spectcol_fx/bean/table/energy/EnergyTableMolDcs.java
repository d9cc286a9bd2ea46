package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.table.energy.XsamsCases.DCS;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;
import org.renrovan.xsams.cases.dcs.Case;
import org.renrovan.xsams.cases.dcs.QNs;
import org.renrovan.xsams.schema.MolecularStateType;

public class EnergyTableMolDcs extends EnergyTableMol<QNs> {

	public EnergyTableMolDcs(MolecularStateType state) {
		super(state);

		if (currentState == null)
			return;

		// Only the first case is read, and a first case of another type throws ClassCastException
		// in this cast.
		final Case c = (Case) currentState.getCases().get(0);

		qns = c.getQNs();
		if (qns != null) {
			qnNames = new ArrayList<>();
			for(final DCS qn : DCS.values()) {
				// A bit more complicated for these QNs, which are all linked to a name or an ID :
				if(qn.equals(DCS.RS))
					for(final RankingType rt : qns.getRS())
						qnNames.add(DCS.RS.getQName()+"_"+rt.getName());
				else if(qn.equals(DCS.I)) {
					if (qns.getI() != null)
						qnNames.add(DCS.I.getQName()+"_"+qns.getI().getId());
				} else		
					qnNames.add(qn.getQName());

			}
		}
	}

	@Override
	public SimpleObjectProperty<String> getSpecificQNValue(String columnName) {
		if(columnName.equals(DCS.ELECTSTATELABEL.getQName()))
			return new SimpleObjectProperty<>(qns.getElecStateLabel());
		else if(columnName.equals(DCS.J.getQName()))
			return new SimpleObjectProperty<>(qns.getJ() != null ? qns.getJ().toString() : null);
		else if(columnName.equals(DCS.V.getQName()))
			return new SimpleObjectProperty<>(qns.getV() != null ? qns.getV().toString() : null);
		else if(columnName.equals(DCS.F.getQName()))
			return new SimpleObjectProperty<>(qns.getF() == null ? null : Double.toString(qns.getF().getValue()));
		else if(columnName.equals(DCS.F1.getQName()))
			return new SimpleObjectProperty<>(qns.getF1() == null ? null : Double.toString(qns.getF1().getValue()));
		else if(columnName.equals(DCS.PARITY.getQName()))
			return new SimpleObjectProperty<>(qns.getParity());
		else if(columnName.equals(DCS.ASSYM.getQName()))
			return new SimpleObjectProperty<>(qns.getAsSym());
		else if(columnName.equals(DCS.KRONIG.getQName()))
			return new SimpleObjectProperty<>(qns.getKronigParity());
		else if(columnName.startsWith(DCS.I.getQName()) && qns.getI() != null
				&& columnName.equals(DCS.I.getQName()+"_"+qns.getI().getId()))
			return new SimpleObjectProperty<>(qns.getI() == null ? null : Double.toString(qns.getI().getValue()));
		else		if(columnName.startsWith(DCS.RS.getQName()))
			for(final RankingType rt : qns.getRS()) 
				if(columnName.equals(DCS.RS.getQName()+"_"+rt.getName()))
					return new SimpleObjectProperty<>(rt.getValue() != null ? rt.getValue().toString() : null);

		// Unknown names, and ranking names with no matching entry, give a property holding null.
		return new SimpleObjectProperty<>(null);
	}

	/**
	 * The tests are separate ifs, so every test runs; ranking removal goes through a copy and
	 * drops every entry that produces the name.
	 */
	@Override
	protected void removeSpecificQNValue(String columnName) {
		if(columnName.equals(DCS.ELECTSTATELABEL.getQName()))
			qns.setElecStateLabel(null);
		if(columnName.equals(DCS.J.getQName()))
			qns.setJ(null);
		if(columnName.equals(DCS.V.getQName()))
			qns.setV(null);
		if(columnName.equals(DCS.F.getQName()))
			qns.setF(null);
		if(columnName.equals(DCS.F1.getQName()))
			qns.setF1(null);
		if(columnName.equals(DCS.PARITY.getQName()))
			qns.setParity(null);
		if(columnName.equals(DCS.ASSYM.getQName()))
			qns.setAsSym(null);
		if(columnName.equals(DCS.KRONIG.getQName()))
			qns.setKronigParity(null);
		if(columnName.startsWith(DCS.I.getQName()) && qns.getI() != null
				&& columnName.equals(DCS.I.getQName()+"_"+qns.getI().getId()))
			qns.setI(null);
		if(columnName.startsWith(DCS.RS.getQName())) {
			// Add a copy of the list in order to avoid modifying it while iterating :
			final List<RankingType> rsQNs = new ArrayList<>(qns.getRS());
			for(final RankingType rt : rsQNs)
				if(columnName.equals(DCS.RS.getQName()+"_"+rt.getName()))
					qns.getRS().remove(rt);
		}

	}

	/**
	 * J and V are parsed with Integer.valueOf here, so "2.5" fails, and F and F1 use
	 * Double.parseDouble. A parse failure returns false with the old value kept, while a name that
	 * matches no test returns true.
	 */
	@Override
	protected boolean changeSpecificQnValue(String columnName, String value) {

		try {
			if(columnName.equals(DCS.ELECTSTATELABEL.getQName()))
				qns.setElecStateLabel(value);
			if(columnName.equals(DCS.J.getQName()))
				qns.setJ(Integer.valueOf(value));
			if(columnName.equals(DCS.V.getQName()))
				qns.setV(Integer.valueOf(value));
			if(columnName.equals(DCS.F.getQName())) {
				final NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF(n);
			}
			if(columnName.equals(DCS.F1.getQName())) {
				final NuclearSpinAMType n = new NuclearSpinAMType();
				n.setValue(Double.parseDouble(value));
				qns.setF1(n);
			}
			if(columnName.equals(DCS.PARITY.getQName()))
				qns.setParity(value);
			if(columnName.equals(DCS.ASSYM.getQName()))
				qns.setAsSym(value);
			if(columnName.equals(DCS.KRONIG.getQName()))
				qns.setKronigParity(value);
			if(columnName.startsWith(DCS.I.getQName())) 
				changeValueOfQnI(columnName, value);
			if(columnName.startsWith(DCS.RS.getQName()))
				changeValueOfQnRS(columnName, value);
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Stores a new coupled nuclear spin as I, and does nothing when the state had no QNs.
	 */
	@Override
	protected void setQnValue(CoupledNuclearSpinAMType value) {
		if (qns != null)
			qns.setI(value);

	}

	/**
	 * This case has no Fj, vibrational, Li or IS entries, so the immutable empty list is returned.
	 */
	@Override
	protected List<NuclearSpinIntermediateAMType> getFjs() {
		return Collections.emptyList();
	}

	/**
	 * Ranking entries come straight from qns, not from a copy made here.
	 */
	@Override
	protected List<RankingType> getRS() {
		return qns.getRS();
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
