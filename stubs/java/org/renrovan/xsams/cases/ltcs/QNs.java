/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.ltcs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.RankingType;

/**
 * Quantum numbers of a state described by the ltcs case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:ltcs")
public class QNs {

	@XmlElement(name = "AsSym")
	protected String asSym;
	@XmlElement(name = "ElecStateLabel")
	protected String elecStateLabel;
	@XmlElement(name = "F")
	protected NuclearSpinAMType f;
	@XmlElement(name = "F1")
	protected NuclearSpinAMType f1;
	@XmlElement(name = "F2")
	protected NuclearSpinAMType f2;
	@XmlElement(name = "I")
	protected CoupledNuclearSpinAMType i;
	@XmlElement(name = "J")
	protected Integer j;
	@XmlElement(name = "KronigParity")
	protected String kronigParity;
	@XmlElement(name = "L2")
	protected Integer l2;
	@XmlElement(name = "Parity")
	protected String parity;
	@XmlElement(name = "R")
	protected RankingType r;
	@XmlElement(name = "V1")
	protected Integer v1;
	@XmlElement(name = "V2")
	protected Integer v2;
	@XmlElement(name = "V3")
	protected Integer v3;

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

	public NuclearSpinAMType getF2() {
		return f2;
	}

	public void setF2(final NuclearSpinAMType value) {
		this.f2 = value;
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

	public Integer getL2() {
		return l2;
	}

	public void setL2(final Integer value) {
		this.l2 = value;
	}

	public String getParity() {
		return parity;
	}

	public void setParity(final String value) {
		this.parity = value;
	}

	public RankingType getR() {
		return r;
	}

	public void setR(final RankingType value) {
		this.r = value;
	}

	public Integer getV1() {
		return v1;
	}

	public void setV1(final Integer value) {
		this.v1 = value;
	}

	public Integer getV2() {
		return v2;
	}

	public void setV2(final Integer value) {
		this.v2 = value;
	}

	public Integer getV3() {
		return v3;
	}

	public void setV3(final Integer value) {
		this.v3 = value;
	}
}
