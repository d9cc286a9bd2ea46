package org.renrovan.spectcol_fx.unitconv;

/**
 * Converts a wavelength into the unit of RadTransWavelength (Å).
 */
public class WavelengthUnitConverter extends AbstractUnitConverter {

	public WavelengthUnitConverter() {
		super(TO_ANGSTROM, "Å", "nm", "µm", "mm", "cm", "m");
	}
}
