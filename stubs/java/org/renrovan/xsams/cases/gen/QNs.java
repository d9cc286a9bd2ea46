/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Quantum numbers of a state described by the general case: named values and symmetries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QNs", namespace = "urn:renrovan:xsams:cases:gen")
public class QNs {

	@XmlElement(name = "QN")
	protected List<QN> qNS;
	@XmlElement(name = "Sym")
	protected List<Sym> syms;

	public List<QN> getQNS() {
		if (qNS == null) {
			qNS = new ArrayList<QN>();
		}
		return qNS;
	}

	public List<Sym> getSyms() {
		if (syms == null) {
			syms = new ArrayList<Sym>();
		}
		return syms;
	}
}
