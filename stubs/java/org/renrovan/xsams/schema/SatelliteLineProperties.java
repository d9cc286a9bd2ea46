/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The properties of a satellite line.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SatelliteLineProperties")
public class SatelliteLineProperties {

	@XmlElement(name = "BranchingRatio")
	private DataType branchingRatio;

	@XmlElement(name = "CollisionalIntensityFactor")
	private DataType collisionalIntensityFactor;

	@XmlElement(name = "DielectronicIntensityFactor")
	private DataType dielectronicIntensityFactor;

	public DataType getBranchingRatio() {
		return branchingRatio;
	}

	public DataType getCollisionalIntensityFactor() {
		return collisionalIntensityFactor;
	}

	public DataType getDielectronicIntensityFactor() {
		return dielectronicIntensityFactor;
	}
}
