/*
 * Extracts provenance for particle species in parsed XSAMS data: the sources and methods cited by
 * a particle, by its mass and by each evaluation of that mass. It also finds a particle by species
 * ID and builds a state map that holds the particle itself. One shared instance, reached through
 * getInstance, serves all callers. getSources and getMethods each build a fresh HashSet per call,
 * so a reference met at several levels appears once.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.xsams.schema.EvaluationType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.ParticlePropertiesType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

public class ParticleEx extends SpeciesEx<ParticleType> {

    /**
     * Private so that only the holder below creates an instance; listSpecies, inherited from
     * SpeciesEx, starts as an empty HashSet.
     */
    private ParticleEx() {
        listSpecies = new HashSet<>();
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the instance, on the first
     * getInstance call, once and without explicit locking.
     */
    private static class ParticleExHolder {
        private static final ParticleEx instance = new ParticleEx();

    }

    public static ParticleEx getInstance() {
        return ParticleExHolder.instance;
    }

    /**
     * Gathers sources from the particle's own references, its mass and each evaluation of that
     * mass. A null particle yields null rather than an empty set, and a particle without mass
     * yields only its own sources.
     */
    @Override
    public Collection<SourceType> getSources(ParticleType particle) {
        Set<SourceType> sources = null;
        if (particle != null) {
            sources = new HashSet<>();
            // The set returned by the Utils helper replaces the local one, so the result is
            // whatever that helper hands back.
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(particle.getSourceReves()));
            ParticlePropertiesType partProp = particle.getParticleProperties();
            if (partProp != null && partProp.getParticleMass() != null) {
                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(partProp.getParticleMass().getSourceReves()));
                List<EvaluationType> evalList = partProp.getParticleMass().getEvaluations();
                for (EvaluationType eval : evalList) {
                    sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(eval.getSourceReves()));
                }
                return sources;
            }
        }
        return sources;
    }

    /**
     * No fallback is applied, so a null comment is returned as is.
     */
    @Override
    public String getSpeciesComment(ParticleType particle) {
        return particle.getComments();
    }

    /**
     * Same walk as getSources, over method references, and a null particle again gives null. Each
     * reference is cast to MethodType, so a reference of any other type throws ClassCastException.
     */
    @Override
    public Collection<MethodType> getMethods(ParticleType particle) {
        Set<MethodType> methods = null;
        if (particle != null) {
            methods = new HashSet<>();
            methods = Utils.addMethodIfNotNull(methods, (MethodType) particle.getMethodRef());
            ParticlePropertiesType partProp = particle.getParticleProperties();
            if (partProp != null && partProp.getParticleMass() != null) {
                methods = Utils.addMethodIfNotNull(methods, (MethodType) partProp.getParticleMass().getMethodRef());
                List<EvaluationType> evalList = partProp.getParticleMass().getEvaluations();
                for (EvaluationType eval : evalList) {
                    methods = Utils.addMethodIfNotNull(methods, (MethodType) eval.getMethodRef());
                }
                return methods;
            }
        }
        return methods;
    }

    @Override
    public Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams) {
        // Linear scan that returns the first particle whose species ID equals the argument; a null
        // ID returns null without scanning.
        if (speciesID != null && xsams.getSpecies() != null && xsams.getSpecies().getParticles() != null && xsams.getSpecies().getParticles().getParticles() != null) {
            List<ParticleType> particles = xsams.getSpecies().getParticles().getParticles();
            for (ParticleType particle : particles) {
                if (speciesID.equals(particle.getSpeciesID())) {
                    return particle; // Found !
                }
            }
        }
        return null; //Not Found !
    }

    /**
     * A particle has no internal states: the map holds the particle itself, keyed by its species
     * ID.
     */
    @Override
    public StateMap getStates() {
        return new StateMap(species);
    }

    /**
     * Counterpart of renumberMolStateIDs and renumberAtomStateIDs. A particle has no states to
     * renumber, and its species ID is left as it is.
     */
    public void renumberPartStateIDs(ParticleType particle) {
    }
}
