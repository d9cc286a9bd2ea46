/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * A reactant, product or intermediate state: a species and, optionally, one of its states.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpeciesStateRefType")
public class SpeciesStateRefType {

	@XmlIDREF
	@XmlElement(name = "SpeciesRef")
	private Object speciesRef;

	@XmlIDREF
	@XmlElement(name = "StateRef")
	private Object stateRef;

	public Object getSpeciesRef() {
		return speciesRef;
	}

	public void setSpeciesRef(Object value) {
		this.speciesRef = value;
	}

	public Object getStateRef() {
		return stateRef;
	}

	public void setStateRef(Object value) {
		this.stateRef = value;
	}
}
