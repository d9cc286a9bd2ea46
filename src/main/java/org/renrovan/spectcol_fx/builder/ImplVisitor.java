/*
 * Turns XSAMS species held in builders into Element beans. There are two groups of methods.
 * buildElement fills the fields used when listing species, including the source and a comment
 * taken from the matching extractor. buildReactant fills the fields used for a process reactant,
 * such as spin and weight, and sets neither source nor comment. ElementFactory chooses the
 * overload by builder type, and the accept methods of the molecule and particle builders call
 * buildElement. The visitor has no fields, so one instance can serve every call.
 */
package org.renrovan.spectcol_fx.builder;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.SpeciesType;
import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.ParticleEx;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.MolecularChemicalSpeciesType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.SolidType;

/**
 * This class contains all the code
 * implementations (visitor pattern) to convert XSAMS species type into
 * Element type.
 * 
 */
public class ImplVisitor implements Visitor {

	public ImplVisitor() {
	}

	// Builds Element object
	@Override
	public Element buildElement(MoleculeTypeBuilder species) {
	
		MolecularChemicalSpeciesType chem = species.species.getMolecularChemicalSpecies();

		Element e = new Element();
		// The structural formula is trimmed of surrounding whitespace here, unlike in
		// buildReactant, and stays null when the species has no ordinary structural formula.
		e.setStructuralFormula(chem.getOrdinaryStructuralFormula() == null ? null : chem.getOrdinaryStructuralFormula().getValue().trim());
		e.setStoichiometricFormula(chem.getStoichiometricFormula());
		e.setInChIKey(chem.getInChIKey());
		e.setSpeciesID(species.species.getSpeciesID());
		e.setSource(species.source);
		e.setSpeciesType(SpeciesType.MOLECULE);
		e.setComment(MoleculeEx.getInstance().getSpeciesComment(species.species));

		// The spin is copied only when the builder was given one, so a builder made with the
		// two-argument constructor leaves the Element's spin untouched.
		if (species.getSpin() != null) {
			e.setSpin(species.getSpin());
		}
		return e;

	}

	@Override
	public Element buildElement(AtomicIonTypeBuilder species) {
		// The ion does not carry its element symbol, so its parent atom is looked up by the ion's
		// species ID in the XSAMS document the builder holds; that atom's symbol then fills both
		// formulas.
		AtomType atom = AtomEx.getInstance().getAtomFromIonID(
				species.species.getSpeciesID(), species.getXsams());
		Element e = new Element();
		e.setStructuralFormula(atom.getChemicalElement().getElementSymbol()
				.value());
		e.setStoichiometricFormula(atom.getChemicalElement().getElementSymbol()
				.value());
		e.setInChIKey(species.species.getInChIKey());
		e.setSpeciesID(species.species.getSpeciesID());
		e.setSource(species.source);
		e.setSpeciesType(SpeciesType.ATOM);
		e.setComment(AtomEx.getInstance().getSpeciesComment(atom));
		return e;
	}

	@Override
	public Element buildElement(ParticleTypeBuilder species) {
		Element e = new Element();
		ParticleType s = species.species;
		e.setStructuralFormula(s.getName().value());
		e.setStoichiometricFormula(s.getName().value());
		// Particles get no InChIKey, and the value of the particle name fills both formulas.
		e.setInChIKey(null);
		e.setSpeciesID(s.getSpeciesID());
		e.setSource(species.source);
		e.setSpeciesType(SpeciesType.PARTICLE);
		e.setComment(ParticleEx.getInstance().getSpeciesComment(s));
		return e;
	}

	/***
	 * Generates {@code MoleculeType}elements using its builder
	 * {@code MoleculeTypeBuilder}
	 * 
	 * @return Element
	 */
	@Override
	public Element buildReactant(MoleculeTypeBuilder species) {
		MoleculeType molType = species.species;
		Element reactant = new Element();

		reactant.setSpeciesType(SpeciesType.MOLECULE);
		reactant.setSpeciesID(molType.getSpeciesID());

		reactant.setInChIKey(molType.getMolecularChemicalSpecies()
				.getInChIKey());
		reactant.setStoichiometricFormula(molType.getMolecularChemicalSpecies()
				.getStoichiometricFormula());

		// The spin comes from the molecule's own states through getNuclearSpin, not from the spin
		// the builder was given. The structural formula is null when the species has none.
		reactant.setStructuralFormula(molType.getMolecularChemicalSpecies().getOrdinaryStructuralFormula() == null ? null
				: molType.getMolecularChemicalSpecies().getOrdinaryStructuralFormula().getValue());
		reactant.setSpin(species.getNuclearSpin(molType));

		// Weight is an empty string when the stable molecular properties or the molecular weight
		// are absent; otherwise the value is printed by Double.toString, so 18.015 gives "18.015".
		String weight = molType.getMolecularChemicalSpecies().getStableMolecularProperties() == null
				|| molType.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight() == null ?
				"" : Double.toString(molType.getMolecularChemicalSpecies()
				.getStableMolecularProperties().getMolecularWeight().getValue().getValue());

		reactant.setWeight(weight);

		return reactant;
	}

	/***
	 * Generates {@code AtomicIonTypeElement} elements using its builder
	 * {@code AtomicIonTypeBuilder}
	 * 
	 * @param species
	 * @return Element
	 */
	@Override
	public Element buildReactant(AtomicIonTypeBuilder species) {
		AtomicIonType atType = species.species;
		Element reactant = new Element();
		reactant.setSpeciesType(SpeciesType.ATOM);
		reactant.setSpeciesID(atType.getSpeciesID());
		reactant.setInChIKey(atType.getInChIKey());
		reactant.setSpin(null);

		// The atom is not looked up here: it must already have been set on the builder with
		// setAtom, as both createReactant paths in ElementFactory do.
		AtomType atom = species.getAtom();
		reactant.setStoichiometricFormula(atom.getChemicalElement()
				.getElementSymbol().value());
		reactant.setStructuralFormula(atom.getChemicalElement()
				.getElementSymbol().value());

		// Weight comes from the first isotope's mass number, converted to int and printed as a
		// double, so a mass number of 12 yields "12.0". Missing isotope parameters give an empty
		// string, and the atom needs at least one isotope for get(0).
		String weight = atom.getIsotopes().get(0).getIsotopeParameters() == null ? "" : Double.toString(atom.getIsotopes().get(0)
				.getIsotopeParameters().getMassNumber().intValue());

		reactant.setWeight(weight);


		return reactant;
	}

	/***
	 * Generates {@code ParticleType} elements using its builder
	 * {@code ParticleTypeBuilder}
	 * 
	 *@return Element
	 */
	@Override
	public Element buildReactant(ParticleTypeBuilder species) {
		ParticleType particle = species.species;
		Element reactant = new Element();
		// Particle reactants get no weight, and the particle name fills both formulas.
		reactant.setSpeciesType(SpeciesType.PARTICLE);
		reactant.setSpeciesID(particle.getSpeciesID());
		reactant.setInChIKey(null);
		reactant.setSpin(null);
		reactant.setStoichiometricFormula(particle.getName().value());
		reactant.setStructuralFormula(particle.getName().value());
		return reactant;
	}

	/***
	 * Generates {@code SolidType} elements using its builder
	 * {@code SolidTypeBuilder}
	 * 
	 * @param species
	 * @return Element
	 */
	@Override
	public Element buildReactant(SolidTypeBuilder species) {
		SolidType solid = species.species;
		Element reactant = new Element();
		// Solid reactants keep only their type and species ID; InChIKey, spin and both formulas
		// are null, and no weight is set.
		reactant.setSpeciesType(SpeciesType.SOLID);
		reactant.setSpeciesID(solid.getSpeciesID());
		reactant.setInChIKey(null);
		reactant.setSpin(null);
		reactant.setStoichiometricFormula(null);
		reactant.setStructuralFormula(null);
		return reactant;
	}

}
