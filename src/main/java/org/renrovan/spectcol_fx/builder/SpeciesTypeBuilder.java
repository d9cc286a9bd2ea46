package org.renrovan.spectcol_fx.builder;

/***
 * This builder coordinates the logic within the builder class.
 * This class stores all the species defined in Xsams data.
 * 
 * @param <B>
 *            The "species" type.
 */
public class SpeciesTypeBuilder<B> {
	/**
	 * ImplVisitor reads both fields directly within the package. The species may be null.
	 */
	protected B species;
	protected String source;

	public SpeciesTypeBuilder(B species, String source) {
		this.species = species;
		this.source = source;
	}

}
