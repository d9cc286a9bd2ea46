/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A nuclear spin angular momentum quantum number (F, F1, F2).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NuclearSpinAMType", namespace = "urn:renrovan:xsams:cases:common")
public class NuclearSpinAMType {

	@XmlValue
	protected double value;

	public double getValue() {
		return value;
	}

	public void setValue(final double value) {
		this.value = value;
	}
}
