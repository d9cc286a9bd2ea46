package org.renrovan.spectcol_fx.unitconv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The wave converters give RadTransWavelength in Å, the state energy converter StateEnergy in
 * cm-1.
 */
class UnitConverterTest {

	private static double convert(UnitConverter converter, String unit, double value) {
		converter.setSelectedOption(unit);
		return converter.convert(value);
	}

	@Test
	void waveConvertersGiveAngstrom() {
		assertEquals(5000, convert(new WavelengthUnitConverter(), "nm", 500), 1e-9);
		// reciprocal: 1000 cm-1 is 10 µm
		assertEquals(1e5, convert(new WavenumberUnitConverter(), "cm-1", 1000), 1e-9);
		assertEquals(2.99792458e6, convert(new FrequencyUnitConverter(), "THz", 1), 1e-3);
		assertEquals(12398.42, convert(new ModifiedEnergyUnitConverter(), "eV", 1), 1e-2);
	}

	@Test
	void stateEnergyConverterGivesWavenumber() {
		assertEquals(8065.54, convert(new EnergyUnitConverter(), "eV", 1), 1e-2);
		assertEquals(69.50348, convert(new EnergyUnitConverter(), "K", 100), 1e-9);
	}

	/** The wave converters share one table, so each converts the units of the other wave types too. */
	@Test
	void firstWaveConverterConvertsUnitsOfOtherWaveTypes() {
		assertEquals(2.99792458e8, convert(new WavelengthUnitConverter(), "GHz", 10), 1e-3);
	}

	@Test
	void noNumberGivesNoValue() {
		assertNull(new EnergyUnitConverter().convert(null));
	}
}
