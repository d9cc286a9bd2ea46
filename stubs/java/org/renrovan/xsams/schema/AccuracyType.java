/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An accuracy of a value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccuracyType")
public class AccuracyType {

	@XmlValue
	private double value;

	public double getValue() {
		return value;
	}
}
