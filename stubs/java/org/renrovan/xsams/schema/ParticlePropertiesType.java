/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The properties of a particle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParticlePropertiesType")
public class ParticlePropertiesType {

	@XmlElement(name = "ParticleMass")
	private DataType particleMass;

	@XmlElement(name = "ParticleSpin")
	private Double particleSpin;

	public DataType getParticleMass() {
		return particleMass;
	}

	public Double getParticleSpin() {
		return particleSpin;
	}
}
