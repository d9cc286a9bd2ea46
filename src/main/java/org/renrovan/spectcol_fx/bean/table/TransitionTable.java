package org.renrovan.spectcol_fx.bean.table;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * class to handle the Transition table
 * 
 *
 */
public class TransitionTable extends ProcessTable {

	/**
	 * separators used for Provenance
	 */
	private static final String ONLY_NUCLEAR_SPIN = "; Only Nuclear Spin "; //$NON-NLS-1$
	public static final String ONLY = "; Only "; //$NON-NLS-1$
	public static final String SPECTRO = "!Spectroscopy from "; //$NON-NLS-1$
	private static final String COLSEP = ":"; //$NON-NLS-1$

	private final ObjectProperty<Element> element;
	private String typeOfEnergy;

	public String getTypeOfEnergy() {
		return typeOfEnergy;
	}

	public void setTypeOfEnergy(String typeOfEnergy) {
		this.typeOfEnergy = typeOfEnergy;
	}

	/**
	 * transition table constructor
	 * 
	 * @param comment string
	 * @param source file path
	 * @param e {@link Element} 
	 * @param d {@link XSAMSData} object 
	 * @param uuid string
	 * @param caseType string : the case type
	 */
	public TransitionTable (final String comment, final String source, final Element e, final XSAMSData d, final String uuid, final String caseType) {
		super(comment, source, d, uuid, caseType);
		element = new SimpleObjectProperty<>(e);
	}


	/**
	 * get the provenance for the current table
	 * 
	 * @param spin {@link NuclearSpinIsomer} spin
	 * @return string the provenance
	 */
	public String getProvenance(final NuclearSpinIsomer spin) {
		// Only the text before the first space is kept. A source with no space is used whole.
		final String baseName = getSource().split(" ")[0]; 
		final StringBuilder sb = new StringBuilder();

		// The spin part is added only for a non-null spin. The energy-type part is added only when
		// the type is neither null nor empty.
		final String strSpin = spin != null ? ONLY_NUCLEAR_SPIN + spin.getName() : "";
		final String strEnergyType = typeOfEnergy != null && !typeOfEnergy.isEmpty() ? ONLY + typeOfEnergy : "";
		// Fields are joined in a fixed order, spin part before energy part, then a line separator.
		// Example: source "a.xsams x", comment "c" and energy type "vib" give "!Spectroscopy from
		// a.xsams:c; Only vib".
		sb.append(SPECTRO).append(baseName).append(COLSEP).append(getComment()).append(strSpin).append(strEnergyType).append(Utils.LINE_SEPARATOR);
		return sb.toString();
	}

	/**
	 * @return the element
	 */
	public final Element getElement() {
		return element.get();
	}

	/**
	 * @param value the element to set
	 */
	public final void setElement(final Element value) {
		element.set(value);
	}

	public final ObjectProperty<Element> elementProperty() {
		return element;
	}
}
