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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * An atomic ion (or neutral atom) with its states.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicIonType")
public class AtomicIonType {

	@XmlID
	@XmlAttribute(name = "speciesID", required = true)
	private String speciesID;

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "InChIKey")
	private String inChIKey;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "AtomicState")
	private List<AtomicStateType> atomicStates;

	public String getSpeciesID() {
		return speciesID;
	}

	public Object getMethodRef() {
		return methodRef;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public String getInChIKey() {
		return inChIKey;
	}

	public String getComments() {
		return comments;
	}

	public List<AtomicStateType> getAtomicStates() {
		if (atomicStates == null) {
			atomicStates = new ArrayList<>();
		}
		return atomicStates;
	}
}
