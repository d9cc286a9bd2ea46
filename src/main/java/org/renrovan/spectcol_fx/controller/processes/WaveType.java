package org.renrovan.spectcol_fx.controller.processes;

/**
 * This enum defines all possible types of wave value types (like wavelength,
 * frequency so on).
 * 
 * 
 */
public enum WaveType {
	/**
	 * getName gives the display label, which differs in case from name(): Wavelength versus
	 * WAVELENGTH.
	 */
	WAVELENGTH("Wavelength"), FREQUENCY("Frequency"), WAVENUMBER("Wavenumber"), ENERGY(
			"Energy");

	// These are the displayed values
	private final String name;

	private WaveType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
