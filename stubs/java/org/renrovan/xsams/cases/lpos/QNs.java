/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.lpos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;

/**
 * Quantum numbers of a state described by the lpos case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:lpos")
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
	@XmlElement(name = "Fj")
	protected List<NuclearSpinIntermediateAMType> fjs;
	@XmlElement(name = "I")
	protected CoupledNuclearSpinAMType i;
	@XmlElement(name = "J")
	protected Double j;
	@XmlElement(name = "KronigParity")
	protected String kronigParity;
	@XmlElement(name = "L")
	protected Integer l;
	@XmlElement(name = "Lambda")
	protected Integer lambda;
	@XmlElement(name = "Li")
	protected List<VibrationalAMQNType> lis;
	@XmlElement(name = "N")
	protected Integer n;
	@XmlElement(name = "Parity")
	protected String parity;
	@XmlElement(name = "R")
	protected List<RankingType> rS;
	@XmlElement(name = "S")
	protected Double s;
	@XmlElement(name = "VibInv")
	protected String vibInv;
	@XmlElement(name = "VibRefl")
	protected String vibRefl;
	@XmlElement(name = "Vi")
	protected List<VibrationalQNType> vis;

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

	public List<NuclearSpinIntermediateAMType> getFjs() {
		if (fjs == null) {
			fjs = new ArrayList<NuclearSpinIntermediateAMType>();
		}
		return fjs;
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

	public Integer getL() {
		return l;
	}

	public void setL(final Integer value) {
		this.l = value;
	}

	public Integer getLambda() {
		return lambda;
	}

	public void setLambda(final Integer value) {
		this.lambda = value;
	}

	public List<VibrationalAMQNType> getLis() {
		if (lis == null) {
			lis = new ArrayList<VibrationalAMQNType>();
		}
		return lis;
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

	public List<RankingType> getRS() {
		if (rS == null) {
			rS = new ArrayList<RankingType>();
		}
		return rS;
	}

	public Double getS() {
		return s;
	}

	public void setS(final Double value) {
		this.s = value;
	}

	public String getVibInv() {
		return vibInv;
	}

	public void setVibInv(final String value) {
		this.vibInv = value;
	}

	public String getVibRefl() {
		return vibRefl;
	}

	public void setVibRefl(final String value) {
		this.vibRefl = value;
	}

	public List<VibrationalQNType> getVis() {
		if (vis == null) {
			vis = new ArrayList<VibrationalQNType>();
		}
		return vis;
	}
}
