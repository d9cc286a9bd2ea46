/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.dcs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.RankingType;

/**
 * Quantum numbers of a state described by the dcs case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:dcs")
public class QNs {

	@XmlElement(name = "AsSym")
	protected String asSym;
	@XmlElement(name = "ElecStateLabel")
	protected String elecStateLabel;
	@XmlElement(name = "F")
	protected NuclearSpinAMType f;
	@XmlElement(name = "F1")
	protected NuclearSpinAMType f1;
	@XmlElement(name = "I")
	protected CoupledNuclearSpinAMType i;
	@XmlElement(name = "J")
	protected Integer j;
	@XmlElement(name = "KronigParity")
	protected String kronigParity;
	@XmlElement(name = "Parity")
	protected String parity;
	@XmlElement(name = "R")
	protected List<RankingType> rS;
	@XmlElement(name = "V")
	protected Integer v;

	public String getAsSym() {
		return asSym;
	}

	public void setAsSym(final String value) {
		this.asSym = value;
	}

	public String getElecStateLabel() {
		return elecStateLabel;
	}

	public void setElecStateLabel(final String value) {
		this.elecStateLabel = value;
	}

	public NuclearSpinAMType getF() {
		return f;
	}

	public void setF(final NuclearSpinAMType value) {
		this.f = value;
	}

	public NuclearSpinAMType getF1() {
		return f1;
	}

	public void setF1(final NuclearSpinAMType value) {
		this.f1 = value;
	}

	public CoupledNuclearSpinAMType getI() {
		return i;
	}

	public void setI(final CoupledNuclearSpinAMType value) {
		this.i = value;
	}

	public Integer getJ() {
		return j;
	}

	public void setJ(final Integer value) {
		this.j = value;
	}

	public String getKronigParity() {
		return kronigParity;
	}

	public void setKronigParity(final String value) {
		this.kronigParity = value;
	}

	public String getParity() {
		return parity;
	}

	public void setParity(final String value) {
		this.parity = value;
	}

	public List<RankingType> getRS() {
		if (rS == null) {
			rS = new ArrayList<RankingType>();
		}
		return rS;
	}

	public Integer getV() {
		return v;
	}

	public void setV(final Integer value) {
		this.v = value;
	}
}
