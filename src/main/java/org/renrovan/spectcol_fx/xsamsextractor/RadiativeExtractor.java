/*
 * Gathers radiative transitions from XSAMS data, together with the functions, methods and sources
 * they reference, and reduces or splits those transitions by species. A single shared instance is
 * reached through getInstance. stripProcessForStates keeps the transitions whose lower and upper
 * states are both in a state map. handleSet then stores the kept list in a ReducedData as a new
 * Radiative block and merges the sets built by getProcessSources, getProcessMethods and
 * getProcessFunctions into the sets the data already holds. splitByRadTransInitialSpecies groups
 * the file's transitions by species and passes each species ID to reduceForSpecies.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.spectcol_fx.bean.ReducedData;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.BroadeningType;
import org.renrovan.xsams.schema.DataFuncType;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.EnergyWavelengthType;
import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.LineshapeType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.Radiative;
import org.renrovan.xsams.schema.RadiativeTransitionProbabilityType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.SatelliteLineProperties;
import org.renrovan.xsams.schema.ShiftingType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.SpeciesType;
import org.renrovan.xsams.schema.WlType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * It extracts all Radiative information from a XSAMS file.
 *
 */
public class RadiativeExtractor extends ProcessEx<RadiativeTransitionType> {

    /**
     * Private so that the holder's instance is the only one, and callers go through getInstance.
     */
    private RadiativeExtractor() {

    }

    private static class RadiativeExtractorHolder {

        /**
         * Created once, when the first getInstance call loads the holder class, so every later
         * call returns the same object.
         */
        private static final RadiativeExtractor instance = new RadiativeExtractor();
    }

    /**
     * Every caller shares this one extractor, so it keeps no per-call state of its own.
     */
    public static RadiativeExtractor getInstance() {
        return RadiativeExtractorHolder.instance;
    }

    /**
     * Get information about whether process has some transitions in the file.
     *
     * @param xsams
     * @return If the process has transitions.
     */
    public boolean hasTransitions(XSAMSData xsams) {
        try {
            // A missing level anywhere in the chain (no processes, no radiative block or a null
            // transition list) throws NullPointerException, which is reported as false, and so is
            // an empty list. The result is true only when at least one transition is present.
            return xsams.getProcesses().getRadiative().getRadiativeTransitions().isEmpty() ? false : true;
        } catch (NullPointerException e) {

            return false;
        }
    }

    /**
     * Collects, across all given transitions, each lineshape's function reference and the
     * functions found in lineshape and shifting parameters. A null list yields an empty set, never
     * null.
     */
    @Override
    public Collection<FunctionType> getProcessFunctions(List<RadiativeTransitionType> radTrans) {

        // A HashSet, so a function reached from several transitions is kept once, as judged by
        // equals and hashCode.
        Set<FunctionType> functions = new HashSet<>();
        FunctionExtractor fExtractor = FunctionExtractor.getInstance();
        if (radTrans != null) {
            for (RadiativeTransitionType transition : radTrans) {
                // Each helper receives the running set and returns it after adding to it, and the
                // returned reference replaces the local one.
                functions = getFunctionBroadenings(functions, fExtractor, transition);
                functions = getFunctionShiftings(functions, fExtractor, transition);
            }

        }
        return functions;
    }

    /**
     * Adds the functions that FunctionExtractor finds in each shifting's parameters. A transition
     * with no shifting list leaves the set unchanged.
     */
    private Set<FunctionType> getFunctionShiftings(Set<FunctionType> functions, FunctionExtractor fExtractor, RadiativeTransitionType transition) {
        if (transition.getShiftings() != null) {
            List<ShiftingType> shiftings = transition.getShiftings();
            for (ShiftingType shifting : shiftings) {
                functions = Utils.addAllFunctionsIfNotNull(functions, fExtractor.getFunctionsDataFunc(shifting.getShiftingParameters()));
            }
        }
        return functions;
    }

    private Set<FunctionType> getFunctionBroadenings(Set<FunctionType> functions, FunctionExtractor fExtractor, RadiativeTransitionType transition) {
        if (transition.getBroadenings() != null) {
            List<BroadeningType> broadenings = transition.getBroadenings();
            for (BroadeningType broadening : broadenings) {
                if (broadening.getLineshapes() != null) {
                    List<LineshapeType> lineshapes = broadening.getLineshapes();
                    for (LineshapeType lineshape : lineshapes) {
                        // The lineshape's function reference is held as an Object and is cast to
                        // FunctionType before it is added.
                        functions = Utils.addFunctionIfNotNull(functions, (FunctionType) lineshape.getFunctionRef());
                        // Besides the direct reference, functions named inside the lineshape
                        // parameters are collected through FunctionExtractor.
                        functions = Utils.addAllFunctionsIfNotNull(functions, fExtractor.getFunctionsDataFunc(lineshape.getLineshapeParameters()));
                    }

                }
            }

        }
        return functions;
    }

    /**
     * Gathers method references from every part of each transition: the transition itself, its
     * energy/wavelength block, its probabilities, its satellite lines and its broadenings. Null
     * input gives an empty set.
     */
    @Override
    public Collection<MethodType> getProcessMethods(List<RadiativeTransitionType> transitions) {

        Set<MethodType> methods = new HashSet<>();
        MethodsExtractor mExtractor = MethodsExtractor.getInstance();
        if (transitions != null) {
            for (RadiativeTransitionType transition : transitions) {
                // The transition's own method reference is an Object, cast to MethodType before it
                // is added.
                methods = Utils.addMethodIfNotNull(methods, (MethodType) transition.getMethodRef());
                methods = getMethodsEnergyWavelength(methods, mExtractor, transition);
                methods = getMethodsProbabilities(methods, mExtractor, transition);
                methods = getMethodsSatelliteLines(methods, mExtractor, transition);
                methods = getMethodsBroadenings(methods, transition);
            }

        }

        return methods;
    }

    /**
     * For the energy/wavelength block, adds the block's own method reference and then the methods
     * that MethodsExtractor reports for each frequency, energy, wavelength and wavenumber. Each of
     * the four lists is skipped when it is null, and a missing block leaves the set unchanged.
     */
    private Set<MethodType> getMethodsEnergyWavelength(Set<MethodType> methods, MethodsExtractor mExtractor, RadiativeTransitionType transition) {
        if (transition.getEnergyWavelength() != null) {
            EnergyWavelengthType wav = transition.getEnergyWavelength();
            methods = Utils.addMethodIfNotNull(methods, (MethodType) wav.getMethodRef());
            if (wav.getFrequencies() != null) {
                List<DataType> freqs = wav.getFrequencies();
                for (DataType freq : freqs) {
                    methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(freq));
                }
            }
            if (wav.getEnergies() != null) {
                List<DataType> energies = wav.getEnergies();
                for (DataType energy : energies) {
                    methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(energy));
                }
            }
            if (wav.getWavelengths() != null) {
                List<WlType> wavelengths = wav.getWavelengths();
                for (WlType wavelength : wavelengths) {
                    methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(wavelength));
                }
            }
            if (wav.getWavenumbers() != null) {
                List<DataType> wavenumbers = wav.getWavenumbers();
                for (DataType wavenumber : wavenumbers) {
                    methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(wavenumber));
                }
            }
        }
        return methods;
    }

    /**
     * Each probability entry contributes its own method reference plus the methods found in each
     * of its seven quantities, from transition probability A through the effective Landé factor.
     */
    private Set<MethodType> getMethodsProbabilities(Set<MethodType> methods, MethodsExtractor mExtractor, RadiativeTransitionType transition) {
        if (transition.getProbabilities() != null) {
            List<RadiativeTransitionProbabilityType> probs = transition.getProbabilities();
            for (RadiativeTransitionProbabilityType prob : probs) {
                methods = Utils.addMethodIfNotNull(methods, (MethodType) prob.getMethodRef());
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getTransitionProbabilityA()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getOscillatorStrength()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getLineStrength()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getWeightedOscillatorStrength()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getLog10WeightedOscillatorStrength()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getIdealisedIntensity()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(prob.getEffectiveLandeFactor()));
            }
        }
        return methods;
    }

    /**
     * Satellite lines contribute the methods of their branching ratio and of their collisional and
     * dielectronic intensity factors.
     */
    private Set<MethodType> getMethodsSatelliteLines(Set<MethodType> methods, MethodsExtractor mExtractor, RadiativeTransitionType transition) {
        if (transition.getSatelliteLines() != null) {
            List<SatelliteLineProperties> lines = transition.getSatelliteLines();
            for (SatelliteLineProperties line : lines) {
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(line.getBranchingRatio()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(line.getCollisionalIntensityFactor()));
                methods = Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(line.getDielectronicIntensityFactor()));
            }
        }
        return methods;
    }

    /**
     * Broadenings are read directly rather than through MethodsExtractor. This takes the
     * broadening's method reference, each lineshape's method reference and each lineshape
     * parameter's method reference, at all three levels.
     */
    private Set<MethodType> getMethodsBroadenings(Set<MethodType> methods, RadiativeTransitionType transition) {
        if (transition.getBroadenings() != null) {
            List<BroadeningType> broadenings = transition.getBroadenings();
            for (BroadeningType broadening : broadenings) {
                methods = Utils.addMethodIfNotNull(methods, (MethodType) broadening.getMethodRef());
                if (broadening.getLineshapes() != null) {
                    List<LineshapeType> lineshapes = broadening.getLineshapes();
                    for (LineshapeType lineshape : lineshapes) {
                        methods = Utils.addMethodIfNotNull(methods, (MethodType) lineshape.getMethodRef());

                        if (lineshape.getLineshapeParameters() != null) {
                            List<DataFuncType> lsParameters = lineshape.getLineshapeParameters();
                            for (DataFuncType lsParameter : lsParameters) {
                                methods = Utils.addMethodIfNotNull(methods, (MethodType) lsParameter.getMethodRef());
                            }
                        }
                    }

                }
            }
        }
        return methods;
    }

    /**
     * Mirrors getProcessMethods for source references: the transition's own references first, then
     * energy/wavelength, probabilities, satellite lines and broadenings. Null input gives an empty
     * set.
     */
    @Override
    public Collection<SourceType> getProcessSources(List<RadiativeTransitionType> transitions) {

        Set<SourceType> sources = new HashSet<>();
        if (transitions != null) {
            for (RadiativeTransitionType transition : transitions) {
                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(transition.getSourceReves()));
                sources = getSourceEnergyWavelength(sources, transition);
                // getInstance returns the same shared instance on every iteration, so fetching it
                // inside the loop creates nothing new.
                SourcesExtractor sExtractor = SourcesExtractor.getInstance();
                sources = getSourceProbabilities(sources, transition, sExtractor);
                sources = getSourcesSatelliteLines(sources, transition, sExtractor);
                sources = getSourcesBroadenings(sources, transition);
            }

        }
        return sources;
    }

    /**
     * Reads source references straight from the block and from each frequency, energy, wavelength
     * and wavenumber entry, without going through SourcesExtractor. Null lists are skipped.
     */
    private Set<SourceType> getSourceEnergyWavelength(Set<SourceType> sources, RadiativeTransitionType transition) {
        if (transition.getEnergyWavelength() != null) {
            EnergyWavelengthType wav = transition.getEnergyWavelength();
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(wav.getSourceReves()));
            if (wav.getFrequencies() != null) {
                List<DataType> freqs = wav.getFrequencies();
                for (DataType freq : freqs) {
                    sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(freq.getSourceReves()));
                }
            }
            if (wav.getEnergies() != null) {
                List<DataType> es = wav.getEnergies();
                for (DataType e : es) {
                    sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(e.getSourceReves()));
                }
            }
            if (wav.getWavelengths() != null) {
                List<WlType> ws = wav.getWavelengths();
                for (WlType w : ws) {
                    sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(w.getSourceReves()));
                }
            }
            if (wav.getWavenumbers() != null) {
                List<DataType> ws = wav.getWavenumbers();
                for (DataType w : ws) {
                    sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(w.getSourceReves()));
                }
            }
        }
        return sources;
    }

    /**
     * Source references are taken from each broadening, from each of its lineshapes and from each
     * lineshape parameter.
     */
    private Set<SourceType> getSourcesBroadenings(Set<SourceType> sources, RadiativeTransitionType transition) {
        if (transition.getBroadenings() != null) {
            List<BroadeningType> broadenings = transition.getBroadenings();
            for (BroadeningType broadening : broadenings) {
                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(broadening.getSourceReves()));
                if (broadening.getLineshapes() != null) {
                    List<LineshapeType> lineshapes = broadening.getLineshapes();
                    for (LineshapeType lineshape : lineshapes) {
                        sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(lineshape.getSourceReves()));

                        if (lineshape.getLineshapeParameters() != null) {
                            List<DataFuncType> lsParameters = lineshape.getLineshapeParameters();
                            for (DataFuncType lsParameter : lsParameters) {
                                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(lsParameter.getSourceReves()));
                            }
                        }
                    }

                }
            }
        }
        return sources;
    }

    /**
     * SourcesExtractor.getDataType returns null both for a missing quantity and for one with no
     * source references.
     */
    private Set<SourceType> getSourcesSatelliteLines(Set<SourceType> sources, RadiativeTransitionType transition, SourcesExtractor sExtractor) {
        if (transition.getSatelliteLines() != null) {
            List<SatelliteLineProperties> lines = transition.getSatelliteLines();
            for (SatelliteLineProperties line : lines) {
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(line.getBranchingRatio()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(line.getCollisionalIntensityFactor()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(line.getDielectronicIntensityFactor()));
            }
        }
        return sources;
    }

    /**
     * Covers the same seven quantities as getMethodsProbabilities, plus the probability entry's
     * own source references.
     */
    private Set<SourceType> getSourceProbabilities(Set<SourceType> sources, RadiativeTransitionType transition, SourcesExtractor sExtractor) {
        if (transition.getProbabilities() != null) {
            List<RadiativeTransitionProbabilityType> probs = transition.getProbabilities();
            for (RadiativeTransitionProbabilityType prob : probs) {
                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(prob.getSourceReves()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getTransitionProbabilityA()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getOscillatorStrength()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getLineStrength()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getWeightedOscillatorStrength()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getLog10WeightedOscillatorStrength()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getIdealisedIntensity()));
                sources = Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(prob.getEffectiveLandeFactor()));
            }
        }
        return sources;
    }

    /**
     * Keeps a transition only when both its lower and upper state references are
     * MolecularStateType objects whose state IDs are keys of the given map. Any other state type
     * leaves the match false, so such transitions are dropped. For example, a lower ID found in
     * the map with an upper ID absent drops the transition. A null input list returns null, not an
     * empty list, and kept transitions stay in input order.
     */
    @Override
    public List<RadiativeTransitionType> stripProcessForStates(StateMap states, List<RadiativeTransitionType> radTransitions, int reactantIndex, String comment) {

        List<RadiativeTransitionType> myRadTransitions = null;
        if (radTransitions != null) {
            myRadTransitions = new ArrayList<>();
            for (RadiativeTransitionType radTransition : radTransitions) {
                boolean lowerStateFound = false;
                String iStateID = null;

                // State references are held as Object, so their type is checked before the state
                // ID is read.
                Object initObj = radTransition.getLowerStateRef();
                if (initObj != null && initObj instanceof MolecularStateType) {
                    iStateID = ((MolecularStateType) initObj).getStateID();

                    lowerStateFound = states.containsKey(iStateID);
                }

                String fStateID = null;
                Object finalObj = radTransition.getUpperStateRef();
                boolean upperStateFound = false;
                if (finalObj != null && finalObj instanceof MolecularStateType) {
                    fStateID = ((MolecularStateType) finalObj).getStateID();
                    upperStateFound = states.containsKey(fStateID);

                }

                if (lowerStateFound && upperStateFound) {
                    myRadTransitions.add(radTransition);
                }
            }
        }
        return myRadTransitions;
    }

    /**
     * Creates RadiativeType object and add to ReducedData
     *
     * @param res
     * @param species
     * @param data
     */
    @Override
    protected void handleSet(List res, SpeciesType species, ReducedData data) {
        List<RadiativeTransitionType> reducedRadTrans = (List<RadiativeTransitionType>) res;
        // A null or empty result leaves the ReducedData untouched, so no empty Radiative block is
        // written.
        if (reducedRadTrans != null && !reducedRadTrans.isEmpty()) {
            Radiative radiative = new Radiative();
            radiative.getRadiativeTransitions().addAll(reducedRadTrans);

            // Replaces the Radiative block in data.getProcesses() with one holding only the
            // reduced transitions.
            data.getProcesses().setRadiative(radiative);
            // Sources, methods and functions are recomputed from the reduced list alone and merged
            // into the sets the data already holds, so references used only by dropped transitions
            // are not added.
            data.setSourceSet(Utils.addAllSourcesIfNotNull(data.getSourceSet(), getProcessSources(reducedRadTrans)));
            data.setMethodSet(Utils.addAllMethodsIfNotNull(data.getMethodSet(), getProcessMethods(reducedRadTrans)));
            data.setFunctionSet(Utils.addAllFunctionsIfNotNull(data.getFunctionSet(), getProcessFunctions(reducedRadTrans)));

        }
    }

    /**
     * This function returns a List of XSAMSData objects, one for each specie
     * found in the radiative transitions (by species reference or by the
     * species of the upper state).
     *
     * @param xsams
     * @return one XSAMSData object reduced for each specie
     */
    public List<XSAMSData> splitByRadTransInitialSpecies(XSAMSData xsams) {

        // Stays empty when the file has no radiative transitions.
        List<XSAMSData> groups = new ArrayList<>();

        if (hasTransitions(xsams)) {
            // Holds distinct species objects, so a species reached from several transitions is
            // grouped once. The iteration order of this HashSet, not the transition order, decides
            // the order of the returned list.
            Set<Object> species = new HashSet<>();
            List<RadiativeTransitionType> transitions = xsams.getProcesses().getRadiative().getRadiativeTransitions();
            for (RadiativeTransitionType transition : transitions) {
                // A direct species reference is used when present. The upper state is consulted
                // only when that reference is missing.
                if (transition.getSpeciesRef() != null) {
                    species.add(transition.getSpeciesRef());
                } else {
                    Object obj = null;
                    if (transition.getUpperStateRef()
                            instanceof MolecularStateType) {
                        // For a molecular upper state, the molecule holding that state is looked
                        // up in the file.
                        obj = MoleculeEx.getInstance().getSpeciesFromMolStates(transition.getUpperStateRef(), xsams);
                    } if (transition.getUpperStateRef()
                            instanceof AtomicStateType) {
                        // The atom is found, and the ion holding the state (stored by the lookup) is the species.
                        obj = AtomEx.getInstance().getSpeciesFromAtomStates(transition.getUpperStateRef(), xsams) != null ? AtomEx.getInstance().getIon() : null;
                    }

                    // Upper states of other types, or failed lookups, leave obj null, and that
                    // transition contributes no species.
                    if (obj != null) {
                        species.add(obj);
                    }
                }
            }
            if (!species.isEmpty()) {
                for (Object specie : species) {
                    // Each species is reduced by its ID with a null third argument. A species
                    // object that getSpeciesID does not recognise passes a null ID.
                    groups.add(reduceForSpecies(getSpeciesID(specie), xsams, null));
                }

            }
        }

        return groups;

    }

    /**
     * Returns the species ID of a molecule, an atomic ion or a particle. Null or any other type
     * yields null.
     */
    private String getSpeciesID(Object specie) {
        if (specie != null) {
            if (specie instanceof MoleculeType) {
                MoleculeType molecule = (MoleculeType) specie;
                return molecule.getSpeciesID();
            }
            if (specie instanceof AtomicIonType) {
                AtomicIonType ion = (AtomicIonType) specie;
                return ion.getSpeciesID();
            }
            if (specie instanceof ParticleType) {
                ParticleType particle = (ParticleType) specie;
                return particle.getSpeciesID();
            }
        }

        return null;
    }

    /**
     * Returns the state ID of a molecular or atomic state, and null for null or any other type.
     */
    public String getStateId(Object state) {
        if (state != null) {
            if (state instanceof MolecularStateType) {
                MolecularStateType molState = (MolecularStateType) state;
                return molState.getStateID();
            }
            if (state instanceof AtomicStateType) {
                AtomicStateType atomicState = (AtomicStateType) state;
                return atomicState.getStateID();
            }
        }

        return null;
    }

}
