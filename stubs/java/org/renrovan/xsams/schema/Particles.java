/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The particles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Particles")
public class Particles {

	@XmlElement(name = "Particle")
	private List<ParticleType> particles;

	public List<ParticleType> getParticles() {
		if (particles == null) {
			particles = new ArrayList<>();
		}
		return particles;
	}
}
