/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The numerical data of an atomic state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicNumericalDataType")
public class AtomicNumericalDataType {

	@XmlElement(name = "StateEnergy")
	private DataType stateEnergy;

	@XmlElement(name = "StatisticalWeight")
	private Double statisticalWeight;

	public DataType getStateEnergy() {
		return stateEnergy;
	}

	public Double getStatisticalWeight() {
		return statisticalWeight;
	}
}
