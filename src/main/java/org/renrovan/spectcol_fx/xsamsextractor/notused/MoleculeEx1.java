/*
 * Collects every source and every method cited anywhere inside an XSAMS molecule: its own
 * references, the chemical-species parts (names, CAS number, partition functions, structures,
 * normal modes, stable properties) and each molecular state's energy, parameters and lifetimes.
 * getSources and getMethods each create one HashSet and pass it to private helpers that add into
 * it, so a reference met at several levels appears once. Value, vector and series data are
 * resolved through the SourcesExtractor and MethodsExtractor singletons. The class also picks a
 * display comment by fallback, finds a molecule by species ID and finds the molecule that owns a
 * given state.
 */
package org.renrovan.spectcol_fx.xsamsextractor.notused;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.spectcol_fx.xsamsextractor.MethodsExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SourcesExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesInterface;
import org.renrovan.spectcol_fx.xsamsextractor.StateMap;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.CharacterisationType;
import org.renrovan.xsams.schema.LifeTimeType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.MolecularChemicalSpeciesType;
import org.renrovan.xsams.schema.MolecularStateCharacterisationType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeStructureType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.NormalModeType;
import org.renrovan.xsams.schema.NormalModesType;
import org.renrovan.xsams.schema.PartitionFunctionType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * This class extracts sources and methods from a MoleculeType object
 *
 */
public class MoleculeEx1 implements SpeciesInterface<MoleculeType> {

    /**
     * Private constructor, so only the holder class below makes the shared instance.
     */
    private MoleculeEx1() {
    }

    
    
    
    /**
     * The JVM builds the instance when getInstance first touches this holder, once, without
     * explicit locking.
     */
    private static class MoleculeEx1Holder {
        private static final MoleculeEx1 instance = new MoleculeEx1();

    }

    public static MoleculeEx1 getInstance() {
        return MoleculeEx1Holder.instance;
    }

    /**
     * obj must be a non-null MoleculeType with a non-null chemical species, because the cast and
     * every helper dereference both. When it returns, the result is never null, at worst an empty
     * set.
     */
    @Override
    public Collection<SourceType> getSources(Object obj) {
        MoleculeType molecule = (MoleculeType) obj;
        // One HashSet shared by all helpers below. Each helper returns void, so its additions
        // reach the caller only through this set, and a source cited by several elements is kept
        // once.
        Set<SourceType> sources = new HashSet<>();
        // Fetched once and handed to the helpers that must resolve value, vector or series data
        // rather than plain reference lists.
        SourcesExtractor sExtractor = SourcesExtractor.getInstance();

        // --> *MoleculeType straight attributes
        Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getSourceReves()));


        // --> *MolecularChemicalSpeciesType straight attributes
        if (molecule.getMolecularChemicalSpecies().getOrdinaryStructuralFormula() != null) {
            // The ordinary structural formula is optional, so its references are read only when it
            // is present.
            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().getOrdinaryStructuralFormula().getSourceReves()));
        }

        // --> **ChemicalNameType
        getSourceChemicalName(molecule, sources);

        // --> *** IUPACNameType
        getSourcesIUPAC(molecule, sources);


        // --> *** CASRegistryNumberType
        getSourceCAS(molecule, sources);


        // --> *** PartitionFunctionType
        getSourcesPartitionFunc(molecule, sources, sExtractor);


        // --> *** MoleculeStructureType
        getSourcesMolStructure(molecule, sources);


        // --> *** NormalModesType && --> *** NormalModeType
        getSourcesNormalMode(molecule, sources, sExtractor);


        //  --> *** MolecularPropertiesType
        getSourcesMolProperties(molecule, sources, sExtractor);


        //  --> *** OtherProperties
        getSourcesMolPropOthers(molecule, sources, sExtractor);


        // --> *MolecularStatesType && --> *MolecularStateType
        Utils.addAllSourcesIfNotNull(sources, getMolecularSources(molecule.getMolecularStates()));

        // Helper order does not change the result, since every step only adds to the same set.
        return sources;
    }

    // --> *MolecularStateType
    private Collection<SourceType> getMolecularSources(List<MolecularStateType> states) {
        // Unlike getMolecularStateMethods, a null state list gives an empty set here, not null.
        Set<SourceType> sources = new HashSet<>();
        if (states != null) {
            SourcesExtractor sExtractor = SourcesExtractor.getInstance();
            for (MolecularStateType state : states) // Loop all *MolecularStateType
            {
                // Only this call keeps the set returned by Utils; the other calls in this loop
                // ignore their return value and keep adding through the same reference.
                sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(state.getSourceReves()));
                MolecularStateCharacterisationType stateChar = state.getMolecularStateCharacterisation();
                if (stateChar != null) {
                    // --> **** MolecularStateEnergyType
                    if (stateChar.getStateEnergy() != null) {
                        Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(stateChar.getStateEnergy().getSourceReves()));
                    }
                    // --> **** CharacterisationType
                    if (stateChar.getParameters() != null) {
                        List<CharacterisationType> parameters = stateChar.getParameters();
                        for (CharacterisationType parameter : parameters) {
                            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(parameter.getSourceReves()));
                            // Value and vector data are passed to SourcesExtractor without a null
                            // check here. Matrix data is checked first, and only its own reference
                            // list is read.
                            Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(parameter.getValueData()));
                            Utils.addAllSourcesIfNotNull(sources, sExtractor.getVectors(parameter.getVectorsData()));
                            if (parameter.getMatrixData() != null) {
                                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(parameter.getMatrixData().getSourceReves()));
                            }

                        }
                    }
                    // --> **** LifeTimeType
                    if (stateChar.getLifeTimes() != null) {
                        // Each lifetime contributes only its own reference list.
                        List<LifeTimeType> lifeTimes = stateChar.getLifeTimes();
                        for (LifeTimeType lifeTime : lifeTimes) {

                            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(lifeTime.getSourceReves()));

                        }
                    }

                }


            }
            // Returns the same set as the fall-through return below, so the early return changes
            // nothing.
            return sources;
        }
        return sources;
    }

    // --> *** MolecularPropertiesType/OtherProperties
    private void getSourcesMolPropOthers(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        if (molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null && molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getOtherProperties() != null) {
            List<CharacterisationType> properties = molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getOtherProperties();
            for (CharacterisationType property : properties) {
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(property.getSourceReves()));
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(property.getValueData()));
                if (property.getMatrixData() != null) {
                    Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(property.getMatrixData().getSourceReves()));
                }
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getVectors(property.getVectorsData()));
            }
            return;
        }
    }

    // --> *** MolecularPropertiesType
    private void getSourcesMolProperties(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Only the molecular weight of the stable properties is read here; getSourcesMolPropOthers
        // handles the other properties.
        if (molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null && molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight() != null) {
            Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight()));
        }
    }

    // --> *** NormalModesType && --> *** NormalModeType
    private void getSourcesNormalMode(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Walks two levels. Each NormalModesType group adds its own references, then each mode in
        // it adds its references and those of its harmonic frequency, intensity and displacement
        // vectors.
        if (molecule.getMolecularChemicalSpecies().getNormalModes() != null) {
            List<NormalModesType> modesList = molecule.getMolecularChemicalSpecies().getNormalModes();
            for (NormalModesType modes : modesList) {
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(modes.getSourceReves()));
                List<NormalModeType> modeList = modes.getNormalModes();
                for (NormalModeType mode : modeList) {

                    Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(mode.getSourceReves()));
                    Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(mode.getHarmonicFrequency()));
                    Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(mode.getIntensity()));
                    Utils.addAllSourcesIfNotNull(sources, sExtractor.getVectors(mode.getDisplacementVectors()));
                }
            }
            return;
        }
    }

    // --> *** MoleculeStructureType
    private void getSourcesMolStructure(MoleculeType molecule, Set<SourceType> sources) {
        // Each structure adds only its own reference list.
        if (molecule.getMolecularChemicalSpecies().getMoleculeStructures() != null) {
            List<MoleculeStructureType> structures = molecule.getMolecularChemicalSpecies().getMoleculeStructures();
            for (MoleculeStructureType structure : structures) {
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(structure.getSourceReves()));
            }
            return;
        }
    }

    // --> *** PartitionFunctionType
    private void getSourcesPartitionFunc(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Each partition function adds its own references and those of both its T and Q data
        // series.
        if (molecule.getMolecularChemicalSpecies().getPartitionFunctions() != null) {
            List<PartitionFunctionType> functions = molecule.getMolecularChemicalSpecies().getPartitionFunctions();
            for (PartitionFunctionType function : functions) {
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(function.getSourceReves()));
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataSeries(function.getT()));
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataSeries(function.getQ()));
            }
            return;
        }
    }

    // --> *** CASRegistryNumberType
    private void getSourceCAS(MoleculeType molecule, Set<SourceType> sources) {
        // The CAS number, IUPAC name and chemical name helpers each add one optional element's
        // reference list and do nothing when that element is absent.
        if (molecule.getMolecularChemicalSpecies().getCASRegistryNumber() != null) {
            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().getCASRegistryNumber().getSourceReves()));

        }
    }

    // --> *** IUPACNameType
    private void getSourcesIUPAC(MoleculeType molecule, Set<SourceType> sources) {
        if (molecule.getMolecularChemicalSpecies().getIUPACName() != null) {
            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().getIUPACName().getSourceReves()));

        }
    }

    // --> *** ChemicalNameType
    private void getSourceChemicalName(MoleculeType molecule, Set<SourceType> sources) {
        if (molecule.getMolecularChemicalSpecies().getChemicalName() != null) {
            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().getChemicalName().getSourceReves()));
        }
    }


    /**
     * Picks a comment by fallback: the first molecular state's comment, else the chemical species
     * comment, else the molecule's own. Null or whitespace-only text counts as missing. Example: a
     * first-state comment of two spaces trims to empty, so the species comment is tried; if that
     * is null, the molecule comment is returned even when it is blank or null.
     */
    @Override
    public String getSpeciesComment(Object obj) {
        MoleculeType molecule = (MoleculeType) obj;
        String comment = null;
        // Get the first elm if available
        if (molecule.getMolecularStates() != null && !molecule.getMolecularStates().isEmpty()) {
            // Only the first state is consulted; comments on later states never take part.
            comment = molecule.getMolecularStates().get(0).getComments();
        }
        if (comment == null || comment.trim().equals("")) {
            comment = molecule.getMolecularChemicalSpecies().getComment();
        }
        if (comment == null || comment.trim().equals("")) {
            comment = molecule.getComments();
        }
        return comment;
    }

    /**
     * Same walk as getSources, over method references, but a null obj gives null instead of an
     * empty set. Each reference is cast to MethodType, so a reference of any other type throws
     * ClassCastException.
     */
    @Override
    public Collection<MethodType> getMethods(Object obj) {
        MoleculeType molecule = (MoleculeType) obj;
        Set<MethodType> methods = null;
        MethodsExtractor mExtractor = MethodsExtractor.getInstance();
        if (molecule != null) {
            methods = new HashSet<>();
            methods = Utils.addMethodIfNotNull(methods, (MethodType) molecule.getMethodRef());
            // Some helpers take this object directly while others take the molecule and fetch it
            // again. Both reach the chemical species through
            // molecule.getMolecularChemicalSpecies(), which must be non-null.
            MolecularChemicalSpeciesType molChemSpec = molecule.getMolecularChemicalSpecies();

            // --- MolecularChemicalSpeciesType straight attributes
            // --> *** ChemicalNameType 
            getMethodsChemicalName(methods, molChemSpec);


            // --> *** IUPACNameType 
            getMethodsIUPAC(methods, molChemSpec);


            // --> *** CASRegistryNumberType 
            getMethodsCAS(methods, molChemSpec);


            // --> *** PartitionFunctionType 
            getMethodsPartitionFunc(molecule, methods, mExtractor, molChemSpec);


            // --> *** MoleculeStructureType
            getMethodMolStructure(methods, molChemSpec);


            // --> *** NormalModesType && --> *** NormalModeType
            getMethodNormalModes(molecule, methods, mExtractor);


            //  --> *** MolecularPropertiesType
            getMethodMolProperties(molecule, methods, mExtractor);


            //  --> *** OtherProperties
            getMethodsMolPropOthers(molecule, methods, mExtractor);


            // --> *MolecularStatesType
            Utils.addAllMethodsIfNotNull(methods, getMolecularStateMethods(molecule.getMolecularStates()));
        }
        // A null state list makes getMolecularStateMethods return null, and that null is handed to
        // Utils.addAllMethodsIfNotNull.
        return methods;
    }

    // --> *MolecularStateType 
    private Collection<MethodType> getMolecularStateMethods(List<MolecularStateType> states) {
        // Starts as null and stays null for a null state list; an empty list yields an empty set.
        Set<MethodType> methods = null;
        if (states != null) {
            methods = new HashSet<>();
            for (MolecularStateType state : states) // Loop all *MolecularStateType 
            {
                methods = Utils.addMethodIfNotNull(methods, (MethodType) state.getMethodRef());
                MolecularStateCharacterisationType stateChar = state.getMolecularStateCharacterisation();
                if (stateChar != null) {
                    // --> **** MolecularStateEnergyType
                    if (stateChar.getStateEnergy() != null) {
                        methods = Utils.addMethodIfNotNull(methods, (MethodType) stateChar.getStateEnergy().getMethodRef());
                    }

                    // --> **** CharacterisationType
                    if (stateChar.getParameters() != null) {
                        List<CharacterisationType> parameters = stateChar.getParameters();
                        for (CharacterisationType parameter : parameters) {
                            // Unlike getMolecularSources, method references of value, vector and
                            // matrix data are read directly here instead of through an extractor.
                            methods = Utils.addMethodIfNotNull(methods, (MethodType) parameter.getMethodRef());
                            // Value, vector and matrix data are each optional.
                            if (parameter.getValueData() != null) {
                                methods = Utils.addMethodIfNotNull(methods, (MethodType) parameter.getValueData().getMethodRef());
                            }
                            if (parameter.getVectorsData() != null) {
                                methods = Utils.addMethodIfNotNull(methods, (MethodType) parameter.getVectorsData().getMethodRef());
                            }
                            if (parameter.getMatrixData() != null) {
                                methods = Utils.addMethodIfNotNull(methods, (MethodType) parameter.getMatrixData().getMethodRef());
                            }

                        }
                    }


                    // --> **** LifeTimeType
                    if (stateChar.getLifeTimes() != null) {
                        List<LifeTimeType> lifeTimes = stateChar.getLifeTimes();
                        for (LifeTimeType lifeTime : lifeTimes) {

                            methods = Utils.addMethodIfNotNull(methods, (MethodType) lifeTime.getMethodRef());

                        }
                    }

                }
            }
            // Returns the same value as the fall-through return below.
            return methods;
        }
        return methods;
    }

    // --> *** MolecularPropertiesType/OtherProperties
    private void getMethodsMolPropOthers(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor) {
        // Requires stable properties with an other-properties list. Value and vector data go
        // through MethodsExtractor, while matrix data is read directly. The return values of the
        // Utils calls are ignored, so additions reach the caller only through the passed set.
        if (molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null && molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getOtherProperties() != null) {
            List<CharacterisationType> properties = molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getOtherProperties();
            for (CharacterisationType property : properties) {
                Utils.addMethodIfNotNull(methods, (MethodType) property.getMethodRef());
                Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(property.getValueData()));
                if (property.getMatrixData() != null) {
                    Utils.addMethodIfNotNull(methods, (MethodType) property.getMatrixData().getMethodRef());
                }
                Utils.addAllMethodsIfNotNull(methods, mExtractor.getVectors(property.getVectorsData()));
            }
            return;
        }
    }

    // --> *** MolecularPropertiesType
    private void getMethodMolProperties(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor) {
        // Only the molecular weight is read; its methods come from MethodsExtractor.getDataType.
        if (molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null && molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight() != null) {
            Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight()));
        }
    }

    // --> *** NormalModesType && --> *** NormalModeType
    private void getMethodNormalModes(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor) {
        // Walks two levels as getSourcesNormalMode does. It adds each group's method, then each
        // mode's method plus those of its harmonic frequency, intensity and displacement vectors.
        if (molecule.getMolecularChemicalSpecies().getNormalModes() != null) {
            List<NormalModesType> modesList = molecule.getMolecularChemicalSpecies().getNormalModes();
            for (NormalModesType modes : modesList) {
                Utils.addMethodIfNotNull(methods, (MethodType) modes.getMethodRef());
                List<NormalModeType> modeList = modes.getNormalModes();
                for (NormalModeType mode : modeList) {
                    Utils.addMethodIfNotNull(methods, (MethodType) mode.getMethodRef());
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(mode.getHarmonicFrequency()));
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(mode.getIntensity()));
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getVectors(mode.getDisplacementVectors()));
                }
            }
            return;
        }
    }

    // --> *** MoleculeStructureType
    private void getMethodMolStructure(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        // Each structure adds only its own method reference.
        if (molChemSpec.getMoleculeStructures() != null) {
            List<MoleculeStructureType> structures = molChemSpec.getMoleculeStructures();
            for (MoleculeStructureType structure : structures) {
                Utils.addMethodIfNotNull(methods, (MethodType) structure.getMethodRef());
            }
            return;
        }
    }

    // --> ***  PartitionFunctionType
    private void getMethodsPartitionFunc(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor, MolecularChemicalSpeciesType molChemSpec) {
        // The check uses molChemSpec, but the list is fetched through molecule. Both come from
        // molecule.getMolecularChemicalSpecies(), so the check and the loop read the same chemical
        // species.
        if (molChemSpec.getPartitionFunctions() != null) {
            List<PartitionFunctionType> functions = molecule.getMolecularChemicalSpecies().getPartitionFunctions();
            for (PartitionFunctionType function : functions) {
                Utils.addMethodIfNotNull(methods, (MethodType) function.getMethodRef());
                Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataSeries(function.getT()));
                Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataSeries(function.getQ()));
            }
            return;
        }
    }

    // --> *** CASRegistryNumberType
    private void getMethodsCAS(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        // The CAS, IUPAC and chemical-name helpers each add one optional element's method
        // reference and skip it when the element is absent.
        if (molChemSpec.getCASRegistryNumber() != null) {
            Utils.addMethodIfNotNull(methods, (MethodType) molChemSpec.getCASRegistryNumber().getMethodRef());
        }
    }

    // --> *** IUPACNameType
    private void getMethodsIUPAC(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        if (molChemSpec.getIUPACName() != null) {
            Utils.addMethodIfNotNull(methods, (MethodType) molChemSpec.getIUPACName().getMethodRef());
        }
    }

    // --> *** ChemicalNameType
    private void getMethodsChemicalName(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        if (molChemSpec.getChemicalName() != null) {
            Utils.addMethodIfNotNull(methods, (MethodType) molChemSpec.getChemicalName().getMethodRef());
        }
    }

    @Override
    public Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams) {
        // Linear scan that returns the first molecule whose species ID equals the argument. A null
        // ID, or a missing molecule list, returns null.
        if (speciesID != null && xsams.getSpecies() != null && xsams.getSpecies().getMolecules() != null && xsams.getSpecies().getMolecules().getMolecules() != null) {
            List<MoleculeType> molecules = xsams.getSpecies().getMolecules().getMolecules();
            for (MoleculeType molecule : molecules) {
                if (speciesID.equals(molecule.getSpeciesID())) {
                    return molecule; // Found !
                }
            }
        }
        return null; //Not Found !
    }

    /**
     * Finds the molecule whose states include the given state's ID, and state must be a
     * MolecularStateType. A new StateMap is built for each molecule on every call, so the cost
     * grows with the total number of states, and the first matching molecule wins.
     */
    public Object getSpeciesFromMolStates(Object state, XSAMSData xsams) {
        if (xsams.getSpecies().getMolecules() != null) {
            List<MoleculeType> molecules = xsams.getSpecies().getMolecules().getMolecules();
            for (MoleculeType molecule : molecules) {
                // The StateMap is queried with containsKey on the state ID, so matching is by ID,
                // not by object identity.
                StateMap states = new StateMap(molecule.getMolecularStates());
                if (states.containsKey(((MolecularStateType) state).getStateID())) {
                    return molecule;
                }
            }
        }

        return null; //Not Found
    }
}
