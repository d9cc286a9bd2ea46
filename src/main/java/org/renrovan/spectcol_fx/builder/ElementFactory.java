package org.renrovan.spectcol_fx.builder;

import java.util.ArrayList;
import java.util.List;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.Atoms;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.Molecules;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.Particles;
import org.renrovan.xsams.schema.SolidType;
import org.renrovan.xsams.schema.XSAMSData;

/***
 * This factory is useful to avoid the code duplication. It builds instances of
 * {@code Element}.
 * <p>
 * The builder pattern is implemented here. The class
 * {@link org.renrovan.spectcol_fx.builder.ImplVisitor ImplVisitor} visits the
 * concrete species builder instances
 * .{@link org.renrovan.spectcol_fx.builder.Visitable Visitable} .
 * <p>
 * This pattern consists on loading values that are either mandatory or wanted
 * for constructors of the {@code Element} class.
 * 
 */
public class ElementFactory {

	/** this field is the visitor pattern */
	ImplVisitor implVisitor = new ImplVisitor();

	/***
	 * This method builds the Species object and generates an instance of
	 * Element (builds the Element instance).
	 * 
	 * @param xsams         Element to be processed
	 * @param species       The species to be converted into Element type
	 * @param source        The source
	 * @param nuclearSpin   The nuclear spin of a species
	 * 
	 *  @return Element
	 */
	public Element createReactant(XSAMSData xsams, Object species, String source,
			NuclearSpinIsomer nuclearSpin) {

		// Dispatch is on the runtime type. Any species that is not a molecule, atomic ion or
		// particle is treated as a SolidType.
		if (species instanceof MoleculeType) {
			return implVisitor.buildReactant(new MoleculeTypeBuilder(
					(MoleculeType) species, source, nuclearSpin));

		} else if (species instanceof AtomicIonType) {

			AtomicIonTypeBuilder builder = new AtomicIonTypeBuilder(
					(AtomicIonType) species, source, xsams);
			// The ion reactant needs its parent atom, found by the ion's species ID in the same
			// document. It must be set before building, because buildReactant reads the element
			// symbol and first isotope from it.
			AtomType atomType = AtomEx.getInstance().getAtomFromIonID(
					builder.species.getSpeciesID(), xsams);
			builder.setAtom(atomType);

			return implVisitor.buildReactant(builder);

		} else if (species instanceof ParticleType) {
			return implVisitor.buildReactant(new ParticleTypeBuilder(
					(ParticleType) species, source));
		} else {
			return implVisitor.buildReactant(new SolidTypeBuilder(
					(SolidType) species, source));
		}
	}

	/***
	 * This method builds the Species object and generates an instance of
	 * Element (builds the Element instance).
	 * 
	 * @param xsams Element to be processed
	 * @param source The source
	 * @param nuclearSpin   The nuclear spin of a species
	 * 
	 * @return Element, or {@code null} when atoms are present but no ion can be found
	 */
	public Element createReactant(XSAMSData xsams, String source,
			NuclearSpinIsomer nuclearSpin) {

		// Groups are checked in a fixed order: molecules, then atoms, then particles. Only the
		// first entry of the first non-null group is used, an empty molecules or particles group
		// is passed over, and solids are reached only when all three are absent or passed over.
		if (xsams.getSpecies().getMolecules() != null && !xsams.getSpecies().getMolecules().getMolecules().isEmpty()) {
			MoleculeType molecule = xsams.getSpecies().getMolecules()
					.getMolecules().get(0);
			return implVisitor.buildReactant(new MoleculeTypeBuilder(molecule,
					source, nuclearSpin));
		} else if (xsams.getSpecies().getAtoms() != null) {
			if (!xsams.getSpecies().getAtoms().getAtoms().isEmpty()) {
				AtomType atom = xsams.getSpecies().getAtoms().getAtoms()
						.get(0);

				// Only the first isotope and its first ion are used. The whole atom is attached so
				// the weight comes from its first isotope.
				if (!atom.getIsotopes().isEmpty()) {
					IsotopeType isotope = atom.getIsotopes().get(0);

					if (!isotope.getIons().isEmpty()) {
						AtomicIonTypeBuilder builder = new AtomicIonTypeBuilder(
								isotope.getIons().get(0), source, xsams);
						builder.setAtom(atom);
						return implVisitor.buildReactant(builder);
					}
				}
			}

			// An atoms group with no atom, isotope or ion gives null; particles are not tried in
			// that case.
			return null;
		} else if (xsams.getSpecies().getParticles() != null && !xsams.getSpecies().getParticles().getParticles().isEmpty()) {
			ParticleType particle = xsams.getSpecies().getParticles()
					.getParticles().get(0);
			return implVisitor.buildReactant(new ParticleTypeBuilder(particle,
					source));
		}

		return implVisitor.buildReactant(new SolidTypeBuilder(null, source));
	}

	/***
	 * This method builds the Species object and generates an instance of
	 * Element (builds the Element instance).
	 * 
	 * @param xsams
	 * @param source
	 * @param nuclearSpin
	 * @return list of Element.
	 */
	public List<Element> buildObjectListFromXsams(XSAMSData xsams,
			String source, NuclearSpinIsomer nuclearSpin) {

		// Null is returned only for a null document. Otherwise the list may be empty and holds
		// ions first, then molecules, then particles.
		List<Element> elements = null;
		if (xsams != null) {
			elements = new ArrayList<Element>();
			elements = getAtomList(xsams, source, elements);
			elements = getMolList(xsams, source, nuclearSpin, elements);
			elements = getParticleList(xsams, source, elements);
		}
		return elements;
	}

	/**
	 * Appends one Element per particle to the given list and returns that same list. A missing
	 * group or empty list leaves it unchanged.
	 */
	private List<Element> getParticleList(XSAMSData xsams, String source,
			List<Element> elements) {
		Particles particles = xsams.getSpecies().getParticles();	// particles
		if (particles != null) {
			List<ParticleType> particlesList = particles.getParticles();
			if (particlesList != null && !particlesList.isEmpty()) {
				for (ParticleType particle : particlesList) {
					Element element = implVisitor
							.buildElement(new ParticleTypeBuilder(particle, source));
					elements.add(element);
				}
			} else {
				return elements;
			}
		}

		return elements;
	}

	private List<Element> getMolList(XSAMSData xsams, String source,
			NuclearSpinIsomer nuclearSpin, List<Element> elements) {

		Molecules molecules = xsams.getSpecies().getMolecules();	// molecules
		if (molecules != null) {
			List<MoleculeType> molecList = molecules.getMolecules();
			if (molecList != null && !molecList.isEmpty()) {
				for (MoleculeType molecule : molecList) {
					Element element = implVisitor.buildElement(new MoleculeTypeBuilder(molecule,
									source, nuclearSpin));
					elements.add(element);
				}
			} else {
				return elements;
			}
		}
		return elements;
	}

	/**
	 * Adds one Element per ion across all atoms and isotopes, and atoms or isotopes without ions
	 * add nothing. No atom is set on these builders; buildElement looks it up itself.
	 */
	private List<Element> getAtomList(XSAMSData xsams, String source,
			List<Element> elements) {

		Atoms atomsList = xsams.getSpecies().getAtoms();
		if (atomsList != null) {
			List<AtomType> atoms = atomsList.getAtoms();
			if (atoms != null && !atoms.isEmpty()) {
				for (AtomType atom : atoms) {
					List<IsotopeType> isotopes = atom.getIsotopes();
					if (isotopes != null && !isotopes.isEmpty()) {
						for (IsotopeType isotope : isotopes) {
							List<AtomicIonType> ions = isotope.getIons();
							if (ions != null && !ions.isEmpty()) {
								for (AtomicIonType ion : ions) {
									Element element = implVisitor
											.buildElement(new AtomicIonTypeBuilder(
													ion, source, xsams));
									elements.add(element);
								}
							}
						}
					}
				}
			} else {
				return elements;
			}
		}
		return elements;
	}

}
