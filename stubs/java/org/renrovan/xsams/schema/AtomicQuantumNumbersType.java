/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantum numbers of an atomic state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicQuantumNumbersType")
public class AtomicQuantumNumbersType {

	@XmlElement(name = "TotalAngularMomentum")
	private Double totalAngularMomentum;

	@XmlElement(name = "Kappa")
	private Integer kappa;

	@XmlElement(name = "Parity")
	private String parity;

	@XmlElement(name = "HyperfineMomentum")
	private Double hyperfineMomentum;

	@XmlElement(name = "MagneticQuantumNumber")
	private Double magneticQuantumNumber;

	public Double getTotalAngularMomentum() {
		return totalAngularMomentum;
	}

	public Integer getKappa() {
		return kappa;
	}

	public String getParity() {
		return parity;
	}

	public Double getHyperfineMomentum() {
		return hyperfineMomentum;
	}

	public Double getMagneticQuantumNumber() {
		return magneticQuantumNumber;
	}
}
