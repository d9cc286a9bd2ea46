/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.lpcs;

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
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;

/**
 * Quantum numbers of a state described by the lpcs case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:lpcs")
public class QNs {

	@XmlElement(name = "AsSym")
	protected String asSym;
	@XmlElement(name = "ElecStateLabel")
	protected String elecStateLabel;
	@XmlElement(name = "F")
	protected NuclearSpinAMType f;
	@XmlElement(name = "Fj")
	protected List<NuclearSpinIntermediateAMType> fjs;
	@XmlElement(name = "I")
	protected List<CoupledNuclearSpinAMType> iS;
	@XmlElement(name = "J")
	protected Integer j;
	@XmlElement(name = "KronigParity")
	protected String kronigParity;
	@XmlElement(name = "L")
	protected Integer l;
	@XmlElement(name = "Li")
	protected List<VibrationalAMQNType> lis;
	@XmlElement(name = "Parity")
	protected String parity;
	@XmlElement(name = "R")
	protected List<RankingType> rS;
	@XmlElement(name = "VibInv")
	protected String vibInv;
	@XmlElement(name = "VibRefl")
	protected String vibRefl;
	@XmlElement(name = "VibSym")
	protected SymmetrySpeciesType vibSym;
	@XmlElement(name = "Vi")
	protected List<VibrationalQNType> vis;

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

	public List<NuclearSpinIntermediateAMType> getFjs() {
		if (fjs == null) {
			fjs = new ArrayList<NuclearSpinIntermediateAMType>();
		}
		return fjs;
	}

	public List<CoupledNuclearSpinAMType> getIS() {
		if (iS == null) {
			iS = new ArrayList<CoupledNuclearSpinAMType>();
		}
		return iS;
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

	public Integer getL() {
		return l;
	}

	public void setL(final Integer value) {
		this.l = value;
	}

	public List<VibrationalAMQNType> getLis() {
		if (lis == null) {
			lis = new ArrayList<VibrationalAMQNType>();
		}
		return lis;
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

	public SymmetrySpeciesType getVibSym() {
		return vibSym;
	}

	public void setVibSym(final SymmetrySpeciesType value) {
		this.vibSym = value;
	}

	public List<VibrationalQNType> getVis() {
		if (vis == null) {
			vis = new ArrayList<VibrationalQNType>();
		}
		return vis;
	}
}
