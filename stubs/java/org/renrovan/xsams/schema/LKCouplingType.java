/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * LK coupling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LKCouplingType")
public class LKCouplingType {

	@XmlElement(name = "L")
	private OrbitalAngularMomentumType l;

	@XmlElement(name = "K")
	private Double k;

	@XmlElement(name = "S2")
	private Double s2;

	public OrbitalAngularMomentumType getL() {
		return l;
	}

	public Double getK() {
		return k;
	}

	public Double getS2() {
		return s2;
	}
}
