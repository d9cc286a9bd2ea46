/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A series given as initial value and increment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinearSequenceType")
public class LinearSequenceType {

	@XmlAttribute(name = "initial")
	private double initial;

	@XmlAttribute(name = "increment")
	private double increment;

	public double getInitial() {
		return initial;
	}

	public double getIncrement() {
		return increment;
	}
}
