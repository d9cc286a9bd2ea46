package org.renrovan.spectcol_fx.builder;

import org.renrovan.xsams.schema.SolidType;

/**
 * This builder coordinates the logic within the builder class.
 * This class stores solid type of species to be parsed in the {@class
 * ImplVisitor} class.
 * 
 */
public class SolidTypeBuilder extends SpeciesTypeBuilder<SolidType> {

	/**
	 * Has no accept method, so solids are built only as reactants.
	 */
	public SolidTypeBuilder(SolidType species, String source) {
		super(species, source);
	}

}
