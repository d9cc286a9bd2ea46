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
 * The probabilities of a radiative transition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadiativeTransitionProbabilityType")
public class RadiativeTransitionProbabilityType {

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "TransitionProbabilityA")
	private DataType transitionProbabilityA;

	@XmlElement(name = "OscillatorStrength")
	private DataType oscillatorStrength;

	@XmlElement(name = "LineStrength")
	private DataType lineStrength;

	@XmlElement(name = "WeightedOscillatorStrength")
	private DataType weightedOscillatorStrength;

	@XmlElement(name = "Log10WeightedOscillatorStrength")
	private DataType log10WeightedOscillatorStrength;

	@XmlElement(name = "IdealisedIntensity")
	private DataType idealisedIntensity;

	@XmlElement(name = "EffectiveLandeFactor")
	private DataType effectiveLandeFactor;

	public Object getMethodRef() {
		return methodRef;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public DataType getTransitionProbabilityA() {
		return transitionProbabilityA;
	}

	public DataType getOscillatorStrength() {
		return oscillatorStrength;
	}

	public DataType getLineStrength() {
		return lineStrength;
	}

	public DataType getWeightedOscillatorStrength() {
		return weightedOscillatorStrength;
	}

	public DataType getLog10WeightedOscillatorStrength() {
		return log10WeightedOscillatorStrength;
	}

	public DataType getIdealisedIntensity() {
		return idealisedIntensity;
	}

	public DataType getEffectiveLandeFactor() {
		return effectiveLandeFactor;
	}
}
