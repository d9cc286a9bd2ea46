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
 * A symmetry species label, with its symmetry group.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymmetrySpeciesType", namespace = "urn:renrovan:xsams:cases:common")
public class SymmetrySpeciesType {

	@XmlAttribute(name = "group")
	protected String group;
	@XmlValue
	protected String value;

	public String getGroup() {
		return group;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
