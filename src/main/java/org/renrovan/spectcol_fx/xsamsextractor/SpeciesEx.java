package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * It can extract all the information about any species.
 *
 * @param <T> the species type handled by the extractor
 */
public abstract class SpeciesEx<T> {

    protected T species;

    /**
     * Set Species object
     *
     * @param species
     */
    public void setSpecies(T species) {
        this.species = species;
    }

    /**
     * Get Species properties
     *
     * @return species
     */
    public T getSpecies() {
        return species;
    }

    protected Set<T> listSpecies;

    /**
     * Extracts all comments and versions of differents states from particular
     * Species and puts it into a string. The string is composed of xml tags and
     * their values.
     *
     * @param species Species of type speciesName.
     *
     * @return a string with all comments and versions of species found in it.
     */
    public abstract String getSpeciesComment(T species);

    /**
     * Extracts all sources of particular Species.
     *
     * @param species
     * @return collection of sources of particular Species
     */
    public abstract Collection<SourceType> getSources(T species);

    public abstract Collection<MethodType> getMethods(T species);

    /**
     * Get internal States for the specie as a StateMap.
     *
     * @return States
     */
    public abstract StateMap getStates();

    /**
     * Gets a specie by speciesID
     *
     * @param speciesID
     * @param xsams
     * @return Species with defined speciesID
     */
    public abstract Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams);


    /**
     * Get a list of all RadiativeTransitionType for a species
     *
     * @param xsams file reference
     * @return a list of all the radiative transitions of this specie whose lower and upper states are both in the state map
     */
    public List<RadiativeTransitionType> getRadTransitionsForSpecies(XSAMSData xsams){
        // Stays null when the file has no radiative transitions, so callers must tell this apart
        // from an empty list, which means transitions exist but none match.
        List<RadiativeTransitionType> result = null;
        if (RadiativeExtractor.getInstance().hasTransitions(xsams)) {
            List<RadiativeTransitionType> allRadTransitions = xsams.
            getProcesses().
            getRadiative().
            getRadiativeTransitions();
           // Filters with this extractor's state map, so getStates must already hold this species'
           // states. Only molecular lower and upper states can pass the filter.
           result = RadiativeExtractor.getInstance().stripProcessForStates(getStates(), allRadTransitions, 0, null);
        }
        return result;
    }

    /**
     * Tries molecules, then atoms, then particles, and returns the first match, so an ID found in
     * several kinds resolves to the earliest one. Each successful lookup runs twice. Returns null
     * when no kind matches.
     */
    public static Object getSpecies(String speciesID, XSAMSData xsams) {
        if(MoleculeEx.getInstance().getSpeciesFromSpeciesID(speciesID, xsams) != null)
        return MoleculeEx.getInstance().getSpeciesFromSpeciesID(speciesID, xsams);
        if(AtomEx.getInstance().getSpeciesFromSpeciesID(speciesID, xsams) != null){
            // For atoms, the value returned is what AtomEx.getIon gives after this lookup, not the
            // lookup result itself.
            AtomEx.getInstance().getSpeciesFromSpeciesID(speciesID, xsams);
            return AtomEx.getInstance().getIon();
        }
        if(ParticleEx.getInstance().getSpeciesFromSpeciesID(speciesID, xsams) != null)
        return ParticleEx.getInstance().getSpeciesFromSpeciesID(speciesID, xsams);
        return null;

    }

}
