package org.renrovan.spectcol_fx.unitconv;

import java.util.HashMap;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

/**
 * Converts a state energy into the unit of StateEnergy (cm-1).
 */
public class EnergyUnitConverter extends AbstractUnitConverter {

	/**
	 * Rules from every energy unit to cm-1.
	 */
	private static final Map<String, DoubleUnaryOperator> TO_WAVENUMBER = new HashMap<>();

	static {
		TO_WAVENUMBER.put("cm-1", v -> v);
		TO_WAVENUMBER.put("eV", v -> v * 8065.54394);
		TO_WAVENUMBER.put("K", v -> v * 0.6950348);
		TO_WAVENUMBER.put("J", v -> v * 5.03411657e22);
	}

	public EnergyUnitConverter() {
		super(TO_WAVENUMBER, "cm-1", "eV", "K", "J");
	}
}
