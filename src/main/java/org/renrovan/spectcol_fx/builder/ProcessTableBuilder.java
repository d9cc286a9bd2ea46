package org.renrovan.spectcol_fx.builder;

import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.spectcol_fx.xsamsextractor.FabriqueSpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.xsams.schema.XSAMSData;

/** 
 * This class contains useful methods and
 * instance variables to avoid the code duplication. This class is extended by
 * the class {@code TransitionTableBuilder}. This layer is built to distribute
 * the code in levels for information hide pattern.
 * 
 *
 */
public class ProcessTableBuilder {
	
	/**
	 * Holds the comment of the document being processed; subclasses overwrite it for each
	 * document.
	 */
	protected String comment;
	FabriqueSpeciesEx speciesFactory = new FabriqueSpeciesEx();
	ElementFactory factory = new ElementFactory();

	/***
	 * Retrieves the species from the atomic states using the associated atom ID
	 * of the state or from molecular states using the associated species ID of
	 * the state.
	 * 
	 * @param state
	 * @param xsams
	 * @return MoleculeType | AtomicIonType {@code MolecularStateType}
	 */
	protected Object getSpeciesFromState(Object state, XSAMSData xsams) {
		// Molecular states are tried first, and the atomic lookup runs only when no molecule
		// matches. The result is null when either argument is null.
		Object obj = null;

		if ((state != null) && (xsams != null)) {
			obj = MoleculeEx.getInstance().getSpeciesFromMolStates(state, xsams);

			if (obj != null) {
				return obj;
			}

			obj = AtomEx.getInstance().getSpeciesFromAtomStates(state, xsams);
		}

		return obj;
	}

}
