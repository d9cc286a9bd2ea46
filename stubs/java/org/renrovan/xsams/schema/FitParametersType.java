/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * The parameters of a fit function.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FitParametersType")
public class FitParametersType {

	@XmlIDREF
	@XmlAttribute(name = "functionRef")
	private Object functionRef;

	public Object getFunctionRef() {
		return functionRef;
	}
}
