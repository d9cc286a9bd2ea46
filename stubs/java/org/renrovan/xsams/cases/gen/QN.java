/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A named quantum number of the general case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QN", namespace = "urn:renrovan:xsams:cases:gen")
public class QN {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlValue
	protected double value;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(final double value) {
		this.value = value;
	}
}
