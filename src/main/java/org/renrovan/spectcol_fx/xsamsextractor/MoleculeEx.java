package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * Extract all the information from Molecule.
 */
public class MoleculeEx extends SpeciesEx<MoleculeType> {


    /**
     * The single shared instance starts with an empty species set.
     */
    private MoleculeEx(){
        // Preventing Singleton violation
        listSpecies = new HashSet<MoleculeType>();
    }


    /**
     * The holder class is initialised only on the first getInstance call, so the instance is
     * created lazily and safely across threads without locking.
     */
    private static class MoleculeExHolder{
        private static final MoleculeEx instance = new MoleculeEx();
    }

    /**
     * Create MoleculeEx if does not exist otherwise return existing one.
     * Lazily loaded.
     * @return MoleculeEx instance.
     */
    public static MoleculeEx getInstance() {
        return MoleculeExHolder.instance;
    }


    /**
     * Get all Sources from a molecule.
     * @param molecule to get the sources from.
     * @return Collection of sources from the molecule.
     */
    @Override
    public Collection<SourceType> getSources(MoleculeType molecule) {
        // The molecule and its MolecularChemicalSpecies are dereferenced without checks, so both
        // must be present. Every other branch is optional. Sources found in several places are
        // kept once, because they are gathered in a set.
        Set<SourceType> sources = new HashSet<>();
        SourcesExtractor sExtractor = SourcesExtractor.getInstance();

        // Add all top level molecule sources
        Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getSourceReves()));

        // Add all sources in MolecularChemicalSpecies -> ordinaryStructuralFormula to Sources
        if (molecule.getMolecularChemicalSpecies().getOrdinaryStructuralFormula() != null) {
            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().
                    getOrdinaryStructuralFormula().getSourceReves()));
        }

        // Get sources from MolecularChemicalSpecies -> ChemicalName if not null
        getSourceChemicalName(molecule, sources);

        // Get sources from MolecularChemicalSpecies -> IUPACName if not null
        getSourcesIUPAC(molecule, sources);

        // Get sources from MolecularChemicalSpecies -> CAS if not null
        getSourceCAS(molecule, sources);

        // Get Sources from MolecularChemicalSpecies -> PartitionFunction(s) if not null
        getSourcesPartitionFunc(molecule, sources, sExtractor);

        // Get Sources From MoleculStructures if not null
        getSourcesMolStructure(molecule, sources);

        // Get Sources from NormalModes
        getSourcesNormalMode(molecule, sources, sExtractor);

        // Get Sources from MolecularProperties
        getSourcesMolProperties(molecule, sources, sExtractor);

        // Get Sources from Other MolecularProperties
        getSourcesMolPropOthers(molecule, sources, sExtractor);

        // MolecularStates
        Utils.addAllSourcesIfNotNull(sources, getMolecularSources(molecule.getMolecularStates()));

        // This is always the set created above, so the result is never null, though it can be
        // empty.
        return sources;
    }

    /**
     * Get Sources from the List of states (MolecularStates) and
     * return them all in one Set.
     * @param states List of all MolecularStateType.
     * @return All sources for all MolecularStateType.
     */
    private Collection<SourceType> getMolecularSources(List<MolecularStateType> states) {
        // The set starts empty, and the loop is skipped entirely when states is null.
        Set<SourceType> sources = new HashSet<>();
        // Check if states is not null
        if(states != null){
            SourcesExtractor sExtractor = SourcesExtractor.getInstance();
            // Itterate through each MolecularState add the sources
            for(MolecularStateType state: states){
                // Add sources in MolecularState
                sources = Utils.addAllSourcesIfNotNull(sources,
                        Utils.sourceRefToSourceList(state.getSourceReves()));
                // Get MolecularStateCharacterisation
                MolecularStateCharacterisationType stateChar = state.getMolecularStateCharacterisation();
                // Check if StateChar is null
                if(stateChar != null){
                    // A state may have no energy, so its energy sources are read only when it is
                    // present.
                    if(stateChar.getStateEnergy() != null){
                        // Add State Energy source
                        Utils.addAllSourcesIfNotNull(sources,
                                Utils.sourceRefToSourceList(stateChar.getStateEnergy().getSourceReves()));
                    }
                    // Parameters
                    if(stateChar.getParameters()!=null){
                        // Itterate through all the CharacterisationTypes
                        List<CharacterisationType> parameters = stateChar.getParameters();
                        // Each parameter contributes its own source references. It also
                        // contributes those of its value data and vectors data (through the
                        // extractor) and of its matrix data.
                        for(CharacterisationType parameter: parameters){
                            // Sources in Characterisation type
                            Utils.addAllSourcesIfNotNull(sources,
                                    Utils.sourceRefToSourceList(parameter.getSourceReves()));
                            // Characterisation -> ValueData
                            Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(parameter.getValueData()));
                            // Characterisation -> VectorData
                            Utils.addAllSourcesIfNotNull(sources, sExtractor.getVectors(parameter.getVectorsData()));
                            // Characterisation -> MatrixData
                            if(parameter.getMatrixData()!=null){
                                // Matrix data adds only its own source references, read directly
                                // instead of through the extractor.
                                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(parameter.
                                        getMatrixData().getSourceReves()));
                            }

                        }
                    }
                    // Add LifeTime Type sources
                    if(stateChar.getLifeTimes() != null){
                        // Itterate through all of lifetime types
                        List<LifeTimeType> lifeTimes = stateChar.getLifeTimes();
                        for (LifeTimeType lifeTime: lifeTimes){
                            // Add sources to the Set
                            Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(lifeTime.getSourceReves()));
                        }
                    }
                }
            } // END FOR LOOP
        } // END NULL STATE CHECK
        return sources;

    }

    /**
     * Get all the sources related to CharacterisationType
     * and add them to the given Set.
     * @param molecule Get sources from molecule properties.
     * @param sources Set of sources to load the information into.
     * @param sExtractor Extractor from DataType.
     */
    private void getSourcesMolPropOthers(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Extract sources from Other Properties if not null
        if(molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null &&
                molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getOtherProperties() != null) {
            // Only StableMolecularProperties and OtherProperties are null-checked here. The
            // chemical species itself must be present.
            List<CharacterisationType> properties = molecule.getMolecularChemicalSpecies().getStableMolecularProperties().
                    getOtherProperties();
            for(CharacterisationType property: properties){
                // Add sources for CharacterisationType
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(property.getSourceReves()));
                // ValueData sources
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(property.getValueData()));
                // MatrixData sources
                if(property.getMatrixData() != null){
                    Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(property.
                            getMatrixData().getSourceReves()));
                }
                // VectorData sources
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getVectors(property.getVectorsData()));
            }   // END FOR
        } // END NULL CHECK
    }

    /**
     * Get all the sources related to DataType
     * and add them to the given Set.
     * @param molecule Get sources from molecule properties.
     * @param sources Set of sources to load the information into.
     * @param sExtractor Extractor from DataType.
     */
    private void getSourcesMolProperties(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Extract sources from MolecularChemicalSpeciesType -> StableMolecularProperties(Not null)
        // -> MolecularWeight if not null
        if(molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null &&
                molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight() != null)
        {
            Utils.addAllSourcesIfNotNull(sources, sExtractor.
                    getDataType(molecule.getMolecularChemicalSpecies().getStableMolecularProperties().
                            getMolecularWeight()));
        } // END NULL CHECK MOL PROPERTIES
    }

    /**
     * Extract all the sources from NormalModeType.
     * @param molecule Get sources from molecule.
     * @param sources Set of sources to load the information into.
     * @param sExtractor Extractor for DataType and VectorsType.
     */
    private void getSourcesNormalMode(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Extract sources from MolecularChemicalSpeciesType -> NormalModes
        if(molecule.getMolecularChemicalSpecies().getNormalModes() != null){
            // Sources are collected at two levels: each NormalModes group, then every NormalMode
            // inside it with its frequency, intensity and displacement vectors.
            List<NormalModesType> modesList = molecule.getMolecularChemicalSpecies().getNormalModes();
            // Itterate through all NormalModes
            for(NormalModesType modes: modesList){
                // Add sources from NormalModesType
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(modes.getSourceReves()));
                // List of all NormalModeType
                List<NormalModeType> modeList = modes.getNormalModes();
                // Itterate through all NormalModeType
                for(NormalModeType mode: modeList){
                    // Load sources from NormalModeType
                    Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(mode.getSourceReves()));
                    // Load data from HarmonicFrequency
                    Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(mode.getHarmonicFrequency()));
                    // Load data from Intensity
                    Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataType(mode.getIntensity()));
                    // Load sources from the VectorData (DisplacementVector)
                    Utils.addAllSourcesIfNotNull(sources, sExtractor.getVectors(mode.getDisplacementVectors()));

                }   // END ForEach MODE
            }   // END ForEach MODES
        } // END NULL CHECK NORMALMODES
    }

    /**
     * Extract all the sources from MoleculeStructures type
     * and add them to the given Set.
     * @param molecule Get sources from molecule.
     * @param sources Set to load the information into.
     */
    private void getSourcesMolStructure(MoleculeType molecule, Set<SourceType> sources) {
        // Check if not null
        // Extract sources from MolecularChemicalSpeciesType -> MoleculeStructures if not null
        if(molecule.getMolecularChemicalSpecies().getMoleculeStructures() != null){
            List<MoleculeStructureType> structures = molecule.getMolecularChemicalSpecies().getMoleculeStructures();

            // Iterate through all the MoleculesStructures
            for(MoleculeStructureType structure: structures) {
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(structure.getSourceReves()));
            }
        } // END NULL CHECK
    }

    /**
     * Extract all the sources from PartitionFunctions
     * and add them to the given Set.
     * @param molecule Get source from molecule.
     * @param sources Set to load the information into.
     * @param sExtractor Extractor for DataSeriesType.
     */
    private void getSourcesPartitionFunc(MoleculeType molecule, Set<SourceType> sources, SourcesExtractor sExtractor) {
        // Check if partition functions is not null
        // Extract sources from MolecularChemicalSpeciesType -> PartitionFunctions
        if(molecule.getMolecularChemicalSpecies().getPartitionFunctions()!=null){
            List<PartitionFunctionType> functions = molecule.getMolecularChemicalSpecies().getPartitionFunctions();

            // Iterate through all the Partition Functions
            for(PartitionFunctionType function: functions){
                // A partition function contributes its own references plus those of both its
                // temperature series (T) and its value series (Q).
                Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(function.getSourceReves()));
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataSeries(function.getT()));
                Utils.addAllSourcesIfNotNull(sources, sExtractor.getDataSeries(function.getQ()));
            } // END FOR PFs

        }
    }

    /**
     * Extract sources from the CASRegistryNumber
     * and add them to the given Set.
     * @param molecule Get sources from molecule.
     * @param sources Set to add sources to.
     */
    private void getSourceCAS(MoleculeType molecule, Set<SourceType> sources) {
        // Extract sources from MolecularChemicalSpeciesType -> CASRegistryNumber if not null
        if(molecule.getMolecularChemicalSpecies().getCASRegistryNumber() != null){
            Utils.addAllSourcesIfNotNull(sources,
                    Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().
                            getCASRegistryNumber().getSourceReves()));
        } // END NULL CHECK CAS
    }

    /**
     * Add the sources of the IUPACName to the given Set.
     * @param molecule Get sources from molecule.
     * @param sources Set to load the information into.
     */
    private void getSourcesIUPAC(MoleculeType molecule, Set<SourceType> sources) {
        // Extract sources from MolecularChemicalSpeciesType -> IUPACName if not null
        if(molecule.getMolecularChemicalSpecies().getIUPACName() != null){
            Utils.addAllSourcesIfNotNull(sources,
                    Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().
                            getIUPACName().getSourceReves()));
        } // END NULL CHECK IUPAC
    }

    /**
     * Add the sources of the ChemicalName to the given Set.
     * @param molecule Get sources from molecule.
     * @param sources Set to load the information into.
     */
    private void getSourceChemicalName(MoleculeType molecule, Set<SourceType> sources) {
        // Extract sources from MolecularChemicalSpecies -> ChemicalName if not null
        if(molecule.getMolecularChemicalSpecies().getChemicalName() != null){
            Utils.addAllSourcesIfNotNull(sources,
                    Utils.sourceRefToSourceList(molecule.getMolecularChemicalSpecies().
                            getChemicalName().getSourceReves()));
        } // END NULL CHECK CHEMICALNAME
    }

    /**
     * Get comments from the molecule.
     * Uses the first state comment, then the chemical species comment,
     * then the molecule comment.
     * @param molecule Get comment from molecule.
     * @return Comments from molecule.
     */
    @Override
    public String getSpeciesComment(MoleculeType molecule) {
        // Fallback order is: first state comment, then chemical species comment, then molecule
        // comment. Only the first state is consulted. A null or whitespace-only comment counts as
        // missing, so the next source is tried. The result can still be null or blank if every
        // level lacks a comment.
        String comment = null;
        // Check if states are present
        if(molecule.getMolecularStates()!= null && ! molecule.getMolecularStates().isEmpty()){
            // Comments from the first state if present
            comment = molecule.getMolecularStates().get(0).getComments();
        }
        // If not in first state then is in Molecular chemical species
        if(comment==null || comment.trim().equals("")) {
            // The chemical species is dereferenced without a check here, so it must be present
            // whenever the first state gives no usable comment.
            comment = molecule.getMolecularChemicalSpecies().getComment();
        }
        if(comment==null || comment.trim().equals("")) {
            comment = molecule.getComments();
        }
        return comment;
    }

    /**
     * Get all the methods from the schema type MoleculeType.
     * @param molecule to get all the methods from.
     * @return Collection of all methods in MoleculeType.
     */
    @Override
    public Collection<MethodType> getMethods(MoleculeType molecule) {
        // A null molecule yields null rather than an empty set. getSources, by contrast,
        // dereferences the molecule unconditionally.
        Set<MethodType> methods = null;
        MethodsExtractor mExtractor = MethodsExtractor.getInstance();

        // Check if molecule is not null
        if(molecule != null){
            methods = new HashSet<>();
            // Add top level methods
            methods = Utils.addMethodIfNotNull(methods, (MethodType) molecule.getMethodRef());
            // MolecularChemicalSpecies
            MolecularChemicalSpeciesType molChemSpec = molecule.getMolecularChemicalSpecies();

            // Get methods ChemicalName if not null
            getMethodsChemicalName(methods, molChemSpec);

            // Get methods IUPACName if not null
            getMethodsIUPAC(methods, molChemSpec);

            // Get method CAS if not null
            getMethodsCAS(methods, molChemSpec);

            // Get Method PartitionFunctions if not null
            getMethodsPartitionFunc(molecule, methods, mExtractor, molChemSpec);

            // Get Method MoleculeStructures is not null
            getMethodMolStructure(methods, molChemSpec);

            // Get Method NormalModes if not null
            getMethodNormalModes(molecule, methods, mExtractor);

            // Get MolCularMolProperties
            getMethodMolProperties(molecule, methods, mExtractor);

            // Get Moleculars other Properties
            getMethodsMolPropOthers(molecule, methods, mExtractor);

            // Get Molecular States methods
            Utils.addAllMethodsIfNotNull(methods, getMolecularStateMethods(molecule.getMolecularStates()));

        }
        return methods;
    }

    /**
     * Get all methods in list of MolecularStates
     * @param states Iterate through all MolecularStates
     * @return Collection of all MethodType in all MolecularStateType
     */
    private Collection<MethodType> getMolecularStateMethods(List<MolecularStateType> states) {
        // Returns null when states is null, so the caller must accept a null collection.
        Set<MethodType> methods = null;
        // Check if not null
        if(states != null){
            methods = new HashSet<>();
            // Itterate through States
            for(MolecularStateType state: states){
                // Add state top level method
                methods = Utils.addMethodIfNotNull(methods,(MethodType) state.getMethodRef());
                // Add methods in MolecularStateCharacterisation
                MolecularStateCharacterisationType stateChar = state.getMolecularStateCharacterisation();
                // Check if StateChar is null
                if(stateChar != null){
                    // Add State Energy method
                    if(stateChar.getStateEnergy()!=null){
                        methods = Utils.addMethodIfNotNull(methods,
                                (MethodType) stateChar.getStateEnergy().getMethodRef());
                    }
                    // Parameters
                    if(stateChar.getParameters()!=null){
                        // Itterate through all parameters
                        List<CharacterisationType> parameters = stateChar.getParameters();
                        for(CharacterisationType parameter: parameters){
                            methods = Utils.addMethodIfNotNull(methods, (MethodType) parameter.getMethodRef());
                            // Only the method reference on the ValueData container itself is taken
                            // here.
                            if(parameter.getValueData()!=null){
                                methods = Utils.addMethodIfNotNull(methods,
                                        (MethodType) parameter.getValueData().getMethodRef());
                            }
                            // Only the method reference on the VectorsData container is taken
                            // here. Per-vector methods inside it are not collected for state
                            // parameters, unlike other properties, which go through the
                            // extractor's getVectors.
                            if(parameter.getVectorsData()!=null){
                                methods = Utils.addMethodIfNotNull(methods,
                                        (MethodType) parameter.getVectorsData().getMethodRef());
                            }
                            // Matrix data contributes only its own method reference.
                            if(parameter.getMatrixData()!=null){
                                methods = Utils.addMethodIfNotNull(methods,
                                        (MethodType) parameter.getMatrixData().getMethodRef());
                            }
                        } // END FOR PARAMETERS
                    } // END NULL PARAMETERS
                    // Add LifeTime Type methods
                    if(stateChar.getLifeTimes()!=null){
                        // Itterate through all of lifetime types
                        List<LifeTimeType> lifeTimes = stateChar.getLifeTimes();
                        for (LifeTimeType lifeTime: lifeTimes){
                            // Every lifetime of a state may name its own method, so each one is
                            // checked.
                            methods = Utils.addMethodIfNotNull(methods, (MethodType) lifeTime.getMethodRef());
                        }
                    }
                }// END NULL CHECK STATE CHAR
            } // END FOR STATES
        } // END NULL STATES CHECK
        return methods;
    }

    /**
     * If all OtherProperties in molecular properties present
     * get all MethodType for it
     * @param molecule to get OtherProperties from
     * @param methods to add MethodTypes to
     * @param mExtractor to get MethodType from other data Types
     */
    private void getMethodsMolPropOthers(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor) {
        // If OtherProperties not null
        if(molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null &&
                molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getOtherProperties() != null) {

            List<CharacterisationType> properties = molecule.getMolecularChemicalSpecies().getStableMolecularProperties().
                    getOtherProperties();

                for (CharacterisationType property : properties) {
                    // Added methods
                    Utils.addMethodIfNotNull(methods, (MethodType) property.getMethodRef());
                    // Value data and vectors data go through the extractor, so per-vector methods
                    // are included for these properties.
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(property.getValueData()));
                    if (property.getMatrixData() != null) {
                        Utils.addMethodIfNotNull(methods, (MethodType) property.getMatrixData().getMethodRef());
                    }
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getVectors(property.getVectorsData()));
                }
            }

    }

    /**
     * If MolecularWeight present in the molecule
     * get all methods for it add them to the set
     * @param molecule to get MolecularChemicalSpecies from
     * @param methods to add all methods to
     * @param mExtractor to get methods from DataType
     */
    private void getMethodMolProperties(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor) {
        // If present get all methods of Molecular Weight
        if(molecule.getMolecularChemicalSpecies().getStableMolecularProperties() != null &&
                molecule.getMolecularChemicalSpecies().getStableMolecularProperties().getMolecularWeight() != null){
            Utils.addAllMethodsIfNotNull(methods, mExtractor.
                    getDataType(molecule.getMolecularChemicalSpecies().getStableMolecularProperties().
                            getMolecularWeight()));
        }
    }

    /**
     * Get all methods for NormalMode from molecule
     * @param molecule to get methods from
     * @param methods to load all methods to
     * @param mExtractor to get methods from DataType
     */
    private void getMethodNormalModes(MoleculeType molecule, Set<MethodType> methods, MethodsExtractor mExtractor) {
        // If normal modes not null
        if(molecule.getMolecularChemicalSpecies().getNormalModes() != null){
            List<NormalModesType> modesList = molecule.getMolecularChemicalSpecies().getNormalModes();
            // Itterate through NoramalModesType
            for(NormalModesType modes: modesList){
                // Add NormalModesType methods
                Utils.addMethodIfNotNull(methods, (MethodType) modes.getMethodRef());
                List<NormalModeType> modeList = modes.getNormalModes();
                // Itterate through NoramalModeType
                for(NormalModeType mode: modeList){
                    // Add NoramlModesType methods
                    Utils.addMethodIfNotNull(methods, (MethodType) mode.getMethodRef());
                    // Get all methods from the harmonic frequency
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(mode.getHarmonicFrequency()));
                    // Get all methods from the intensity
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.getDataType(mode.getIntensity()));
                    // Add all the methods from the VectorsType (DisplacementVectors)
                    Utils.addAllMethodsIfNotNull(methods, mExtractor.
                            getVectors(mode.getDisplacementVectors()));
                }   // END ForEach MODE
            }   // END ForEach MODES
        }
    }

    /**
     * Adds the method reference of every MoleculeStructure, when the chemical species has any
     * structures.
     */
    private void getMethodMolStructure(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        // If not null
        if(molChemSpec.getMoleculeStructures()!=null){
            List<MoleculeStructureType> structures = molChemSpec.getMoleculeStructures();
            for(MoleculeStructureType structure: structures){
                Utils.addMethodIfNotNull(methods, (MethodType) structure.getMethodRef());
            }
        }
    }

    /**
     * PartitionFunctionType is present
     * so take all the methods from molecule
     * and add them to a Set
     * @param molecule to get the PartitionFunctionType from
     * @param methods to add all methods to
     * @param mExtractor to perform extraction from data types
     * @param molChemSpec MolecularChemicalSpeciesType from molecule
     */
    private void getMethodsPartitionFunc(MoleculeType molecule, Set<MethodType> methods,
                                         MethodsExtractor mExtractor, MolecularChemicalSpeciesType molChemSpec) {
        // if PartitionFunctionType not null
        if(molChemSpec.getPartitionFunctions()!=null){

            // This reads the same list as molChemSpec.getPartitionFunctions(), through the
            // molecule.
            List<PartitionFunctionType> functions = molecule.getMolecularChemicalSpecies().getPartitionFunctions();
            // Itterat through all the PartitionFunctionTypes
            for(PartitionFunctionType function: functions){

                // Add top level PartitionFucntion methods
                Utils.addMethodIfNotNull(methods, (MethodType) function.getMethodRef());

                 // Temperature
                 Utils.addAllMethodsIfNotNull(methods,mExtractor.getDataSeries(function.getT()));
                 // Qvals
                Utils.addAllMethodsIfNotNull(methods,mExtractor.getDataSeries(function.getQ()));
            }

        }
    }

    /**
     * If CAS not null add its methods to methods
     * @param methods to add all methods to
     * @param molChemSpec MolecularChemicalSpeciesType from molecule
     */
    private void getMethodsCAS(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        // Add if CAS if not null
        if(molChemSpec.getCASRegistryNumber() != null){
            Utils.addMethodIfNotNull(methods, (MethodType) molChemSpec.getCASRegistryNumber().getMethodRef());
        }
    }

    /**
     * If IUPACName not null add all its methods to methods.
     * @param methods to add all methods to
     * @param molChemSpec MolecularChemicalSpeciesType from molecule
     */
    private void getMethodsIUPAC(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        // Add IUPACName if not null
        if(molChemSpec.getIUPACName() != null){
            Utils.addMethodIfNotNull(methods, (MethodType) molChemSpec.getIUPACName().getMethodRef());
        }
    }

    /**
     * If ChemicalName not null load all methods of ChemicalName to methods
     * @param methods to fill with all methods
     * @param molChemSpec MolecularChemicalSpeciesType from molecule
     */
    private void getMethodsChemicalName(Set<MethodType> methods, MolecularChemicalSpeciesType molChemSpec) {
        // Add ChemicalName if not null
        if(molChemSpec.getChemicalName() != null){
            Utils.addMethodIfNotNull(methods, (MethodType) molChemSpec.getChemicalName().getMethodRef());
        }
    }

    /**
     * Check if the ID passed in is in MoleculeType
     * and return the molecule from XSAMS with matching ID.
     * @param speciesID ID we are looking to get molecule from.
     * @param xsams XSAMS data we are looking in.
     * @return Get molecule in XSAMS with same ID (or null).
     */
	@Override
	public Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams) {
    // Check for null if either one is null return null
        if (speciesID != null && (xsams.getSpecies() != null
                && xsams.getSpecies().getMolecules()!=null
                && xsams.getSpecies().getMolecules().getMolecules() != null)) {

            // The xsams argument itself must be non-null. Only the species/molecule chain below it
            // is checked.
            List<MoleculeType> molecules = xsams.getSpecies().getMolecules().getMolecules();
            for (MoleculeType molecule : molecules) {
                // The match is an exact, case-sensitive string comparison, and the first molecule
                // whose speciesID matches is returned.
                if (speciesID.equals(molecule.getSpeciesID()))
                    return molecule;
            }
        }
        return null;
	}

    /**
     * Compare StateID of State to StateIDs of Molecules and
     * return correct molecule.
     * If none found return null.
     * @param state State to get molecule from
     * @param xsams XSAMS we are looking for molecule in
     * @return First molecule with state IDs matching.
     */
    public Object getSpeciesFromMolStates(Object state, XSAMSData xsams) {

        // If mol not null
        if(xsams.getSpecies().getMolecules() != null){
            // Only the molecules container is checked. xsams.getSpecies() must be non-null, and
            // the state must be a MolecularStateType, or the cast below throws ClassCastException.
            List<MoleculeType> molecules = xsams.getSpecies().getMolecules().getMolecules();
            for (MoleculeType molecule: molecules){
                // A new StateMap is built for every molecule on each call, so the cost grows with
                // the total number of states.
                StateMap states = new StateMap(molecule.getMolecularStates());

                // The first molecule holding a state with this state ID wins, so later molecules
                // with the same ID are never returned.
                if(states.containsKey(((MolecularStateType) state).getStateID())){
                    return molecule;
                }
            }
        }
        return null;
    }

	/**
	 * Reads the inherited species field, so it must hold a molecule when this is called.
	 */
	@Override
	public StateMap getStates() {
    // For molecule get Molecular states as state and construct map
		List<MolecularStateType> states = species.getMolecularStates();
        return new StateMap(states);
	}

    /**
     * Renumber the state IDs so that the lowest energy state is 1
     * and all on from that with increment of 1 from each other.
     * If aux then will be S0.
     * @param states Renumber all the states with state IDs.
     */
    public void renumberMolStateIDs(List<MolecularStateType> states) {

        // Only non-auxiliary states use this counter, so numbering stays gap-free even when
        // auxiliary states appear between them.
        int i = 1;

        // Sorting the list by energy values
        Collections.sort(states, new Comparator<MolecularStateType>() {
            @Override
            public int compare(MolecularStateType u1, MolecularStateType u2) {
                boolean has1 = u1.getMolecularStateCharacterisation() != null
                        && u1.getMolecularStateCharacterisation().getStateEnergy() != null;
                boolean has2 = u2.getMolecularStateCharacterisation() != null
                        && u2.getMolecularStateCharacterisation().getStateEnergy() != null;
                if(has1 && has2) {
                    // The energies are boxed Doubles compared with compareTo, so NaN sorts after
                    // every number and -0.0 sorts before 0.0.
                    Double e1 = u1.getMolecularStateCharacterisation().getStateEnergy().getValue().getValue();
                    Double e2 = u2.getMolecularStateCharacterisation().getStateEnergy().getValue().getValue();
                    return e1.compareTo(e2);
                }
                else{
                    // States without an energy come after all the others, in their given order.
                    return Boolean.compare(has2, has1);
                }
            }
        });

        // Assign sequential IDs in sorted order
        for(MolecularStateType state: states){
            // if auxiliary give S0
            if(state.isAuxillary()){
                // Every auxiliary state gets S0, so several auxiliary states end up sharing the
                // same ID. For example, sorted states [normal, auxiliary, normal] become S1, S0,
                // S2.
                state.setStateID("S0");
                // Skipping the increment keeps auxiliary states from consuming a number.
                continue;
            }
            // else will add the index to S
            state.setStateID("S"+i);
            // For example, three non-auxiliary states with energies 5.0, 0.0 and 2.3 are renamed
            // S3, S1 and S2.
            i++;
        }
    }

    /**
     * Get all the molecular states.
     * @param molecule Get molecular states from molecule.
     * @return Get MolecularStates as a list.
     *
     */
    public List<MolecularStateType> getMolecularStates(MoleculeType molecule){
        return molecule.getMolecularStates();
    }
}
