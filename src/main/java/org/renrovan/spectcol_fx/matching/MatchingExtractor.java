/*
 * Merges a collisional-rate XSAMS dataset with a radiative dataset of the same kind of species. It
 * keeps only collisions whose states of that species all find an equal state in the radiative
 * data. combineXsams clones both inputs, builds species extractors by ID and calls getCollisions.
 * getCollisions rebuilds each qualifying collision so its matched references point at the
 * radiative species and its states, records every matched state, and trims the cloned radiative
 * data to transitions between those states. combineXsams then builds a new document from those
 * collisions, the radiative species and the other species, sources, methods and functions they
 * need, while removeUnusedStates separately trims one species' states and transitions to a chosen
 * list of state IDs.
 */
package org.renrovan.spectcol_fx.matching;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.FabriqueSpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.ParticleEx;
import org.renrovan.spectcol_fx.xsamsextractor.RadiativeExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SourcesExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.StateMap;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.Atoms;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.Collisions;
import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.Functions;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.Methods;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.Molecules;
import org.renrovan.xsams.schema.ObjectFactory;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.Particles;
import org.renrovan.xsams.schema.ProcessesType;
import org.renrovan.xsams.schema.Radiative;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.Sources;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.SpeciesType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Holds no instance fields, so one shared instance serves all callers; the state that changes
 * during a run lives in the arguments and in singletons such as EnergyTableFactory and AtomEx.
 */
public class MatchingExtractor {



    /**
     * Private so the only instance is the one getInstance hands out.
     */
    private MatchingExtractor(){}

    /**
     * The nested holder class is loaded, and the instance created, only when getInstance first
     * reads it.
     */
    private static class MatchingExtractorHolder {
        private static final MatchingExtractor instance = new MatchingExtractor();
    }

    public static MatchingExtractor getInstance() {
        return MatchingExtractorHolder.instance;
    }

    /**
     * Returns the collisions of colXsams rebuilt against transSpecies, or an empty list when the
     * two species differ in class or no radiative transitions remain after trimming. As a side
     * effect it replaces the Radiative element of transXsams with the trimmed transitions and
     * removes unmatched states from transSpecies' species.
     */
    public List<CollisionalTransitionType> getCollisions(XSAMSData colXsams, XSAMSData transXsams,
                                                         SpeciesEx<?> colSpecies, SpeciesEx<?> transSpecies, CaseType selectedCase, List<String> unSelectedQNs) {
        // Creates the replacement SpeciesStateRefType objects for matched references.
        ObjectFactory factory = new ObjectFactory();
        // Requires colXsams to have Processes with Collisions; neither is checked for null before
        // use.
        List<CollisionalTransitionType> collisions = colXsams.getProcesses().getCollisions().getCollisionalTransitions();
        List<CollisionalTransitionType> newCollisions = new ArrayList<>();

        // Every matched reference is pointed at this radiative species object, so rebuilt
        // collisions refer to the radiative dataset's species instead of the rate dataset's.
        Object eParentObj = transSpecies.getSpecies();

        // Only the runtime classes are compared: two molecules pass and a molecule against an atom
        // fails, whatever their IDs or formulas.
        if (!isMatched(colSpecies.getSpecies(), transSpecies.getSpecies())) {
            return newCollisions;
        }

        // For a molecule, auxiliary states are left out here, so a collision state can only match
        // a non-auxiliary radiative state.
        List<Object> energyStates = getEnergyStates(transSpecies);

        boolean foundTarget = false;

        CollisionalTransitionType newCollision = null;
        List<SpeciesStateRefType> reactants = null;
        List<SpeciesStateRefType> inter = null;
        List<SpeciesStateRefType> products = null;
        Object targetState = null;
        Object targetSpecies = null;

        // Gathers, across all collisions, each radiative state that some reference matched; after
        // the loop it decides which states and radiative transitions survive, and a set counts a
        // state matched by several collisions once.
        Set<Object> foundEnergyList = new HashSet<>();

        // Example: reactants [M in state a, e], products [M in state b]; a and b both match
        // radiative states A and B, e is copied, found ends as [true] and the collision is kept
        // with references to A and B.
        for (CollisionalTransitionType collision : collisions) {
            // A fresh transition is built for every input collision and only added to
            // newCollisions if it qualifies; otherwise it is discarded along with any references
            // added to it.
            newCollision = new CollisionalTransitionType();
            reactants = collision.getReactants();
            inter = collision.getIntermediateStates();
            products = collision.getProducts();

            int numReactants = reactants.size();
            int numInter = inter.size();
            int numProducts = products.size();


            // The first reactant is treated as the target species; an empty reactant list makes
            // get(0) throw IndexOutOfBoundsException.
            targetState = reactants.get(0).getStateRef();
            targetSpecies = reactants.get(0).getSpeciesRef();
            // Collisions whose first reactant is not a molecule are skipped entirely and never
            // reach the result.
            if (targetSpecies instanceof MoleculeType) {
                boolean lookForOther = false;
                // Reset for each collision so a match from the previous collision cannot carry
                // over.
                foundTarget = false;

                //match the state of the first reactant against the energy states
                if (targetState != null) {
                    // The first equal energy state wins, so each collision reference yields at
                    // most one new reference even if several radiative states compare equal under
                    // selectedCase.
                    for (Object energyState : energyStates) {
                        if (Matcher.equalStates(targetState, energyState, selectedCase)) {
                            foundTarget = true;
                            SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                            newRef.setStateRef(energyState);
                            newRef.setSpeciesRef(eParentObj);
                            newCollision.getReactants().add(newRef);
                            foundEnergyList.add(energyState);
                            break;
                        }
                    }

                }


                // caseType comes from the rate molecule and is used only to look up energy tables
                // for removeQnValue; the comparisons themselves use selectedCase.
                MoleculeType molecule = (MoleculeType) targetSpecies;
                CaseType caseType = EnergyTableFactory.getInstance().getMoleculeCaseType(molecule, 0, 0);
                // With a null or unmatched first-reactant state the collision is dropped without
                // inspecting its other references.
                if (foundTarget) {
                    // Holds one entry per later reference to the target species; a single false
                    // rejects the collision.
                    List<Boolean> found = new ArrayList<>();

                    //find matching energy states for the other references to the target species
                    for (int i = 1; i < numReactants; i++) {
                        // References to other species fail this equals test and are copied
                        // unchanged into the new collision.
                        if (targetSpecies.equals(reactants.get(i).getSpeciesRef())) {
                            lookForOther = true;
                            boolean foundOther = false;
                            Object state = reactants.get(i).getStateRef();
                            // For each name in unSelectedQNs, removeQnValue is called on the
                            // energy table EnergyTableFactory returns for this state and caseType
                            // before the comparison; the cast assumes the target molecule's states
                            // are MolecularStateType.
                            for (String columnName : unSelectedQNs) {
                                EnergyTableFactory.getInstance().
                                        getMolEnergyTable(caseType, (MolecularStateType) state).removeQnValue(columnName);
                            }

                            // Same first-match rule as for the first reactant.
                            for (Object energyState : energyStates) {
                                if (Matcher.equalStates(state, energyState, selectedCase)) {
                                    foundOther = true;
                                    SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                                    newRef.setStateRef(energyState);
                                    newRef.setSpeciesRef(eParentObj);
                                    newCollision.getReactants().add(newRef);
                                    foundEnergyList.add(energyState);
                                    break;
                                }
                            }

                            found.add(foundOther);
                        } else {
                            // Adds the same reference object from the input collision, so both
                            // collisions share it.
                            newCollision.getReactants().add(collision.getReactants().get(i));
                        }
                    }

                    // Intermediate states use the same rule, starting at index 0 since none were
                    // handled yet.
                    for (int i = 0; i < numInter; i++) {
                        if (targetSpecies.equals(inter.get(i).getSpeciesRef())) {
                            lookForOther = true;
                            boolean foundOther = false;
                            Object state = inter.get(i).getStateRef();
                            for (String columnName : unSelectedQNs) {
                                EnergyTableFactory.getInstance().
                                        getMolEnergyTable(caseType, (MolecularStateType) state).removeQnValue(columnName);
                            }
                            for (Object energyState : energyStates) {
                                if (Matcher.equalStates(state, energyState, selectedCase)) {
                                    foundOther = true;
                                    SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                                    newRef.setStateRef(energyState);
                                    newRef.setSpeciesRef(eParentObj);
                                    newCollision.getIntermediateStates().add(newRef);
                                    foundEnergyList.add(energyState);
                                    break;
                                }
                            }

                            found.add(foundOther);
                        } else {
                            newCollision.getIntermediateStates().add(collision.getIntermediateStates().get(i));
                        }
                    }

                    // Products use the same rule; a collision whose target appears only as a
                    // product still needs every such product state matched.
                    for (int i = 0; i < numProducts; i++) {
                        if (targetSpecies.equals(products.get(i).getSpeciesRef())) {
                            lookForOther = true;
                            boolean foundOther = false;
                            Object state = products.get(i).getStateRef();
                            for (String columnName : unSelectedQNs) {
                                EnergyTableFactory.getInstance().
                                        getMolEnergyTable(caseType, (MolecularStateType) state).removeQnValue(columnName);
                            }
                            for (Object energyState : energyStates) {
                                if (Matcher.equalStates(state, energyState, selectedCase)) {
                                    foundOther = true;
                                    SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                                    newRef.setStateRef(energyState);
                                    newRef.setSpeciesRef(eParentObj);
                                    newCollision.getProducts().add(newRef);
                                    foundEnergyList.add(energyState);
                                    break;
                                }
                            }

                            found.add(foundOther);
                        } else {
                            newCollision.getProducts().add(collision.getProducts().get(i));
                        }
                    }


                    // Keeps the collision only if the target species appears at least once more
                    // and every such appearance matched; a collision with the target only as first
                    // reactant leaves lookForOther false and is dropped.
                    if (lookForOther && !found.contains(false)) {
                        // Copies the descriptive fields and the ID, so each output collision
                        // carries the same ID as its source.
                        newCollision.setComments(collision.getComments());
                        newCollision.setDataSets(collision.getDataSets());
                        newCollision.setMethodRef(collision.getMethodRef());
                        newCollision.setProcessClass(collision.getProcessClass());
                        newCollision.setThreshold(collision.getThreshold());
                        // SourceReves is a live list getter, so the references are appended rather
                        // than set.
                        newCollision.getSourceReves().addAll(collision.getSourceReves());
                        newCollision.setId(collision.getId());
                        newCollisions.add(newCollision);
                    }
                }
            }
        }

        //radiative transition
        List<RadiativeTransitionType> reducedRad = removeUnmatchedStates(foundEnergyList, transSpecies,
                transXsams, selectedCase);
        // The trimming works on a clone of transXsams; an empty result means no matched state or
        // no surviving transition, and then even already built collisions are discarded by
        // returning a new empty list.
        if (reducedRad == null || reducedRad.isEmpty()) {
            System.out.println(reducedRad);
            System.out.println("Rad Trans does not match");
            return new ArrayList<>();
        }

        // Replaces the Radiative element of transXsams itself, not a clone; combineXsams relies on
        // this when it later reads einsteinParent's radiative transitions.
        Radiative radiative = new Radiative();
        radiative.getRadiativeTransitions().addAll(reducedRad);
        transXsams.getProcesses().setRadiative(radiative);


        return newCollisions;

    }

    /**
     * Matches the first-reactant state against states and, on the first equal one, appends a
     * reference to newCollision's reactants and records the state in foundEnergyList; returns
     * whether a match was found. targetState is cast to MolecularStateType first, so a
     * non-molecular state throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private boolean findSameEnergyTarget(Object transSpecies, ObjectFactory factory,
                                         List<?>states, CollisionalTransitionType newCollision, Object targetState, Set<Object> foundEnergyList, CaseType selectedCase) {

        boolean foundTarget = false;

        if (targetState != null) {
            MolecularStateType molecularState = (MolecularStateType) targetState;
            for (Object energyState : states) {
                if (Matcher.equalStates(targetState, energyState,selectedCase)) {
                    foundTarget = true;
                    SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                    newRef.setStateRef(energyState);
                    newRef.setSpeciesRef(transSpecies);
                    newCollision.getReactants().add(newRef);
                    foundEnergyList.add(energyState);
                    break;
                }
            }

        }
        return foundTarget;

    }

    /**
     * Product counterpart of the inline loop: target-species products are matched against states
     * and the outcome appended to found, other products copied unchanged. lookForOther arrives by
     * value, so a caller sees the update only through the return value; energy tables are not
     * touched here.
     */
    @SuppressWarnings("unchecked")
    private boolean findSameEnergyProd(Object transSpecies, ObjectFactory factory,
                                       List<?> states, CollisionalTransitionType newCollision,  Set<Object> foundEnergyList,
                                       CollisionalTransitionType collision, List<Boolean> found, boolean lookForOther, CaseType selectedCase) {

        Object targetSpecies =   collision.getReactants().get(0).getSpeciesRef();
        List<SpeciesStateRefType> products = collision.getProducts();
        for (int i = 0; i < products.size(); i++) {
            if (targetSpecies.equals(products.get(i).getSpeciesRef())) {
                lookForOther = true;
                boolean foundOther = false;
                Object state = products.get(i).getStateRef();
                for (Object energyState : states) {
                    if (Matcher.equalStates(state, energyState,selectedCase)) {
                        foundOther = true;
                        SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                        newRef.setStateRef(energyState);
                        newRef.setSpeciesRef(transSpecies);
                        newCollision.getProducts().add(newRef);
                        foundEnergyList.add(energyState);
                        break;
                    }
                }

                found.add(foundOther);
            } else {
                newCollision.getProducts().add(collision.getProducts().get(i));
            }
        }
        return lookForOther;
    }

    /**
     * Intermediate-state counterpart of the product helper, with the same handling of found,
     * lookForOther and non-target references.
     */
    @SuppressWarnings("unchecked")
    private boolean findSameEnergyInt(Object transSpecies, ObjectFactory factory,
                                      List<?> states, CollisionalTransitionType newCollision, Set<Object> foundEnergyList ,
                                      CollisionalTransitionType collision, List<Boolean> found, boolean lookForOther, CaseType selectedCase) {

        Object targetSpecies = collision.getReactants().get(0).getSpeciesRef();
        List<SpeciesStateRefType> inter = collision.getIntermediateStates();
        for (int i = 0; i < inter.size(); i++) {
            if (targetSpecies.equals(inter.get(i).getSpeciesRef())) {
                lookForOther = true;
                boolean foundOther = false;
                Object state = inter.get(i).getStateRef();

                for (Object energyState : states) {
                    if (Matcher.equalStates(state, energyState, selectedCase)) {
                        foundOther = true;
                        SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                        newRef.setStateRef(energyState);
                        newRef.setSpeciesRef(transSpecies);
                        newCollision.getIntermediateStates().add(newRef);
                        foundEnergyList.add(energyState);
                        break;
                    }
                }

                found.add(foundOther);
            } else {
                newCollision.getIntermediateStates().add(collision.getIntermediateStates().get(i));
            }
        }

        return lookForOther;
    }

    /**
     * Reactant counterpart, starting at index 1 because the first reactant is the target itself
     * and is matched by findSameEnergyTarget.
     */
    @SuppressWarnings("unchecked")
    private boolean findSameEnergyReact(Object transSpecies, ObjectFactory factory,
                                        List<?> states, CollisionalTransitionType newCollision, Set<Object> foundEnergyList,
                                        CollisionalTransitionType collision, List<Boolean> found, boolean lookForOther, CaseType selectedCase) {

        List<SpeciesStateRefType> reactants = collision.getReactants();
        Object targetSpecies = reactants.get(0).getSpeciesRef();
        for (int i = 1; i < reactants.size(); i++) {
            if (targetSpecies.equals(reactants.get(i).getSpeciesRef())) {
                lookForOther = true;
                boolean foundOther = false;
                Object state = reactants.get(i).getStateRef();

                for (Object energyState : states) {
                    if (Matcher.equalStates(state, energyState, selectedCase)) {
                        foundOther = true;
                        SpeciesStateRefType newRef = factory.createSpeciesStateRefType();
                        newRef.setStateRef(energyState);
                        newRef.setSpeciesRef(transSpecies);
                        newCollision.getReactants().add(newRef);
                        foundEnergyList.add(energyState);
                        break;
                    }
                }
                found.add(foundOther);
            } else {
                newCollision.getReactants().add(collision.getReactants().get(i));
            }
        }
        return lookForOther;
    }

    /**
     * Returns the radiative transitions of a clone of eParent that involve only the species states
     * equal to some found state; the species held by transSpecies is modified by dropping its
     * unmatched states.
     */
    private List<RadiativeTransitionType> removeUnmatchedStates(Set<Object> foundEnergyList, SpeciesEx<?> transSpecies, XSAMSData eParent, CaseType selectedCase) {
        List<RadiativeTransitionType> result = new ArrayList<>();
        // Transitions are read from the clone, so stripping them leaves eParent's own list alone
        // until the caller installs the result.
        XSAMSData transData = XsamsIO.cloneXsams(eParent);
        // A null or empty set skips all matching and returns an empty list.
        if (foundEnergyList != null && !foundEnergyList.isEmpty()){
            List<RadiativeTransitionType> allRad = transData.getProcesses().getRadiative().getRadiativeTransitions();
            Iterator<Object> iter = foundEnergyList.iterator();
            // The class of the first element decides the branch for every element, so the set is
            // assumed to hold states of one kind.
            Object first = iter.next();
            //if molecules
            if (first instanceof MolecularStateType) {
                // This is the live state list of the species in transSpecies, so the removals
                // below change that species.
                List<MolecularStateType> states = ((MoleculeType) transSpecies.getSpecies()).getMolecularStates();
                List<MolecularStateType> matchedStates = new ArrayList<>();
                // For each found state the first equal species state is used; a non-auxiliary
                // found state is added once and breaks, while an auxiliary one hits continue,
                // keeps scanning and is never added.
                for (Object foundEnergy : foundEnergyList) {
                    for (Object state : states) {
                        if (Matcher.equalStates(foundEnergy,state,selectedCase)) {
                            MolecularStateType t = (MolecularStateType) foundEnergy;
                            if (!t.isAuxillary()) {
                                matchedStates.add(t);
                            } else {
                                continue;
                            }
                            break;
                        }
                    }
                }
                // matchedStates is never null here; when empty the method returns the empty
                // result.
                if (matchedStates != null && !matchedStates.isEmpty()) {
                    StateMap stateMap = new StateMap(matchedStates);
                    // Keeps only states whose ID is in the matched map, e.g. states S1, S2, S3
                    // with S1 and S3 matched leaves S1 and S3.
                    Iterator<MolecularStateType> i = states.iterator();
                    while (i.hasNext()) {
                        MolecularStateType molState = i.next();
                        if (!stateMap.containsKey(molState.getStateID())) {
                            i.remove();
                        }
                    }
                    // Restricts the clone's transitions to the states still in the species.
                    result = RadiativeExtractor.getInstance().stripProcessForStates(new StateMap(states),allRad,0,null);
                } else {
                    return result;
                }
            } else if (first instanceof AtomicIonType) {
                // setSpecies must come first so that getIon on the shared AtomEx singleton reads
                // this atom.
                AtomEx.getInstance().setSpecies((AtomType) transSpecies.getSpecies());
                List<?> states = AtomEx.getInstance().getIon().getAtomicStates();
                List<AtomicStateType> matchedStates = new ArrayList<>();
                // Without a break, a found state equal to several ion states is added once per
                // equal state.
                for (Object foundEnergy : foundEnergyList) {
                    for (Object state : states) {
                        if (Matcher.equalStates(foundEnergy,state,selectedCase)) {
                            matchedStates.add((AtomicStateType) foundEnergy);
                        }
                    }
                }

                if (!matchedStates.isEmpty()) {
                    StateMap stateMap = new StateMap(matchedStates);
                    // The wildcard list is cast to AtomicStateType; removing through this iterator
                    // edits the ion's state list.
                    Iterator<AtomicStateType> i = (Iterator<AtomicStateType>) states.iterator();
                    while (i.hasNext()) {
                        AtomicStateType atomState = i.next();
                        if (!stateMap.containsKey(atomState.getStateID())) {
                            i.remove();
                        }
                    }
                    result = RadiativeExtractor.getInstance().stripProcessForStates(new StateMap(states),allRad,0,null);
                } else {
                    return result;
                }
            }
        }
        // Reached also when the first found element is neither molecular nor an atomic ion, giving
        // an empty list.
        return result;
    }

    /**
     * Returns the state objects of the extractor's StateMap, leaving out auxiliary states when the
     * species is a molecule; for other species every state is kept.
     */
    private List<Object> getEnergyStates(SpeciesEx<?> sEx) {
        List<Object> result = new ArrayList<>();
        StateMap map = sEx.getStates();
        for (Object mol : map.values()) {
            if (sEx.getSpecies() instanceof MoleculeType) {
                MolecularStateType state = (MolecularStateType) mol;
                if (!state.isAuxillary()) {
                    result.add(state);
                }
            } else {
                result.add(mol);
            }
        }
        return result;
    }

    // same type
    public boolean isMatched(Object col, Object trans) {
        // Compares exact runtime classes, so a subclass and its superclass do not match; a null
        // col throws NullPointerException.
        return (col.getClass().equals(trans.getClass()));
    }

    /**
     * Builds a new XSAMSData from the rate species rSpeciesID and the radiative species
     * eSpeciesID, or returns null when no collision survives matching.
     */
    public XSAMSData combineXsams(XSAMSData rateParent,String rSpeciesID, XSAMSData eParent, String eSpeciesID, CaseType selectedCase, List<String> unSelectedQNs) {
        XSAMSData xsams = new XSAMSData();
        SpeciesType species = new SpeciesType();
        Sources sources = new Sources();
        Methods methods = new Methods();
        Functions functions = new Functions();
        ProcessesType processes = new ProcessesType();

        Set<SourceType> sourceList = new HashSet<SourceType>();
        Set<MethodType> methodList = new HashSet<MethodType>();
        Set<FunctionType> functionList = new HashSet<FunctionType>();
        Set<MoleculeType> allMolecules = new HashSet<>();
        Set<AtomType> allAtoms = new HashSet<>();
        Set<ParticleType> allParticles = new HashSet<>();
        Set<MoleculeType> newColMolecules = new HashSet<>();
        Set<AtomicIonType> newColIons = new HashSet<>();
        Set<ParticleType> newColParticles = new HashSet<>();
        // Both inputs are cloned because getCollisions replaces the radiative transitions and
        // removes species states of the data it is given.
        XSAMSData einsteinParent = XsamsIO.cloneXsams(eParent);
        XSAMSData coeffParent = XsamsIO.cloneXsams(rateParent);
        FabriqueSpeciesEx factory = new FabriqueSpeciesEx();
        // The extractors are built on the clones, so their species objects are the ones the
        // rebuilt collisions refer to.
        SpeciesEx<?> rSpecies = factory.createSpeciesExTractorByIdSpecies(rSpeciesID, coeffParent);
        SpeciesEx<?> eSpecies = factory.createSpeciesExTractorByIdSpecies(eSpeciesID, einsteinParent);
        List <CollisionalTransitionType> newCollisions = MatchingExtractor.getInstance().getCollisions(coeffParent, einsteinParent, rSpecies, eSpecies,
                selectedCase, unSelectedQNs);
        // getCollisions returns an empty list on every rejection path, which ends here with a null
        // result.
        if (newCollisions == null || newCollisions.isEmpty()) {
            System.out.println("collision null");
            return null;
        }

        // Only the first atom, particle or molecule of the radiative data is taken, checked in
        // that order; the final branch assumes a Molecules element exists.
        if (einsteinParent.getSpecies().getAtoms() != null) {
            species.setAtoms(new Atoms());
            species.getAtoms().getAtoms().add(einsteinParent.getSpecies().getAtoms().getAtoms().get(0));
        } else if (einsteinParent.getSpecies().getParticles() != null) {
            species.setParticles(new Particles());
            species.getParticles().getParticles().add(einsteinParent.getSpecies().getParticles().getParticles().get(0));
        } else {
            species.setMolecules(new Molecules());
            species.getMolecules().getMolecules().add(einsteinParent.getSpecies().getMolecules().getMolecules().get(0));
        }


        processes.setCollisions(new Collisions());
        processes.getCollisions().getCollisionalTransitions().addAll(newCollisions);
        processes.setRadiative(new Radiative());
        // These are the radiative transitions getCollisions already trimmed and installed in
        // einsteinParent.
        processes.getRadiative().getRadiativeTransitions().addAll(einsteinParent.getProcesses().getRadiative().getRadiativeTransitions());

        // Sources, methods and functions are each optional in the radiative data and are skipped
        // when absent.
        if (einsteinParent.getSources() != null) {
            sourceList.addAll(einsteinParent.getSources().getSources());
        }

        if (einsteinParent.getMethods() != null) {
            methodList.addAll(einsteinParent.getMethods().getMethods());
        }

        if (einsteinParent.getFunctions() != null) {
            functionList.addAll(einsteinParent.getFunctions().getFunctions());
        }



        // Seeds allMolecules with the radiative molecule already placed in species, so
        // handleReactants and handleProducts do not add it again.
        if (einsteinParent.getSpecies().getMolecules() != null) {
            allMolecules.addAll(species.getMolecules().getMolecules());
        }
        // Atoms and particles come from the rate data; allAtoms is the pool retainAtomsForIons
        // chooses from.
        if (coeffParent.getSpecies().getAtoms() != null) {
            allAtoms.addAll(coeffParent.getSpecies().getAtoms().getAtoms());
        }
        if (coeffParent.getSpecies().getParticles() != null) {
            allParticles.addAll(coeffParent.getSpecies().getParticles().getParticles());
        }

        // Collects the other species the kept collisions refer to, excluding the rate species
        // itself.
        if (newCollisions != null) for (CollisionalTransitionType collision : newCollisions) {
            handleReactants(rSpeciesID,collision, allMolecules, newColMolecules, newColIons, allParticles, newColParticles);
            handleProducts(rSpeciesID, collision, allMolecules, newColMolecules, newColIons, allParticles, newColParticles);
        }
        // Each added molecule and particle contributes its own sources and methods; the Utils
        // helpers return the set to keep using.
        for (MoleculeType molecule : newColMolecules) {
            sourceList = Utils.addAllSourcesIfNotNull(sourceList, MoleculeEx.getInstance().getSources(molecule));
            methodList = Utils.addAllMethodsIfNotNull(methodList, MoleculeEx.getInstance().getMethods(molecule));
        }
        for (ParticleType particle : newColParticles) {
            sourceList = Utils.addAllSourcesIfNotNull(sourceList, ParticleEx.getInstance().getSources(particle));
            methodList = Utils.addAllMethodsIfNotNull(methodList, ParticleEx.getInstance().getMethods(particle));

        }
        // The atoms AtomEx keeps from allAtoms for the collected ions are appended, creating an
        // Atoms element if the radiative species was not an atom.
        List<AtomType> newColAtoms = AtomEx.getInstance().retainAtomsForIons(allAtoms, newColIons);
        if (newColAtoms != null && !newColAtoms.isEmpty()) {
            if (species.getAtoms() != null) {
                species.getAtoms().getAtoms().addAll(newColAtoms);
            } else {
                species.setAtoms(new Atoms());
                species.getAtoms().getAtoms().addAll(newColAtoms);
            }
            for (AtomType atom : newColAtoms) {
                sourceList = Utils.addAllSourcesIfNotNull(sourceList, AtomEx.getInstance().getSources(atom));
                methodList = Utils.addAllMethodsIfNotNull(methodList, AtomEx.getInstance().getMethods(atom));
            }
        }
        // Sources and methods referenced by the collisions themselves are added last among the
        // species-level ones.
        sourceList = Utils.addAllSourcesIfNotNull(sourceList, CollisionEx.getInstance().getProcessSources(newCollisions));
        methodList = Utils.addAllMethodsIfNotNull(methodList, CollisionEx.getInstance().getProcessMethods(newCollisions));

        // Methods are handled before sources because their own sources are added to sourceList
        // here; moving the sources block above this would drop them.
        if (!methodList.isEmpty()) {
            methods.getMethods().addAll(methodList);
            xsams.setMethods(methods);
            sourceList = Utils.addAllSourcesIfNotNull(sourceList,
                    SourcesExtractor.getInstance().getMethodSources(methodList));
        }

        // Each of sources, methods and functions is set on the result only when non-empty, so
        // empty sets leave the element unset.
        if (!sourceList.isEmpty()) {
            sources.getSources().addAll(sourceList);
            xsams.setSources(sources);
        }

        if (!functionList.isEmpty()) {
            functions.getFunctions().addAll(functionList);
            xsams.setFunctions(functions);
        }

        // Collected molecules go after the radiative molecule, creating Molecules when the
        // radiative species was an atom or particle.
        if (newColMolecules != null && !newColMolecules.isEmpty()) {
            if (species.getMolecules() != null) {
                species.getMolecules().getMolecules().addAll(newColMolecules);
            } else {
                species.setMolecules(new Molecules());
                species.getMolecules().getMolecules().addAll(newColMolecules);
            }
        }

        if (newColParticles != null && !newColParticles.isEmpty()) {
            if (species .getParticles() != null) {
                species.getParticles().getParticles().addAll(newColParticles);
            } else {
                species.setParticles(new Particles());
                species.getParticles().getParticles().addAll(newColParticles);
            }
        }
        xsams.setProcesses(processes);
        xsams.setSpecies(species);
        return xsams;
    }

    /**
     * Adds each reactant species not yet known to the matching new set, skipping any whose species
     * ID equals rSpeciesID; molecules are checked against allMolecules, ions and particles against
     * their new sets. A species with a null ID throws NullPointerException.
     */
    private void handleReactants(String rSpeciesID, CollisionalTransitionType collision,
                                 Set<MoleculeType> allMolecules,
                                 Set<MoleculeType> newColMolecules,
                                 Set<AtomicIonType> newColIons,
                                 Set<ParticleType> allParticles,
                                 Set<ParticleType> newColParticles) {

        List<SpeciesStateRefType> reactantRefs = collision.getReactants();

        for (SpeciesStateRefType reactantRef : reactantRefs) {
            Object speciesObject = reactantRef.getSpeciesRef();
            if (speciesObject != null) {
                if (speciesObject instanceof MoleculeType) {
                    MoleculeType newMol = (MoleculeType) speciesObject;
                    if (!allMolecules.contains(newMol)) {
                        //exclude the rate species itself
                        if (!newMol.getSpeciesID().equals(rSpeciesID)) {
                            newColMolecules.add(newMol);
                        }
                    }
                } else if (speciesObject instanceof AtomicIonType) {
                    AtomicIonType newIon = (AtomicIonType) speciesObject;
                    if (!newColIons.contains(newIon)) {
                        if (!newIon.getSpeciesID().equals(rSpeciesID)) {
                            newColIons.add(newIon);
                        }
                    }
                } else if (speciesObject instanceof ParticleType) {
                    ParticleType newPart = (ParticleType) speciesObject;
                    if (!newColParticles.contains(newPart)) {
                        if (!newPart.getSpeciesID().equals(rSpeciesID)) {
                            newColParticles.add(newPart);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same collection for products; the three independent if blocks act like else-if because a
     * species object is of only one of these types.
     */
    private void handleProducts(String rSpeciesID, CollisionalTransitionType collision,
                                Set<MoleculeType> allMolecules,
                                Set<MoleculeType> newColMolecules,
                                Set<AtomicIonType> newColIons,
                                Set<ParticleType> allParticles,
                                Set<ParticleType> newColParticles) {

        List<SpeciesStateRefType> productRefs = collision.getProducts();

        for (SpeciesStateRefType productRef : productRefs) {
            Object speciesObject = productRef.getSpeciesRef();
            if (speciesObject != null) {
                if (speciesObject instanceof MoleculeType) {
                    MoleculeType newMol = (MoleculeType) speciesObject;
                    if (!allMolecules.contains(newMol)) {
                        if (!newMol.getSpeciesID().equals(rSpeciesID)) {
                            newColMolecules.add(newMol);
                        }
                    }
                }
                if (speciesObject instanceof AtomicIonType) {
                    AtomicIonType newIon = (AtomicIonType) speciesObject;
                    if (!newColIons.contains(newIon)) {
                        if (!newIon.getSpeciesID().equals(rSpeciesID)) {
                            newColIons.add(newIon);
                        }
                    }
                }
                if (speciesObject instanceof ParticleType) {
                    ParticleType newPart = (ParticleType) speciesObject;
                    if (!newColParticles.contains(newPart)) {
                        if (!newPart.getSpeciesID().equals(rSpeciesID)) {
                            newColParticles.add(newPart);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a clone of data in which the molecule eSpeciesID keeps only the states listed in
     * selectedStates plus all auxiliary states, and its radiative transitions are reduced to those
     * states.
     */
    public XSAMSData removeUnusedStates(XSAMSData data, String eSpeciesID, List<String> selectedStates) {
        XSAMSData result = XsamsIO.cloneXsams(data);
        List<RadiativeTransitionType> allRad = result.getProcesses().getRadiative().getRadiativeTransitions();
        FabriqueSpeciesEx factory = new FabriqueSpeciesEx();
        SpeciesEx<?> eSpecies = factory.createSpeciesExTractorByIdSpecies(eSpeciesID, result);
        // For an atom or particle the clone is returned unchanged.
        if (eSpecies.getSpecies() instanceof MoleculeType) {
            MoleculeType mol = (MoleculeType) eSpecies.getSpecies();
            List<MolecularStateType> modified = mol.getMolecularStates();
            Iterator<MolecularStateType> iterator = modified.iterator();
            while (iterator.hasNext()) {
                MolecularStateType value = iterator.next();
                // Example: states S1 (auxiliary), S2, S3 with selectedStates ["S2"] keeps S1 and
                // S2 and removes S3.
                if (!selectedStates.contains(value.getStateID())) {
                    if (!value.isAuxillary()) {
                        iterator.remove();
                    }
                }
            }
            List<RadiativeTransitionType> reducedRadTrans = RadiativeExtractor.getInstance()
                    .stripProcessForStates(new StateMap(modified), allRad, 0, null);
            // When no transition survives, the clone keeps its full original radiative list
            // instead of an empty one.
            if (reducedRadTrans != null && !reducedRadTrans.isEmpty()) {
                Radiative radiative = new Radiative();
                radiative.getRadiativeTransitions().addAll(reducedRadTrans);
                result.getProcesses().setRadiative(radiative);
            }
        }
        return result;
    }

    /**
     * Wraps every given transition in a new Collisions element without filtering; the list's
     * elements are shared, not copied.
     */
    public Collisions removeUnusedRates(List<CollisionalTransitionType> newCollisions) {
        Collisions collisions = new Collisions();
        collisions.getCollisionalTransitions().addAll(newCollisions);
        return collisions;
    }
}
