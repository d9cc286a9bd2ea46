package org.renrovan.spectcol_fx.unitconv;

/**
 * Converts a frequency into the unit of RadTransWavelength (Å).
 */
public class FrequencyUnitConverter extends AbstractUnitConverter {

	public FrequencyUnitConverter() {
		super(TO_ANGSTROM, "Hz", "kHz", "MHz", "GHz", "THz");
	}
}
