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
 * A state of an atomic ion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicStateType")
public class AtomicStateType {

	@XmlID
	@XmlAttribute(name = "stateID", required = true)
	private String stateID;

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "AtomicNumericalData")
	private AtomicNumericalDataType atomicNumericalData;

	@XmlElement(name = "AtomicQuantumNumbers")
	private AtomicQuantumNumbersType atomicQuantumNumbers;

	@XmlElement(name = "AtomicComposition")
	private AtomicCompositionType atomicComposition;

	public String getStateID() {
		return stateID;
	}

	public void setStateID(String value) {
		this.stateID = value;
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

	public String getComments() {
		return comments;
	}

	public AtomicNumericalDataType getAtomicNumericalData() {
		return atomicNumericalData;
	}

	public AtomicQuantumNumbersType getAtomicQuantumNumbers() {
		return atomicQuantumNumbers;
	}

	public AtomicCompositionType getAtomicComposition() {
		return atomicComposition;
	}
}
