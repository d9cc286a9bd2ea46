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
 * An intermediate nuclear spin quantum number F_j, with its coupling index j.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NuclearSpinIntermediateAMType", namespace = "urn:renrovan:xsams:cases:common")
public class NuclearSpinIntermediateAMType {

	@XmlAttribute(name = "j")
	protected Integer j;
	@XmlValue
	protected double value;

	public Integer getJ() {
		return j;
	}

	public void setJ(final Integer value) {
		this.j = value;
	}

	public double getValue() {
		return value;
	}

	public void setValue(final double value) {
		this.value = value;
	}
}
