package org.renrovan.spectcol_fx.builder;

import org.renrovan.xsams.schema.ParticleType;

/***
 * This builder coordinates the logic within the builder class.
 * This class stores particle type of species, to be parsed in the
 * {@class ImplVisitor} class.
 * 
 */
public class ParticleTypeBuilder extends SpeciesTypeBuilder<ParticleType> implements Visitable {

	public ParticleTypeBuilder(ParticleType species, String source) {
		super(species, source);
		this.source = source;
	}
	
	/**
	 * Calls the visitor's buildElement overload for particles.
	 */
	@Override
	public void accept(Visitor v) {
		v.buildElement(this);
	}

 // end ParticleTypeBuilder
}
