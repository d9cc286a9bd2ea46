/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The species block.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpeciesType")
public class SpeciesType {

	@XmlElement(name = "Atoms")
	private Atoms atoms;

	@XmlElement(name = "Molecules")
	private Molecules molecules;

	@XmlElement(name = "Particles")
	private Particles particles;

	public Atoms getAtoms() {
		return atoms;
	}

	public void setAtoms(Atoms value) {
		this.atoms = value;
	}

	public Molecules getMolecules() {
		return molecules;
	}

	public void setMolecules(Molecules value) {
		this.molecules = value;
	}

	public Particles getParticles() {
		return particles;
	}

	public void setParticles(Particles value) {
		this.particles = value;
	}
}
