/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * LS coupling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LSCouplingType")
public class LSCouplingType {

	@XmlElement(name = "L")
	private OrbitalAngularMomentumType l;

	@XmlElement(name = "S")
	private Double s;

	@XmlElement(name = "Multiplicity")
	private Integer multiplicity;

	public OrbitalAngularMomentumType getL() {
		return l;
	}

	public Double getS() {
		return s;
	}

	public Integer getMultiplicity() {
		return multiplicity;
	}
}
