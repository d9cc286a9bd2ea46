package org.renrovan.spectcol_fx.xsamsextractor.notused;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.EvaluationType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.ParticlePropertiesType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Gathers the source and method references of a particle, its mass and the mass evaluations.
 */
public class ParticleEx1 {

    private ParticleEx1() {
    }

    /**
     * Holder idiom: the instance is created lazily and thread-safely when the class is first
     * initialised.
     */
    private static class ParticleEx1Holder {
        private static final ParticleEx1 instance = new ParticleEx1();

    }

    public static ParticleEx1 getInstance() {
        return ParticleEx1Holder.instance;
    }

    /**
     * Returns null for a null particle; otherwise returns a set, which may be empty. Sources come
     * from the particle, then from its mass and each evaluation of that mass, but only when a mass
     * is present.
     */
    public Collection<SourceType> getSources(ParticleType particle) {
        Set<SourceType> sources = null;
        if (particle != null) {
            sources = new HashSet<>();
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
     * obj must be a ParticleType; no fallback is applied, so a null comment is returned as is.
     */
    public String getSpeciesComment(Object obj) {
        return ((ParticleType) obj).getComments();
    }

    /**
     * Mirrors getSources: null for a null particle. Each method reference is cast to MethodType.
     */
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

    /**
     * The first particle with an exactly equal species ID wins. Null is returned for a null ID,
     * absent containers or no match.
     */
    public Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams) {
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
}
