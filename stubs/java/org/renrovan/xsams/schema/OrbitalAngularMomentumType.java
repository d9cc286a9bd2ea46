/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An orbital angular momentum.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrbitalAngularMomentumType")
public class OrbitalAngularMomentumType {

	@XmlElement(name = "Value")
	private Integer value;

	@XmlElement(name = "Symbol")
	private String symbol;

	public Integer getValue() {
		return value;
	}

	public String getSymbol() {
		return symbol;
	}
}
