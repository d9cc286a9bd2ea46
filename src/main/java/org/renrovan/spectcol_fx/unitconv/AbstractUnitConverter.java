package org.renrovan.spectcol_fx.unitconv;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

/**
 * Base of the unit converters: holds the offered units, the selected one and the conversion rule
 * of each unit.
 */
public abstract class AbstractUnitConverter implements UnitConverter {

	/**
	 * Speed of light in Å.Hz.
	 */
	private static final double C_ANGSTROM = 2.99792458e18;

	/**
	 * Rules from every wave unit to the unit of RadTransWavelength (vacuum Å). The four wave
	 * converters share this table.
	 */
	protected static final Map<String, DoubleUnaryOperator> TO_ANGSTROM = new HashMap<>();

	static {
		TO_ANGSTROM.put("Å", v -> v);
		TO_ANGSTROM.put("nm", v -> v * 1e1);
		TO_ANGSTROM.put("µm", v -> v * 1e4);
		TO_ANGSTROM.put("mm", v -> v * 1e7);
		TO_ANGSTROM.put("cm", v -> v * 1e8);
		TO_ANGSTROM.put("m", v -> v * 1e10);
		// A wavenumber, or an energy given in cm-1, is the reciprocal of the wavelength in cm.
		TO_ANGSTROM.put("cm-1", v -> 1e8 / v);
		TO_ANGSTROM.put("Hz", v -> C_ANGSTROM / v);
		TO_ANGSTROM.put("kHz", v -> C_ANGSTROM / 1e3 / v);
		TO_ANGSTROM.put("MHz", v -> C_ANGSTROM / 1e6 / v);
		TO_ANGSTROM.put("GHz", v -> C_ANGSTROM / 1e9 / v);
		TO_ANGSTROM.put("THz", v -> C_ANGSTROM / 1e12 / v);
		// h.c in eV.Å and in J.Å
		TO_ANGSTROM.put("eV", v -> 12398.419843 / v);
		TO_ANGSTROM.put("J", v -> 1.98644586e-15 / v);
		// 1 K is 0.6950348 cm-1
		TO_ANGSTROM.put("K", v -> 1e8 / (0.6950348 * v));
	}

	private final Map<String, DoubleUnaryOperator> rules;
	private final List<String> options;
	private String selectedOption;

	/**
	 * @param rules conversion rule of each unit
	 * @param options offered units, the first one is selected by default
	 */
	protected AbstractUnitConverter(Map<String, DoubleUnaryOperator> rules, String... options) {
		this.rules = rules;
		this.options = Collections.unmodifiableList(Arrays.asList(options));
		this.selectedOption = options[0];
	}

	@Override
	public List<String> getOptions() {
		return options;
	}

	@Override
	public void setSelectedOption(String option) {
		this.selectedOption = option;
	}

	@Override
	public Double convert(Double value) {
		DoubleUnaryOperator rule = rules.get(selectedOption);
		if (value == null || rule == null) {
			return null;
		}
		return rule.applyAsDouble(value);
	}
}
