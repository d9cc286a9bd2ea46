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
 * A radiative transition between two states of a species.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadiativeTransitionType")
public class RadiativeTransitionType {

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "EnergyWavelength")
	private EnergyWavelengthType energyWavelength;

	@XmlIDREF
	@XmlElement(name = "UpperStateRef")
	private Object upperStateRef;

	@XmlIDREF
	@XmlElement(name = "LowerStateRef")
	private Object lowerStateRef;

	@XmlIDREF
	@XmlElement(name = "SpeciesRef")
	private Object speciesRef;

	@XmlElement(name = "Probability")
	private List<RadiativeTransitionProbabilityType> probabilities;

	@XmlElement(name = "SatelliteLine")
	private List<SatelliteLineProperties> satelliteLines;

	@XmlElement(name = "Broadening")
	private List<BroadeningType> broadenings;

	@XmlElement(name = "Shifting")
	private List<ShiftingType> shiftings;

	public Object getMethodRef() {
		return methodRef;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public String getComments() {
		return comments;
	}

	public EnergyWavelengthType getEnergyWavelength() {
		return energyWavelength;
	}

	public Object getUpperStateRef() {
		return upperStateRef;
	}

	public Object getLowerStateRef() {
		return lowerStateRef;
	}

	public Object getSpeciesRef() {
		return speciesRef;
	}

	public List<RadiativeTransitionProbabilityType> getProbabilities() {
		if (probabilities == null) {
			probabilities = new ArrayList<>();
		}
		return probabilities;
	}

	public List<SatelliteLineProperties> getSatelliteLines() {
		if (satelliteLines == null) {
			satelliteLines = new ArrayList<>();
		}
		return satelliteLines;
	}

	public List<BroadeningType> getBroadenings() {
		if (broadenings == null) {
			broadenings = new ArrayList<>();
		}
		return broadenings;
	}

	public List<ShiftingType> getShiftings() {
		if (shiftings == null) {
			shiftings = new ArrayList<>();
		}
		return shiftings;
	}
}
