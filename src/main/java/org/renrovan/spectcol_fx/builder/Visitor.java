package org.renrovan.spectcol_fx.builder;

import org.renrovan.spectcol_fx.bean.Element;

/***
 * This interface defines visit operations for each concrete visitable element,
 * i.e. the builder classes that implement {@code Visitable}.
 * 
 */
public interface Visitor {

	/**
	 * buildElement creates list entries with comments. buildReactant creates a single reactant
	 * with spin and weight and also covers solids.
	 */
	Element buildElement(MoleculeTypeBuilder species);

	Element buildElement(AtomicIonTypeBuilder species);

	Element buildElement(ParticleTypeBuilder species);

	Element buildReactant(MoleculeTypeBuilder species);

	Element buildReactant(AtomicIonTypeBuilder species);

	Element buildReactant(ParticleTypeBuilder species);

	Element buildReactant(SolidTypeBuilder species);

}
