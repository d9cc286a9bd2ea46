/*
 * Extracts details about atomic species from XSAMS data. It gathers the sources and methods that
 * an atom's isotopes, ions, states and compositions refer to, finds atoms and ions by species ID
 * or by state, and renumbers state IDs by energy. A single shared instance holds a current ion.
 * getSpeciesFromAtomStates or getSpeciesFromSpeciesID sets that ion, and getStates reads it, so
 * one of those lookups must come first. Source and method gathering walks the tree downward, and
 * the set returned by each Utils helper replaces the running set.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

public class AtomEx extends SpeciesEx<AtomType> {

    /**
     * Current ion, shared by every caller of the single instance; it is null until setIon or one
     * of the lookups that calls it has run.
     */
    private AtomicIonType ion;

    /**
     * Only the holder class calls this, so listSpecies starts as an empty set exactly once.
     */
    private AtomEx() {
        listSpecies = new HashSet<>();
    }

    /**
     * Java initializes this nested class only when getInstance first touches it, so the instance
     * is created lazily and exactly once.
     */
    private static class AtomExHolder {

        private static final AtomEx instance = new AtomEx();
    }

    public static AtomEx getInstance() {
        return AtomExHolder.instance;
    }

    @Override
    public Collection<SourceType> getSources(AtomType atom) {
        // Returns null for a null atom, otherwise a set holding the atom's own source references
        // plus those of each isotope beneath it.
        Set<SourceType> sources = null;

        if (atom == null) {
            return sources;
        }

        sources = new HashSet<>();

        // The set returned by the helper becomes the running set, so each later merge builds on
        // it.
        sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(atom.getSourceReves()));

        List<IsotopeType> isotopes = atom.getIsotopes();

        for (IsotopeType isotope : isotopes) {
            sources = Utils.addAllSourcesIfNotNull(sources, getIsotopeSources(isotope));
        }

        return sources;
    }

    private Collection<SourceType> getIsotopeSources(IsotopeType isotope) {
        // Collects the isotope's parameter sources when parameters exist, then merges in each
        // ion's sources.
        Set<SourceType> sources = null;

        if (isotope == null) {
            return sources;
        }

        sources = new HashSet<>();

        if (isotope.getIsotopeParameters() != null) {
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(isotope.getIsotopeParameters().getSourceReves()));
        }

        List<AtomicIonType> ions = isotope.getIons();

        for (AtomicIonType ion : ions) {
            sources = Utils.addAllSourcesIfNotNull(sources, getAtomicIonSources(ion));
        }

        return sources;
    }

    private Collection<SourceType> getAtomicIonSources(AtomicIonType ion) {
        // Collects the ion's own sources, then each state's sources and, when a state has a
        // composition, that composition's sources too.
        Set<SourceType> sources = null;

        if (ion == null) {
            return sources;
        }

        sources = new HashSet<>();

        sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(ion.getSourceReves()));

        List<AtomicStateType> states = ion.getAtomicStates();

        for (AtomicStateType state : states) {
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(state.getSourceReves()));

            if (state.getAtomicComposition() != null) {
                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(state.getAtomicComposition().getSourceReves()));
            }
        }

        return sources;
    }

    @Override
    public String getSpeciesComment(AtomType atom) {
        // Looks only at the first isotope and its first ion. The first state's comment wins unless
        // it is null or blank, in which case the ion's comment is used. For example, a state
        // comment of "  " trims to empty, so the ion's comment is returned. The result is null
        // when there are no isotopes or no ions.
        String comment = null;
        if (atom.getIsotopes() != null && !atom.getIsotopes().isEmpty()) {
            IsotopeType isotope = atom.getIsotopes().get(0);

            if (isotope.getIons() != null && !isotope.getIons().isEmpty()) {
                AtomicIonType ion = isotope.getIons().get(0);

                if (ion.getAtomicStates() != null && !ion.getAtomicStates().isEmpty()) {
                    comment = ion.getAtomicStates().get(0).getComments();
                }

                // This also covers an ion with no states, where comment is still null here.
                if (comment == null || comment.trim().equals("")) {
                    comment = ion.getComments();
                }
            }
        }
        return comment;
    }

    @Override
    public Collection<MethodType> getMethods(AtomType atom) {
        // Mirrors getSources but gathers method references, cast to MethodType, at the atom,
        // isotope parameter, ion, state and composition levels.
        Set<MethodType> methods = null;

        if (atom == null) {
            return methods;
        }

        methods = new HashSet<>();

        methods = Utils.addMethodIfNotNull(methods, (MethodType) atom.getMethodRef());

        List<IsotopeType> isotopes = atom.getIsotopes();

        for (IsotopeType isotope : isotopes) {
            methods = Utils.addAllMethodsIfNotNull(methods, getIsotopeMethods(isotope));
        }

        return methods;
    }

    private Collection<MethodType> getIsotopeMethods(IsotopeType isotope) {
        Set<MethodType> methods = null;

        if (isotope == null) {
            return methods;
        }

        methods = new HashSet<>();

        if (isotope.getIsotopeParameters() != null) {
            methods = Utils.addMethodIfNotNull(methods, (MethodType) isotope.getIsotopeParameters().getMethodRef());
        }

        List<AtomicIonType> ions = isotope.getIons();

        for (AtomicIonType ion : ions) {
            methods = Utils.addAllMethodsIfNotNull(methods, getAtomicIonMethods(ion));
        }

        return methods;
    }

    private Collection<MethodType> getAtomicIonMethods(AtomicIonType ion) {
        Set<MethodType> methods = null;

        if (ion == null) {
            return methods;
        }

        methods = new HashSet<>();

        methods = Utils.addMethodIfNotNull(methods, (MethodType) ion.getMethodRef());

        List<AtomicStateType> states = ion.getAtomicStates();

        for (AtomicStateType state : states) {
            methods = Utils.addMethodIfNotNull(methods, (MethodType) state.getMethodRef());

            if (state.getAtomicComposition() != null) {
                methods = Utils.addMethodIfNotNull(methods, (MethodType) state.getAtomicComposition().getMethodRef());
            }
        }

        return methods;
    }

    /**
     * Returns the first ion in document order whose species ID matches. Unlike
     * getSpeciesFromSpeciesID, it leaves the current ion unchanged.
     */
    public AtomicIonType getIon(String speciesID, XSAMSData xsams) {

        if (speciesID != null && xsams.getSpecies() != null && xsams.getSpecies().getAtoms() != null) {
            List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();
            for (AtomType atom : atoms) {
                List<IsotopeType> isotopes = atom.getIsotopes();
                for (IsotopeType isotope : isotopes) {
                    List<AtomicIonType> ions = isotope.getIons();
                    for (AtomicIonType ionAtom : ions) {
                        if (speciesID.equals(ionAtom.getSpeciesID())) {
                            return ionAtom;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the atom whose atomic ion contains the given atomic state
     * and stores that ion.
     *
     * @param state the atomic state to look for
     * @param xsams the data to search in
     * @return the atom containing the state, or null if none is found
     */
    public Object getSpeciesFromAtomStates(Object state, XSAMSData xsams) {

        // The species container itself is dereferenced without a null check, so xsams must have a
        // species element.
        if (xsams.getSpecies().getAtoms() == null) {
            return null;
        }

        List<AtomType> atomList = xsams.getSpecies().getAtoms().getAtoms();

        if (atomList == null) {
            return null;
        }
        for (AtomType atom : atomList) {
            List<IsotopeType> isotopes = atom.getIsotopes();

            if (isotopes == null) {
                continue;
            }
            for (IsotopeType isotope : isotopes) {
                List<AtomicIonType> ions = isotope.getIons();

                if (ions == null) {
                    continue;
                }

                for (AtomicIonType ion : ions) {

                    // A fresh map is built from each ion's states so that the state's ID can be
                    // looked up within that ion.
                    StateMap states = new StateMap(ion.getAtomicStates());

                    // state is expected to be an AtomicStateType
                    if (states.containsKey(((AtomicStateType) state).getStateID())) {
                        // Recording the ion lets a later getStates call return this ion's states.
                        setIon(ion);
                        return atom;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Method returns all AtomicStateType from the stored AtomicIonType ion.
     *
     * @return map of the atomic states
     */
    @Override
    public StateMap getStates() {
        // The current ion is wrapped in a one-element collection because retainAtomsForIons takes
        // a collection of ions.
        Collection<AtomicIonType> ions = new ArrayList<>();
        ions.add(getIon());
        List<AtomType> atoms = retainAtomsForIons(listSpecies, ions);
        listSpecies.addAll(atoms);

        // getIon() must already be set by a lookup, or this dereference fails.
        List<AtomicStateType> states = getIon().getAtomicStates();
        return new StateMap(states);
    }

    /*
     * Returns the atoms that have at least one isotope containing one of the given ions.
     * The atoms themselves are not modified.
     */
    public List<AtomType> retainAtomsForIons(Collection<AtomType> atoms, Collection<AtomicIonType> newColIons) {
        // Returns null if either input is null. Otherwise it works on copies of the atom, isotope
        // and ion lists, so the caller's collections and the atoms stay unchanged.
        List<AtomType> newAtoms = null;

        if (atoms == null || newColIons == null) {
            return newAtoms;
        }

        newAtoms = new ArrayList<>();
        newAtoms.addAll(atoms);

        //iterate atoms
        for (AtomType atom : atoms) {
            List<IsotopeType> isotopes = atom.getIsotopes();
            List<IsotopeType> newIsotopes = new ArrayList<>();
            newIsotopes.addAll(isotopes);

            //iterate isotope
            for (IsotopeType isotope : isotopes) {
                List<AtomicIonType> ions = isotope.getIons();
                List<AtomicIonType> newIons = new ArrayList<>();
                newIons.addAll(ions);
                // retainAll keeps only the ions that equal one of the given ions. Example: an atom
                // with isotope A holding ion x and isotope B holding ion y, checked against {y},
                // drops A from the copy but keeps B, so the atom stays.
                newIons.retainAll(newColIons);

                if (newIons.isEmpty()) {
                    newIsotopes.remove(isotope);
                }
            }
            
            if(newIsotopes.isEmpty()) {
                // An atom is removed from the result only when none of its isotopes kept any ion.
                newAtoms.remove(atom);
            }
        }

        return newAtoms;

    }

    @Override
    public Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams) {
        if (xsams == null || speciesID == null
                || xsams.getSpecies() == null || xsams.getSpecies().getAtoms() == null) {
            return null;
        }

        List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();

        for (AtomType atom : atoms) {
            List<IsotopeType> isotopes = atom.getIsotopes();
            for (IsotopeType isotope : isotopes) {
                List<AtomicIonType> ions = isotope.getIons();

                for (AtomicIonType ion : ions) {

                    if (ion.getSpeciesID().equals(speciesID)) {
                        setIon(ion);
                        return atom;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Performs the same search as getSpeciesFromSpeciesID but returns the atom typed as AtomType
     * and does not change the current ion.
     */
    public AtomType getAtomFromIonID(String ionSpeciesID, XSAMSData xsams) {
        if (xsams == null || ionSpeciesID == null
                || xsams.getSpecies() == null || xsams.getSpecies().getAtoms() == null) {
            return null;
        }

        List<AtomType> atoms = xsams.getSpecies().getAtoms().getAtoms();

        for (AtomType atom : atoms) {
            List<IsotopeType> isotopes = atom.getIsotopes();
            for (IsotopeType isotope : isotopes) {
                List<AtomicIonType> ions = isotope.getIons();

                for (AtomicIonType ion : ions) {

                    if (ion.getSpeciesID().equals(ionSpeciesID)) {
                        return atom;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return the ion
     */
    public AtomicIonType getIon() {
        return ion;
    }

    /**
     * @param ion the ion to set
     */
    public void setIon(AtomicIonType ion) {
        this.ion = ion;
    }

    /**
     * Sorts the list in place by state energy, lowest first, then assigns IDs S1, S2 and so on.
     * Example: energies 0.0, 5.2, 1.3 become S1 for 0.0, S2 for 1.3, S3 for 5.2. States without
     * numerical data or energy come after all the others, in their given order.
     */
    public void renumberAtomStateIDs(List<AtomicStateType> states) {
        // The counter starts at 1 so that the lowest-energy state becomes S1.
        int i = 1;

        Collections.sort(states, new Comparator<AtomicStateType>() {

            @Override
            public int compare(AtomicStateType state1, AtomicStateType state2) {
                boolean has1 = state1.getAtomicNumericalData() != null
                        && state1.getAtomicNumericalData().getStateEnergy() != null;
                boolean has2 = state2.getAtomicNumericalData() != null
                        && state2.getAtomicNumericalData().getStateEnergy() != null;
                // When both states have an energy, they fall through to the numeric comparison.
                if (!has1 || !has2) {
                    // When exactly one state has an energy, that state sorts first: has1 false and
                    // has2 true give Boolean.compare(true, false) = 1, so state1 goes after
                    // state2. When both lack an energy, the result is 0, and Collections.sort,
                    // being stable, keeps their given order.
                    return Boolean.compare(has2, has1);
                }
                // The nested value objects are unwrapped to the Double energy, and compareTo then
                // orders the energies ascending.
                Double energy1 = state1.getAtomicNumericalData().getStateEnergy().getValue().getValue();
                Double energy2 = state2.getAtomicNumericalData().getStateEnergy().getValue().getValue();

                return energy1.compareTo(energy2);
            }
        });

        for (AtomicStateType state : states) {
            // Any earlier IDs are overwritten in sorted order, so the IDs end up following the
            // list's new positions.
            state.setStateID("S" + i);
            i++;
        }

    }
}
