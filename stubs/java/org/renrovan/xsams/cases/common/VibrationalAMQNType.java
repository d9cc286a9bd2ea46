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
 * A vibrational angular momentum quantum number l of a mode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VibrationalAMQNType", namespace = "urn:renrovan:xsams:cases:common")
public class VibrationalAMQNType {

	@XmlAttribute(name = "mode")
	protected Integer mode;
	@XmlValue
	protected Integer value;

	public Integer getMode() {
		return mode;
	}

	public void setMode(final Integer value) {
		this.mode = value;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(final Integer value) {
		this.value = value;
	}
}
