package org.renrovan.spectcol_fx.builder;

import java.util.ArrayList;
import java.util.List;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.SpeciesType;
import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.ParticleEx;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.Atoms;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MolecularChemicalSpeciesType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.Molecules;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.Particles;
import org.renrovan.xsams.schema.SolidType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Class to build objects of type {@link Element}.
 * 
 */
public class ElementBuilderImpl {

    /**
     * Method to build elements which are of type ATOM.
     * 
     * @param ion
     *            The object which is parsed to an {@link Element}
     * @param xsams
     *            The XSAMSData
     * @return the corresponding {@link Element}
     */
    private Element buildAtomicReactant(AtomicIonType ion, XSAMSData xsams) {
        Element reactant = new Element();
        reactant.setSpeciesType(SpeciesType.ATOM);
        reactant.setSpeciesID(ion.getSpeciesID());
        reactant.setInChIKey(ion.getInChIKey());
        reactant.setSpin(null);
        // Requires the lookup to find the atom for this ion ID, since the result is dereferenced
        // right away.
        AtomType atom = AtomEx.getInstance().getAtomFromIonID(ion.getSpeciesID(), xsams);
        // The element symbol serves as both the stoichiometric and structural formula of an atom.
        reactant.setStoichiometricFormula(atom.getChemicalElement().getElementSymbol().value());
        reactant.setStructuralFormula(atom.getChemicalElement().getElementSymbol().value());
        return reactant;
    }

    /**
     * Method to build elements which are of type PARTICLES.
     * 
     * @param particle
     *            The object which is parsed to an {@link Element}
     * @return the corresponding {@link Element}
     */
    private Element buildParticleReactant(ParticleType particle) {
        Element reactant = new Element();
        reactant.setSpeciesType(SpeciesType.PARTICLE);
        reactant.setSpeciesID(particle.getSpeciesID());
        reactant.setInChIKey(null);
        reactant.setSpin(null);
        // Uses the enum constant's Java name(), while buildParticleElement uses value(). The two
        // strings can differ for the same particle.
        reactant.setStoichiometricFormula(particle.getName().name());
        reactant.setStructuralFormula(particle.getName().name());
        return reactant;
    }

    /**
     * Method to build elements which are of type SOLID.
     * 
     * @param solid
     *            The object which is parsed to an {@link Element}
     * @return the corresponding {@link Element}
     */
    private Element buildSolidReactant(SolidType solid) {
        Element reactant = new Element();
        reactant.setSpeciesType(SpeciesType.SOLID);
        reactant.setSpeciesID(solid.getSpeciesID());
        reactant.setInChIKey(null);
        reactant.setSpin(null);
        // A solid carries no formula, so both fields stay null.
        reactant.setStoichiometricFormula(null);
        reactant.setStructuralFormula(null);
        return reactant;
    }

    /**
     * Method to build elements which are of type MOLECULE.
     * 
     * @param molecule
     *            The object which is parsed to an {@link Element}
     * @return the corresponding {@link Element}
     */
    private Element buildMoleculeReactant(MoleculeType molecule) {
        Element reactant = new Element();
        reactant.setSpeciesType(SpeciesType.MOLECULE);
        reactant.setSpeciesID(molecule.getSpeciesID());
        reactant.setInChIKey(molecule.getMolecularChemicalSpecies().getInChIKey());
        reactant.setStoichiometricFormula(molecule.getMolecularChemicalSpecies().getStoichiometricFormula());
        // Null when the species has no ordinary structural formula. The value is not trimmed here,
        // unlike in buildMoleculeElement.
        reactant.setStructuralFormula(molecule.getMolecularChemicalSpecies().getOrdinaryStructuralFormula() == null ? null
                : molecule.getMolecularChemicalSpecies().getOrdinaryStructuralFormula().getValue());
        reactant.setSpin(this.getNuclearSpin(molecule));
        return reactant;
    }

    /**
     * This method gets the nuclear spin isomer for a particular molecule.
     * 
     * @param molecule
     *            The object which is parsed to an {@link Element}
     * 
     * @return The NuclearSpinIsomer of the first state naming a known one, or null
     */
    private NuclearSpinIsomer getNuclearSpin(MoleculeType molecule) {
        // Skips auxiliary states and those without characterisation. The first isomer name that
        // matches a NuclearSpinIsomer constant after upper-casing wins. Unmatched names fall
        // through to the next state.
        List<MolecularStateType> molStates = molecule.getMolecularStates();
        if (!molStates.isEmpty()) {
            for (MolecularStateType s : molStates) {
                if (!s.isAuxillary() && s.getMolecularStateCharacterisation() != null) {
                    if (s.getMolecularStateCharacterisation().getNuclearSpinIsomer() != null) {
                        String spin = s.getMolecularStateCharacterisation().getNuclearSpinIsomer().getName();
                        if (spin != null) {
                            try {
                                return NuclearSpinIsomer.valueOf(spin.toUpperCase());
                            } catch (IllegalArgumentException e) {
                                // unknown isomer name, go on with the next state
                            }

                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Method to invoke and build an object which is of type {@link Element}
     * 
     * @param object
     *            The object which is parsed to an {@link Element}
     * @param xsams
     *            The XSAMS
     * @return the corresponding {@link Element}
     */
    public Element buildReactant(Object object, XSAMSData xsams) {
        // Any object that is not a molecule, atomic ion or particle is cast to SolidType. Another
        // type throws ClassCastException, and null passes the cast and then fails in
        // buildSolidReactant.
        if (object instanceof MoleculeType) {
            return this.buildMoleculeReactant((MoleculeType) object);
        } else if (object instanceof AtomicIonType) {
            return this.buildAtomicReactant((AtomicIonType) object, xsams);
        } else if (object instanceof ParticleType) {
            return this.buildParticleReactant((ParticleType) object);
        } else {
            return this.buildSolidReactant((SolidType) object);
        }
    }

    /**
     * This method builds an atom and returns a corresponding {@link Element}.
     * 
     * @param atom
     *            The atom which has to be converted to an {@link Element}
     * @param ion
     *            The ion of which the atom consists
     * @param source
     *            The database
     * 
     * @return The constructed element based on the passed object.
     */
    private Element buildAtomElement(AtomType atom, AtomicIonType ion, String source) {
        // Builds one element per ion. The formula comes from the parent atom, and the ID and
        // InChIKey come from the ion.
        Element element = new Element();
        element.setStructuralFormula(atom.getChemicalElement().getElementSymbol().value());
        element.setStoichiometricFormula(atom.getChemicalElement().getElementSymbol().value());
        element.setInChIKey(ion.getInChIKey());
        element.setSpeciesID(ion.getSpeciesID());
        element.setSource(source);
        element.setSpeciesType(SpeciesType.ATOM);
        element.setComment(AtomEx.getInstance().getSpeciesComment(atom));
        return element;

    }

    /**
     * This method builds a molecule and returns a corresponding {@link Element}.
     * 
     * @param molecule
     *            The molecule which has to be converted to an {@link Element}
     * @param source
     *            The database
     * @param spin
     *            The value of the nuclearSpinIsomer.
     * @return The constructed element based on the passed object.
     */
    private Element buildMoleculeElement(MoleculeType molecule, String source, NuclearSpinIsomer spin) {
        MolecularChemicalSpeciesType mol = molecule.getMolecularChemicalSpecies();

        Element element = new Element();
        element.setStructuralFormula(mol.getOrdinaryStructuralFormula() == null ? null : mol
                .getOrdinaryStructuralFormula().getValue().trim());
        element.setStoichiometricFormula(mol.getStoichiometricFormula());
        element.setInChIKey(mol.getInChIKey());
        element.setSpeciesID(molecule.getSpeciesID());
        element.setSource(source);
        element.setSpeciesType(SpeciesType.MOLECULE);
        element.setComment(MoleculeEx.getInstance().getSpeciesComment(molecule));
        // When spin is null, the Element keeps whatever spin it starts with.
        if (spin != null) {
            element.setSpin(spin);
        }
        return element;
    }

    /**
     * This method builds a particle and returns a corresponding {@link Element}.
     * 
     * @param particle
     *            The particle which has to be converted to an {@link Element}
     * @param source
     *            The database
     * @return The constructed element based on the passed object.
     */
    private Element buildParticleElement(ParticleType particle, String source) {
        Element element = new Element();
        element.setStructuralFormula(particle.getName().value());
        element.setStoichiometricFormula(particle.getName().value());
        element.setInChIKey(null);
        element.setSpeciesID(particle.getSpeciesID());
        element.setSource(source);
        element.setSpeciesType(SpeciesType.PARTICLE);
        element.setComment(ParticleEx.getInstance().getSpeciesComment(particle));
        return element;
    }

    /**
     * Returns null for a null xsams, otherwise a possibly empty list. Entries appear as atoms,
     * then molecules, then particles. Solids are never included.
     */
    public List<Element> buildObjectListFromXsams(XSAMSData xsams, String source, NuclearSpinIsomer nuclearSpin) {
        List<Element> objectList = null;
        if (xsams != null) {
            objectList = new ArrayList<>();

            // Requires getSpecies() to be non-null. Only the three sub-lists are null-checked.
            Atoms xAtoms = xsams.getSpecies().getAtoms();
            if (xAtoms != null) { // add atom component to the list
                List<AtomType> atoms = xAtoms.getAtoms();

                if ((atoms != null) && !atoms.isEmpty()) {
                    // Walks atom, then isotope, then ion, so one atom yields an element for every
                    // ion of every isotope.
                    for (AtomType atom : atoms) {
                        List<IsotopeType> isos = atom.getIsotopes();
                        if ((isos != null) && !isos.isEmpty()) {
                            for (IsotopeType iso : isos) {
                                List<AtomicIonType> ions = iso.getIons();
                                if ((ions != null) && !ions.isEmpty()) {
                                    for (AtomicIonType ion : ions) {
                                        objectList.add(this.buildAtomElement(atom, ion, source));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Molecules xMol = xsams.getSpecies().getMolecules();
            if (xMol != null) { // add molecule component to the list
                List<MoleculeType> moleculeList = xMol.getMolecules();
                if ((moleculeList != null) && !moleculeList.isEmpty()) {
                    for (MoleculeType obj : moleculeList) {
                        // The same nuclearSpin is applied to every molecule, not looked up per
                        // molecule.
                        objectList.add(this.buildMoleculeElement(obj, source, nuclearSpin));
                    }
                }
            }

            Particles xPar = xsams.getSpecies().getParticles();
            if (xPar != null) { // add particle component to the list
                List<ParticleType> particles = xPar.getParticles();
                if ((particles != null) && !particles.isEmpty()) {
                    for (ParticleType obj : particles) {
                        objectList.add(this.buildParticleElement(obj, source));
                    }
                }
            }
        }
        return objectList;
    }
}
