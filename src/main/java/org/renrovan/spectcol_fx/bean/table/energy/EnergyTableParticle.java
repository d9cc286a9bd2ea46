package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.schema.ParticleType;

/**
 * EnergyTableParticle is an implementation for X SAMS energy table that
 * displays particle states
 *
 *
 */
public class EnergyTableParticle extends EnergyTable {
	/**
	 * Current ParticleType defined in XSAMS
	 */
	private ParticleType currentState;
	/**
	 * The list of the particle qn names
	 */
	protected List<String> qnNames;

	/**
	 * Constructor of the class
	 *
	 * @param particle
	 */
	public EnergyTableParticle(ParticleType particle) {
		// The particle may be null; qnNames then stays null.
		this.currentState = particle;
		int numState = 1;
		// A particle always shows as a single row, numbered 1.
		this.index = new SimpleIntegerProperty(numState);
		if (currentState != null) {
			qnNames = new ArrayList<String>();
			// The particle table has just one column, the spin S.
			qnNames.add(XsamsCases.ATOM.S.getQName());
		}
	}

	/**
	 * Initiate the energy unit that will be display in the column header
	 *
	 */
	@Override
	public String getEnergyUnit() {
		return "1/cm";
	}

	/**
	 * Property of the energy cell
	 *
	 */
	@Override
	public SimpleObjectProperty<Double> energyProperty() {
		// A particle has no energy level; the cell always shows 0.0.
		return new SimpleObjectProperty<Double>(Double.valueOf(0.0));
	}

	/**
	 * property of the degeneracy cell
	 *
	 */
	@Override
	public SimpleObjectProperty<Double> degeneracyProperty() {
		// No degeneracy is given for particles.
		return null;
	}

	/**
	 * remove the value of the specific qn column of the current row
	 *
	 */
	@Override
	public void removeQnValue(String columnName) {

	}

	/**
	 * return the qn names of the particle qns
	 *
	 */
	@Override
	public List<String> getQnNames() {
		return this.qnNames;
	}

	/**
	 * return the qn value of the specific QN
	 *
	 */

	@Override
	public SimpleObjectProperty<String> getQNValue(String columnName) {
		// This is the only column with a value; any other name, or a null particle, gives a
		// property holding null.
		if (currentState != null && columnName.equals(XsamsCases.ATOM.S.getQName())) {
			return new SimpleObjectProperty<String>(currentState.getParticleProperties().getParticleSpin().toString());
		}
		return new SimpleObjectProperty<String>(null);
	}

}
