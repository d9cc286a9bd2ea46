/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The processes block.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessesType")
public class ProcessesType {

	@XmlElement(name = "Collisions")
	private Collisions collisions;

	@XmlElement(name = "Radiative")
	private Radiative radiative;

	public Collisions getCollisions() {
		return collisions;
	}

	public void setCollisions(Collisions value) {
		this.collisions = value;
	}

	public Radiative getRadiative() {
		return radiative;
	}

	public void setRadiative(Radiative value) {
		this.radiative = value;
	}
}
