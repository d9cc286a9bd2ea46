/*
 * Wraps one atomic state and exposes its energy, statistical weight, energy unit and quantum
 * numbers as new JavaFX properties, read from the state on every call rather than stored. The
 * constructor fixes the row index from the state ID and the column names from XsamsCases.ATOM.
 * getQNValue answers parity, J, kappa, F, M and the term type itself, and hands every other column
 * to getTermNameValue, which reads L, S, J, K or S2 from the first composition component according
 * to the coupling chosen by getTerm. A lookup that meets missing data yields a property holding
 * null.
 */
package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.TermType;

/**
 * Class to handle the EnergyTable for the atom
 *
 */
public class EnergyTableAtom extends EnergyTable{
	
	/**
	 * The only source of every value; all getters read through it on each call.
	 */
	private AtomicStateType currentState;
	protected List<String> qnNames;
	
	public EnergyTableAtom(AtomicStateType state) {
		this.currentState = state;
		if  (currentState != null && currentState.getStateID() != null){
			// The first character of the state ID is dropped and the rest is parsed as an integer,
			// e.g. "S12" gives index 12; a non-numeric remainder makes parseInt throw
			// NumberFormatException.
			int numState = Integer.parseInt(this.currentState.getStateID().substring(1));
			index = new SimpleIntegerProperty(numState);
			qnNames = new ArrayList<>();
			// Every ATOM constant is added in enum order, so every atomic table offers the same
			// columns whatever coupling its state uses.
			for (XsamsCases.ATOM qn : XsamsCases.ATOM.values()){ 
				qnNames.add(qn.getQName());
			}
		} else{
			// The index cannot be derived without a state ID, so construction stops here.
			throw new IllegalStateException("currentState or its StateID is null");
		}
	}
	
	@Override
	public SimpleObjectProperty<Double> energyProperty() {
		// Each call wraps the current value in a fresh property that is not bound to the state.
		// The value is null when the numerical data, the energy or its value is absent.
		if (currentState.getAtomicNumericalData() != null 
				&& currentState.getAtomicNumericalData().getStateEnergy() != null
				&& currentState.getAtomicNumericalData().getStateEnergy().getValue() != null)
			return new SimpleObjectProperty<>(currentState.getAtomicNumericalData().getStateEnergy().getValue().getValue());
		return new SimpleObjectProperty<>(null);
	}

	@Override
	public SimpleObjectProperty<Double> degeneracyProperty() {
		if (currentState.getAtomicNumericalData() != null && currentState.getAtomicNumericalData().getStatisticalWeight() != null)
			return new SimpleObjectProperty<>(currentState.getAtomicNumericalData().getStatisticalWeight());
		return new SimpleObjectProperty<>(null);
	}

	@Override
	public SimpleObjectProperty<String> getQNValue(String columnName) {
		if (currentState != null){
			// The coupling is resolved before the column is matched, so both the TERMTYPE branch
			// and the term-specific fallback can use it.
			TermName termName = getTerm();
			// Any null met while reading the quantum numbers, or a requested value that is absent,
			// raises NullPointerException, which is caught below and turned into a property
			// holding null.
			try{
				if (columnName.equals(XsamsCases.ATOM.PARITY.getQName())) {
					return new SimpleObjectProperty<>(currentState.getAtomicQuantumNumbers().getParity().toString());
				} else if (columnName.equals(XsamsCases.ATOM.J.getQName())) {
					return new SimpleObjectProperty<>(currentState.getAtomicQuantumNumbers().getTotalAngularMomentum().toString());
				} else if (columnName.equals(XsamsCases.ATOM.KAPPA.getQName())) {
					return new SimpleObjectProperty<>(currentState.getAtomicQuantumNumbers().getKappa().toString());
				} else if (columnName.equals(XsamsCases.ATOM.F.getQName())) {
					return new SimpleObjectProperty<>(currentState.getAtomicQuantumNumbers().getHyperfineMomentum().toString());
				} else if (columnName.equals(XsamsCases.ATOM.M.getQName())) {
					return new SimpleObjectProperty<>(Double.toString(currentState.getAtomicQuantumNumbers().getMagneticQuantumNumber().doubleValue()));
				} else if (columnName.equals(XsamsCases.ATOM.TERMTYPE.getQName()) && termName != null) {
					return new SimpleObjectProperty<>(termName.getName());
				} else {
					return getTermNameValue(columnName, termName);
				}
			} catch (NullPointerException e){
				return new SimpleObjectProperty<>(null);
			}
		}
		return new SimpleObjectProperty<>(null);
	}		
	
	/**
	 * Only LS, JK and LK are read. JJ and J1J2 reach default and give null, and a column that does
	 * not belong to the coupling (e.g. S under JK) breaks out of the switch and returns null at
	 * the end.
	 */
	private SimpleObjectProperty<String> getTermNameValue(final String columnName, final TermName termName){
		if (termName != null){
			try{
				switch (termName){
					case LS:{
						if (columnName.equals(XsamsCases.ATOM.L.getQName())) {
							// Only component 0 is read. L is unwrapped with getValue under LS and
							// LK, while S, J, K and S2 are converted with toString as returned.
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getLS().getL().getValue().toString());
						} else if (columnName.equals(XsamsCases.ATOM.S.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getLS().getS().toString());
						}
						break;
					}
					case JK:{
						if (columnName.equals(XsamsCases.ATOM.JJ.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getJK().getJ().toString());
						} else if (columnName.equals(XsamsCases.ATOM.K.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getJK().getK().toString());
						}else if (columnName.equals(XsamsCases.ATOM.S2.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getJK().getS2().toString());
						}
						break;
					}
					case LK:{
						if (columnName.equals(XsamsCases.ATOM.L.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getLK().getL().getValue().toString());
						} else if (columnName.equals(XsamsCases.ATOM.K.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getLK().getK().toString());
						}else if (columnName.equals(XsamsCases.ATOM.S2.getQName())) {
							return new SimpleObjectProperty<>(currentState.getAtomicComposition().getComponents().get(0).getTerm().getLK().getS2().toString());
						}
						break;
					}
					default: return new SimpleObjectProperty<>(null);
				}
			} catch(NullPointerException e){
				return new SimpleObjectProperty<>(null);
			}
		}
		return new SimpleObjectProperty<>(null);
	}
	
	
	/**
	 * Tests the couplings in the fixed order LS, jj, J1J2, JK, LK and returns the first one
	 * present. It returns null when the term has none of them or a null is met while reaching it.
	 */
	private TermName getTerm(){
		try{
			final TermType term = this.currentState.getAtomicComposition().getComponents().get(0).getTerm();
			
			if (term.getLS() != null){
				return TermName.LS;
			} else if (term.getJj() != null){
				return TermName.JJ;
			} else if (term.getJ1J2() != null){
				return TermName.J1J2;
			} else if (term.getJK() != null){
				return TermName.JK;
			} else if (term.getLK() != null){
				return TermName.LK;
			}
			return null;
		} catch(NullPointerException e){
			return null;
		}
	}

	@Override
	public List<String> getQnNames() {
		return qnNames;
	}

	@Override
	public String getEnergyUnit() {
		// The unit comes from the same energy value that energyProperty reads, so it is null
		// exactly when that energy is missing or the state is null.
		if (currentState != null && currentState.getAtomicNumericalData() != null && currentState.getAtomicNumericalData().getStateEnergy() != null
				&& currentState.getAtomicNumericalData().getStateEnergy().getValue() != null)
			return currentState.getAtomicNumericalData().getStateEnergy().getValue().getUnits();
		return null;
	}

	/**
	 * Atomic states keep all their quantum numbers; the factory removes values only from molecular
	 * tables.
	 */
	@Override
	public void removeQnValue(String columnName) {
		//Do nothing
	}
}
