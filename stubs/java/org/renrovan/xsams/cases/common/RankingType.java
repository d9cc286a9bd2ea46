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
 * A ranking quantum number r, with its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RankingType", namespace = "urn:renrovan:xsams:cases:common")
public class RankingType {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlValue
	protected Integer value;

	public String getName() {
		return name;
	}

	public void setName(final String value) {
		this.name = value;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(final Integer value) {
		this.value = value;
	}
}
