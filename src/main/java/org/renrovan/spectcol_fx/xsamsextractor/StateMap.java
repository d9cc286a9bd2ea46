/*
 * Indexes XSAMS states and species by their identifier so that callers can test membership with
 * containsKey, as the atom lookups do with a state ID.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.HashMap;
import java.util.List;

import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;

public class StateMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 516720062910438711L;

	/**
	 * Molecular and atomic states are keyed by state ID, and molecules and ions by species ID.
	 * Other element types are skipped, and a repeated ID keeps the later entry.
	 */
	public StateMap(List<?> states) {

		if (states == null || states.isEmpty())
			return;

		for (Object state : states) {

			if (state instanceof MolecularStateType)
				put(((MolecularStateType) state).getStateID(), state);
			else if (state instanceof AtomicStateType)
				put(((AtomicStateType) state).getStateID(), state);
			else if (state instanceof MoleculeType)
				put(((MoleculeType) state).getSpeciesID(), state);
			else if (state instanceof AtomicIonType)
				put(((AtomicIonType) state).getSpeciesID(), state);
		}
	}

	public StateMap(ParticleType particle) {
		if (particle != null)
			put(particle.getSpeciesID(), particle);
	}

}
