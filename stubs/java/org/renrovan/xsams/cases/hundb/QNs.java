/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.hundb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.RankingType;

/**
 * Quantum numbers of a state described by the hundb case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:hundb")
public class QNs {

	@XmlElement(name = "AsSym")
	protected String asSym;
	@XmlElement(name = "ElecInv")
	protected String elecInv;
	@XmlElement(name = "ElecRefl")
	protected String elecRefl;
	@XmlElement(name = "ElecStateLabel")
	protected String elecStateLabel;
	@XmlElement(name = "F")
	protected NuclearSpinAMType f;
	@XmlElement(name = "F1")
	protected NuclearSpinAMType f1;
	@XmlElement(name = "I")
	protected CoupledNuclearSpinAMType i;
	@XmlElement(name = "J")
	protected Double j;
	@XmlElement(name = "KronigParity")
	protected String kronigParity;
	@XmlElement(name = "Lambda")
	protected Integer lambda;
	@XmlElement(name = "N")
	protected Integer n;
	@XmlElement(name = "Parity")
	protected String parity;
	@XmlElement(name = "R")
	protected RankingType r;
	@XmlElement(name = "S")
	protected Double s;
	@XmlElement(name = "SpinComponentLabel")
	protected Integer spinComponentLabel;
	@XmlElement(name = "V")
	protected Integer v;

	public String getAsSym() {
		return asSym;
	}

	public void setAsSym(final String value) {
		this.asSym = value;
	}

	public String getElecInv() {
		return elecInv;
	}

	public void setElecInv(final String value) {
		this.elecInv = value;
	}

	public String getElecRefl() {
		return elecRefl;
	}

	public void setElecRefl(final String value) {
		this.elecRefl = value;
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

	public Double getJ() {
		return j;
	}

	public void setJ(final Double value) {
		this.j = value;
	}

	public String getKronigParity() {
		return kronigParity;
	}

	public void setKronigParity(final String value) {
		this.kronigParity = value;
	}

	public Integer getLambda() {
		return lambda;
	}

	public void setLambda(final Integer value) {
		this.lambda = value;
	}

	public Integer getN() {
		return n;
	}

	public void setN(final Integer value) {
		this.n = value;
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

	public Double getS() {
		return s;
	}

	public void setS(final Double value) {
		this.s = value;
	}

	public Integer getSpinComponentLabel() {
		return spinComponentLabel;
	}

	public void setSpinComponentLabel(final Integer value) {
		this.spinComponentLabel = value;
	}

	public Integer getV() {
		return v;
	}

	public void setV(final Integer value) {
		this.v = value;
	}
}
