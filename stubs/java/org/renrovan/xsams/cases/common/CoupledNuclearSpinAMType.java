/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A coupled nuclear spin quantum number (I), with the id of the nuclei it couples.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoupledNuclearSpinAMType", namespace = "urn:renrovan:xsams:cases:common")
public class CoupledNuclearSpinAMType {

	@XmlAttribute(name = "id")
	protected String id;
	@XmlValue
	protected Double value;

	public String getId() {
		return id;
	}

	public void setId(final String value) {
		this.id = value;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(final Double value) {
		this.value = value;
	}
}
