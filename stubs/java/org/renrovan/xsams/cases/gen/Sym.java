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
 * A named symmetry of the general case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sym", namespace = "urn:renrovan:xsams:cases:gen")
public class Sym {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlValue
	protected String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
