/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * The energy, frequency, wavelength or wavenumber of a transition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnergyWavelengthType")
public class EnergyWavelengthType {

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Wavelength")
	private List<WlType> wavelengths;

	@XmlElement(name = "Wavenumber")
	private List<DataType> wavenumbers;

	@XmlElement(name = "Energy")
	private List<DataType> energies;

	@XmlElement(name = "Frequency")
	private List<DataType> frequencies;

	public Object getMethodRef() {
		return methodRef;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public List<WlType> getWavelengths() {
		if (wavelengths == null) {
			wavelengths = new ArrayList<>();
		}
		return wavelengths;
	}

	public List<DataType> getWavenumbers() {
		if (wavenumbers == null) {
			wavenumbers = new ArrayList<>();
		}
		return wavenumbers;
	}

	public List<DataType> getEnergies() {
		if (energies == null) {
			energies = new ArrayList<>();
		}
		return energies;
	}

	public List<DataType> getFrequencies() {
		if (frequencies == null) {
			frequencies = new ArrayList<>();
		}
		return frequencies;
	}
}
