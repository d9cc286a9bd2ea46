package org.renrovan.spectcol_fx.bean;

import java.util.Set;

import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;

/**
 * No constructor fills these sets, so each getter returns null until its setter is called.
 */
public class SpeciesData {

	private Set<MoleculeType> listMolecules;
	private Set<AtomicIonType> listAtoms;
	private Set<ParticleType> listParticle;

	/**
	 * @return the listMolecules
	 */
	public Set<MoleculeType> getListMolecules() {
		return listMolecules;
	}

	/**
	 * @param listMolecules
	 *            the listMolecules to set
	 */
	public void setListMolecules(Set<MoleculeType> listMolecules) {
		// The set is stored by reference, so changes made by the caller show through.
		this.listMolecules = listMolecules;
	}

	/**
	 * @return the listAtoms
	 */
	public Set<AtomicIonType> getListAtoms() {
		return this.listAtoms;
	}

	/**
	 * @param listAtoms
	 *            the listAtoms to set
	 */
	public void setListAtoms(Set<AtomicIonType> listAtoms) {
		this.listAtoms = listAtoms;
	}

	/**
	 * @return the listParticle
	 */
	public Set<ParticleType> getListParticle() {
		return listParticle;
	}

	/**
	 * @param listParticle
	 *            the listParticle to set
	 */
	public void setListParticle(Set<ParticleType> listParticle) {
		this.listParticle = listParticle;
	}

}
