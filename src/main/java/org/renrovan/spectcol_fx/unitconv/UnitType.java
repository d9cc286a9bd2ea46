package org.renrovan.spectcol_fx.unitconv;

/**
 * Units of the wavelengths, wavenumbers and frequencies of radiative transitions. getName gives
 * the unit text as written in the XSAMS data.
 */
public enum UnitType {
	A("A"), NM("nm"), MICRONS("um"), MM("mm"), CM("cm"), M("m"), CM_1("1/cm"), HZ("Hz"), KHZ("kHz"), MHZ(
			"MHz"), THZ("THz");

	// The unit text in the data
	private final String name;

	private UnitType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
