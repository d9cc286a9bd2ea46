/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The term of an atomic component, in one of the couplings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TermType")
public class TermType {

	@XmlElement(name = "LS")
	private LSCouplingType ls;

	@XmlElement(name = "jj")
	private JjCouplingType jj;

	@XmlElement(name = "J1J2")
	private JjCouplingType j1J2;

	@XmlElement(name = "jK")
	private JKCouplingType jk;

	@XmlElement(name = "LK")
	private LKCouplingType lk;

	@XmlElement(name = "TermLabel")
	private String termLabel;

	public LSCouplingType getLS() {
		return ls;
	}

	public JjCouplingType getJj() {
		return jj;
	}

	public JjCouplingType getJ1J2() {
		return j1J2;
	}

	public JKCouplingType getJK() {
		return jk;
	}

	public LKCouplingType getLK() {
		return lk;
	}

	public String getTermLabel() {
		return termLabel;
	}
}
