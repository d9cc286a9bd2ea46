/*
 * Looks up a species ID in an XSAMS document and prepares the shared extractor for what it names:
 * MoleculeEx for a molecule, AtomEx for an atomic ion together with the atom containing it,
 * ParticleEx otherwise. createSpeciesExTractorByIdSpecies clears all three singletons'
 * listSpecies, then tries molecules, atoms and particles in that order and fills the chosen list.
 * createSpeciesExTractor instead configures an extractor from a species object already in hand and
 * leaves the lists as they are.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.ArrayList;
import java.util.List;

import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.XSAMSData;

public class FabriqueSpeciesEx {

/**
 * Returns the first molecule whose species ID equals idSpecies, or null; xsams itself must be
 * non-null.
 */
private MoleculeType getSpeciesMolFromXsams(final String idSpecies, final XSAMSData xsams){
	
	if (idSpecies != null && xsams.getSpecies() != null 
			&& xsams.getSpecies().getMolecules() != null 
			&& xsams.getSpecies().getMolecules().getMolecules() != null){
		final List<MoleculeType> molecules = xsams.getSpecies().getMolecules().getMolecules();
		for (MoleculeType molecule : molecules) {
			if (idSpecies.equals(molecule.getSpeciesID())) {
				return molecule;
			}
		}
	}
	return null ;
}

/**
 * Walks atoms, their isotopes and their ions, and returns the atom holding the first ion with this
 * species ID, not the ion.
 */
private AtomType getSpeciesAtomFromXsams(final String idSpecies, final XSAMSData xsams) {
	if (idSpecies != null && xsams.getSpecies() != null && xsams.getSpecies().getAtoms() != null) {
		final List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();
		for (AtomType atom : atoms) {
			final List<IsotopeType> isotopes = atom.getIsotopes();
			for (IsotopeType isotope : isotopes) {
				final List<AtomicIonType> ions = isotope.getIons();
				for (AtomicIonType ion : ions) {
					if (idSpecies.equals(ion.getSpeciesID())) {
						return atom;
					}
				}
			}
		}
	}
	return null;
}

/**
 * Same walk as getSpeciesAtomFromXsams, but returns the matching ion itself.
 */
private AtomicIonType getSpeciesIonFromXsams(final String idSpecies, final XSAMSData xsams) {

	if (idSpecies != null && xsams.getSpecies() != null && xsams.getSpecies().getAtoms() != null) {
		final List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();
		for (AtomType atom : atoms) {
			final List<IsotopeType> isotopes = atom.getIsotopes();
			for (IsotopeType isotope : isotopes) {
				final List<AtomicIonType> ions = isotope.getIons();
				for (AtomicIonType ion : ions) {
					if (idSpecies.equals(ion.getSpeciesID())) {
						return ion;
					}
				}
			}
		}
	}
	return null;
}

public ParticleType getSpeciesPartFromXsams(final String idSpecies, final XSAMSData xsams){
	
	if (idSpecies != null && xsams.getSpecies() != null
			&& xsams.getSpecies().getParticles() != null 
			&& xsams.getSpecies().getParticles().getParticles() != null) {
	final List <ParticleType> particles = xsams.getSpecies().getParticles().getParticles();
	for (ParticleType particle : particles) {
		if(idSpecies.equals(particle.getSpeciesID())){
			return particle;
		}
	}
	}
	return null;
}

/**
 * Returns null for any object that is not a molecule, atomic ion or particle; for an ion only the
 * ion is set on AtomEx, not its atom.
 */
public SpeciesEx createSpeciesExTractor (final Object species){
	
	if (species instanceof MoleculeType) {
		MoleculeEx molEx = MoleculeEx.getInstance();
		molEx.setSpecies((MoleculeType) species);
		return molEx;
	} else if (species instanceof AtomicIonType) {
		AtomEx atomEx = AtomEx.getInstance();
		atomEx.setIon((AtomicIonType) species);
		return atomEx;
	} else if (species instanceof ParticleType) {
		ParticleEx partEx = ParticleEx.getInstance();
		partEx.setSpecies((ParticleType) species);
		return partEx;
	}
	
	return null;
}

public SpeciesEx createSpeciesExTractorByIdSpecies (final String idSpecies, final XSAMSData xsams){

	Object species = this.getSpeciesMolFromXsams(idSpecies, xsams);
	 
	// The lists are cleared before the lookup result is used, so each call starts the three shared
	// extractors from empty lists.
	MoleculeEx.getInstance().listSpecies.clear();
    AtomEx.getInstance().listSpecies.clear();
    ParticleEx.getInstance().listSpecies.clear();   
    
	if (species != null){
	MoleculeEx molEx = MoleculeEx.getInstance();
	molEx.setSpecies((MoleculeType) species);
	molEx.listSpecies.add(molEx.getSpecies());
	return molEx;		
	}
	
	species = this.getSpeciesAtomFromXsams(idSpecies, xsams);
	
	if (species != null){
		AtomEx atomEx = AtomEx.getInstance();
		atomEx.setSpecies((AtomType)species );
		atomEx.setIon(this.getSpeciesIonFromXsams(idSpecies, xsams));
		ArrayList<AtomicIonType> ions = new ArrayList<AtomicIonType>();
		ions.add(atomEx.getIon());
		// The atom list is reduced by retainAtomsForIons to those holding this one ion and
		// appended to AtomEx's list.
		atomEx.listSpecies.addAll(atomEx.retainAtomsForIons(xsams.getSpecies().getAtoms().getAtoms(), ions));
		return atomEx;		
		}
	
	 species = this.getSpeciesPartFromXsams(idSpecies, xsams);
	 // Reached whenever neither a molecule nor an atom matched; ParticleEx is returned with
	 // whatever the particle lookup gave, null included, and that value is added to its list.
	 ParticleEx partEx = ParticleEx.getInstance();
	 partEx.setSpecies ((ParticleType) species);
	 partEx.listSpecies.add(partEx.getSpecies());
	 return partEx;
}


}
