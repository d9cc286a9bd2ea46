package org.renrovan.spectcol_fx.unitconv;

/**
 * Converts a wavenumber into the unit of RadTransWavelength (Å).
 */
public class WavenumberUnitConverter extends AbstractUnitConverter {

	public WavenumberUnitConverter() {
		super(TO_ANGSTROM, "cm-1");
	}
}
