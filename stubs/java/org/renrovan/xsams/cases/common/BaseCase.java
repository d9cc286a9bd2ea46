/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The common base of the case descriptions of a molecular state; caseID names the case ("dcs", ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseCase", namespace = "urn:renrovan:xsams:cases:common")
@XmlSeeAlso({ org.renrovan.xsams.cases.asymcs.Case.class,
		org.renrovan.xsams.cases.asymos.Case.class,
		org.renrovan.xsams.cases.dcs.Case.class,
		org.renrovan.xsams.cases.gen.Case.class,
		org.renrovan.xsams.cases.hunda.Case.class,
		org.renrovan.xsams.cases.hundb.Case.class,
		org.renrovan.xsams.cases.lpcs.Case.class,
		org.renrovan.xsams.cases.lpos.Case.class,
		org.renrovan.xsams.cases.ltcs.Case.class,
		org.renrovan.xsams.cases.ltos.Case.class,
		org.renrovan.xsams.cases.nltcs.Case.class,
		org.renrovan.xsams.cases.nltos.Case.class,
		org.renrovan.xsams.cases.sphcs.Case.class,
		org.renrovan.xsams.cases.sphos.Case.class,
		org.renrovan.xsams.cases.stcs.Case.class })
public abstract class BaseCase {

	@XmlAttribute(name = "caseID", required = true)
	protected String caseID;

	public String getCaseID() {
		return caseID;
	}
}
