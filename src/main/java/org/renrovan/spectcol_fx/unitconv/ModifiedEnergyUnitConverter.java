package org.renrovan.spectcol_fx.unitconv;

/**
 * Converts a transition energy into the unit of RadTransWavelength (Å).
 */
public class ModifiedEnergyUnitConverter extends AbstractUnitConverter {

	public ModifiedEnergyUnitConverter() {
		super(TO_ANGSTROM, "eV", "cm-1", "K", "J");
	}
}
