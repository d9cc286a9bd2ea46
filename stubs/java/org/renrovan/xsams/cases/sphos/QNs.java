/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.sphos;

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
 * Quantum numbers of a state described by the sphos case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:sphos")
public class QNs {

	@XmlElement(name = "ElecInv")
	protected String elecInv;
	@XmlElement(name = "ElecStateLabel")
	protected String elecStateLabel;
	@XmlElement(name = "ElecSym")
	protected SymmetrySpeciesType elecSym;
	@XmlElement(name = "F")
	protected NuclearSpinAMType f;
	@XmlElement(name = "Fj")
	protected List<NuclearSpinIntermediateAMType> fjs;
	@XmlElement(name = "I")
	protected CoupledNuclearSpinAMType i;
	@XmlElement(name = "J")
	protected Double j;
	@XmlElement(name = "Li")
	protected List<VibrationalAMQNType> lis;
	@XmlElement(name = "N")
	protected Integer n;
	@XmlElement(name = "Parity")
	protected String parity;
	@XmlElement(name = "R")
	protected List<RankingType> rS;
	@XmlElement(name = "RotSym")
	protected SymmetrySpeciesType rotSym;
	@XmlElement(name = "RovibSym")
	protected SymmetrySpeciesType rovibSym;
	@XmlElement(name = "S")
	protected Double s;
	@XmlElement(name = "VibSym")
	protected SymmetrySpeciesType vibSym;
	@XmlElement(name = "Vi")
	protected List<VibrationalQNType> vis;

	public String getElecInv() {
		return elecInv;
	}

	public void setElecInv(final String value) {
		this.elecInv = value;
	}

	public String getElecStateLabel() {
		return elecStateLabel;
	}

	public void setElecStateLabel(final String value) {
		this.elecStateLabel = value;
	}

	public SymmetrySpeciesType getElecSym() {
		return elecSym;
	}

	public void setElecSym(final SymmetrySpeciesType value) {
		this.elecSym = value;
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

	public SymmetrySpeciesType getRotSym() {
		return rotSym;
	}

	public void setRotSym(final SymmetrySpeciesType value) {
		this.rotSym = value;
	}

	public SymmetrySpeciesType getRovibSym() {
		return rovibSym;
	}

	public void setRovibSym(final SymmetrySpeciesType value) {
		this.rovibSym = value;
	}

	public Double getS() {
		return s;
	}

	public void setS(final Double value) {
		this.s = value;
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
