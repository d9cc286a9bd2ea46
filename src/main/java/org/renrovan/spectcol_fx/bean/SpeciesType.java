package org.renrovan.spectcol_fx.bean;

/**
 * The kind of species an {@link Element} describes. Not to be confused with the XSAMS species
 * container of the same name.
 */
public enum SpeciesType {
	ATOM, MOLECULE, PARTICLE, SOLID;

}
