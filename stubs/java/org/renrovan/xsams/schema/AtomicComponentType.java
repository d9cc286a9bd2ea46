/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A component of an atomic state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicComponentType")
public class AtomicComponentType {

	@XmlElement(name = "Term")
	private TermType term;

	public TermType getTerm() {
		return term;
	}
}
