/*
 * Stand-in for the outside XSAMS library (case-by-case quantum numbers), written from the callers
 * of this project.
 */
package org.renrovan.xsams.cases.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.renrovan.xsams.cases.common.BaseCase;

/**
 * A molecular state described by the gen case.
 */
@XmlRootElement(name = "Case", namespace = "urn:renrovan:xsams:cases:gen")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Case", namespace = "urn:renrovan:xsams:cases:gen")
public class Case extends BaseCase {

	@XmlElement(name = "QNs")
	protected QNs qNs;

	public QNs getQNs() {
		return qNs;
	}
}
