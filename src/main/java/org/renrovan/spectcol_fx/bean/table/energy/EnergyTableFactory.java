/*
 * Builds energy tables for a species and edits quantum numbers of molecular states through those
 * tables. createEnergyTableList picks the table type by species: a molecule gets one table per
 * non-auxiliary state, all of the class chosen by getMolEnergyTable from the case type of its
 * first state's first case; an atomic ion gets one EnergyTableAtom per state; a particle gets a
 * single table. removeUnSelectedQN, changeSelectedQNValue and qnValuesNotExist call
 * XsamsIO.cloneXsams, locate the species in its result and work on that result. One instance is
 * shared through a holder class.
 */
package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Alert;

import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Factory for creating objects that handle the energy table
 * 
 *
 */
public class EnergyTableFactory {
	/**
	 * FIELD_SEP splits an entry of changeSelectedQNValue into its value list and its checkbox
	 * flag; PARAM_SEP splits the value list into one value per state.
	 */
	private static final String FIELD_SEP = "_";
	private static final String PARAM_SEP = ",";
	/**
	 * Message fragments for the alerts shown when an entry of changeSelectedQNValue cannot be
	 * applied.
	 */
	private final String BE_AWARE = "Be careful, we have more values in the current states related to this QN: ";
	private final String INVALID_INPUT = "Invalid input ";
	private final String ERROR_ON_INPUT = ": Verify your input and your selection\n";
	private final String ONLY_ONE_VALUE = "If the checkbox is selected, then only one value is attended.\n";
	private final String THEN = "If not, please ensure that the QN values are separated by ',' and match the number of levels.";

	/** 
	 * Private constructor
	 */
	private EnergyTableFactory(){}

	/**
	 * Thread-safe Singleton
	 * 
	 * @return the only instance of {@link EnergyTableFactory}
	 */
	public static EnergyTableFactory getInstance() {
		// The holder class is initialised on the first call, so the instance is created lazily and
		// only once; JVM class initialisation makes this thread safe.
		return EnergyTableFactoryHolder.instance;
	}

	public XSAMSData removeUnSelectedQN(XSAMSData data, String speciesID, List<String> unSelectedQNs){
		// Edits go through tables wrapping the states of the clone, and the clone is returned; for
		// a species that is not a molecule it is returned unedited.
		XSAMSData result = XsamsIO.cloneXsams(data);
		Object species = SpeciesEx.getSpecies(speciesID, result);
		if (species instanceof MoleculeType){
			final MoleculeType molecule = (MoleculeType) species;
			// The case type of the first state's first case is used for every state of the
			// molecule.
			final CaseType caseType = getMoleculeCaseType(molecule, 0, 0);
			List<MolecularStateType> states = molecule.getMolecularStates();
			for (MolecularStateType state : states){
				for (String columnName : unSelectedQNs){
					// The table wraps the cloned state, so the removal edits the returned copy. A state
					// without a listed case has no table and no QN to remove.
					EnergyTableMol<?> table = getMolEnergyTable(caseType, state);
					if (table != null)
						table.removeQnValue(columnName);
				}
			}
			return result;
		}
		return result;
	}
	
	public XSAMSData changeSelectedQNValue(XSAMSData data, String speciesID, Map<String, String> selectedQNs){
		XSAMSData result = XsamsIO.cloneXsams(data);
		Object species = SpeciesEx.getSpecies(speciesID, result);
		if (species instanceof MoleculeType){
			final MoleculeType molecule = (MoleculeType) species;
			final CaseType caseType = getMoleculeCaseType(molecule, 0, 0);
			List<MolecularStateType> states = molecule.getMolecularStates();
			// Auxiliary states are skipped, so the i-th value is matched to the i-th non-auxiliary
			// state in list order.
			List<MolecularStateType> statesbis = new ArrayList<>();
			for (MolecularStateType s : states){
				if (!s.isAuxillary()){
					statesbis.add(s);
				}
			}
			for (String columnName : selectedQNs.keySet()){
				String value = selectedQNs.get(columnName);
				
				// An entry must contain "_", e.g. "3,4,5_false" for three states gives 3, 4 and 5
				// in order. Boolean.valueOf treats anything other than "true", ignoring case, as
				// false.
				String[] qnFieldValues = value.split(FIELD_SEP);
				boolean acceptOneVal = Boolean.valueOf(qnFieldValues[1]);
				String[] staticValues = qnFieldValues[0].split(PARAM_SEP);
				List<String> values = null;
				if (staticValues != null) {
					values = new ArrayList<>(Arrays.asList(staticValues));
				}
				// With the flag set, each added element copies the one before it, so "7_true" with
				// three states becomes [7,7,7]. "1,2_true" with two states becomes [1,2,1] and
				// then fails the size check below.
				if (acceptOneVal && values != null){
					for (int i =1; i<statesbis.size(); i++) {
						values.add(values.get(i-1));
					}
				}
				// Too few values without the flag triggers the missing-values alert; too many
				// falls through to the next check. Alerts go through Platform.runLater so they are
				// shown on the FX thread, and the method returns null to signal failure.
				if (!acceptOneVal && values.size() < statesbis.size()) {
					System.out.println("Problem in the input quantum numbers, missing values. Please check your input");
					Platform.runLater(() ->
					ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, BE_AWARE + columnName));
					return null;
				}
				if (values == null || statesbis == null || values.size() != statesbis.size()) {
					Platform.runLater(() ->
					ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, INVALID_INPUT + columnName + ERROR_ON_INPUT + ONLY_ONE_VALUE + THEN));
					return null;
				}
				// Only the text before the first ':' names the column, e.g. "v1:label" gives "v1".
				String column = columnName.trim().split(":")[0];
				for (int i =0; i<statesbis.size(); i++) {
					EnergyTableMol<?> table = getMolEnergyTable(caseType, statesbis.get(i));
					// A null table means the case type has no table class, so the state is left as
					// is.
					if (table != null)
						table.changeSpecificQnValue(column, values.get(i).trim());
				}
			}
			return result;
		}
		return result;
	}
	
	/**
	 * Returns false as soon as any state, auxiliary ones included, holds a non-null value for the
	 * QN. It returns true when none does, when the species is not a molecule, or when the case
	 * type has no table class.
	 */
	public boolean qnValuesNotExist(XSAMSData data, String speciesID, String selectedQN) {
		XSAMSData result = XsamsIO.cloneXsams(data);
		Object species = SpeciesEx.getSpecies(speciesID, result);
		if (species instanceof MoleculeType) {
			final MoleculeType molecule = (MoleculeType) species;
			final CaseType caseType = getMoleculeCaseType(molecule, 0, 0);
			ArrayList<MolecularStateType> allStates = new ArrayList<>();
			allStates.addAll(molecule.getMolecularStates());
			for (MolecularStateType m : allStates) {
				EnergyTableMol<?> table = getMolEnergyTable(caseType, m);
				SimpleObjectProperty<String> qnVal = table != null ? table.getSpecificQNValue(selectedQN) : null;
				if (qnVal != null && qnVal.get()!= null) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Create a list of {@link EnergyTable}
	 * 
	 * @param species the input species
	 * @return the list of {@link EnergyTable}
	 */
	public List<EnergyTable> createEnergyTableList(Object species){
		EnergyTable energy;
		List<EnergyTable> result = new ArrayList<>();
		if (species instanceof MoleculeType){
			final MoleculeType molecule = (MoleculeType) species;
			final CaseType caseType = getMoleculeCaseType(molecule, 0, 0);
			ArrayList<MolecularStateType> allStates = new ArrayList<>();
			allStates.addAll(molecule.getMolecularStates());
			// Auxiliary states are removed before renumbering, so only the remaining states are
			// renumbered and get a table.
			List<MolecularStateType> statesWithoutOrigin = new ArrayList<>(allStates);
			for (MolecularStateType m : allStates) {
				if (m.isAuxillary()) {
					statesWithoutOrigin.remove(m);
				}
			}
			MoleculeEx.getInstance().renumberMolStateIDs(statesWithoutOrigin);
			for (MolecularStateType state : statesWithoutOrigin){
				energy = getMolEnergyTable(caseType, state);
				// getMolEnergyTable returns null for an unlisted or unknown case, so the list can
				// then hold null entries.
				result.add(energy);
			}
		} else if (species instanceof AtomicIonType){
			final AtomicIonType ion = (AtomicIonType) species;
			final List<AtomicStateType> states = ion.getAtomicStates();
			// States are renumbered before tables are built, because the EnergyTableAtom
			// constructor derives its index from the state ID.
			AtomEx.getInstance().renumberAtomStateIDs(states);
			for (AtomicStateType state : states){
				energy = new EnergyTableAtom(state);
				result.add(energy);
			}
		} else if (species instanceof ParticleType){
			final ParticleType particle = (ParticleType) species;
			// A particle yields exactly one table and no per-state renumbering.
			energy = new EnergyTableParticle(particle);
			result.add(energy);
		}
		return result;
	}

	/**
	 * get the case type corresponding to the input molecule
	 * 
	 * @param molecule MoleculeType species
	 * @param molecularStateIndex index of {@link MolecularStateType} to process
	 * @param caseIndex index of case to process
	 * @return CaseType 
	 */
	public CaseType getMoleculeCaseType(MoleculeType molecule, int molecularStateIndex, int caseIndex){
		// Returns null when the state or case data is absent. molecularStateIndex and caseIndex
		// must be within their lists when these are not empty.
		if (molecule.getMolecularStates() == null || molecule.getMolecularStates().isEmpty()
				|| molecule.getMolecularStates().get(molecularStateIndex) == null
				|| molecule.getMolecularStates().get(molecularStateIndex).getCases() == null
				|| molecule.getMolecularStates().get(molecularStateIndex).getCases().isEmpty()
				|| molecule.getMolecularStates().get(molecularStateIndex).getCases().get(caseIndex) == null) {
			// Some species do not provide cases information
			return null;
		}

		// The case ID is upper-cased to match the enum constant name, e.g. "hunda" gives HUNDA; an
		// ID with no matching constant gives UNKNOWN_CASE.
		try{
			final BaseCase baseCase = molecule.getMolecularStates().get(molecularStateIndex).getCases().get(caseIndex);	
			return CaseType.valueOf(baseCase.getCaseID().toUpperCase());
		} catch (IllegalArgumentException e){
			return CaseType.UNKNOWN_CASE;
		}
	}

	/**
	 * Create the correct {@link EnergyTableMol} instance for a specific molecule type
	 * 
	 * @param caseType CaseType to process
	 * @param state {@link MolecularStateType} to process
	 * @return the EnergyTableMol
	 */
	public EnergyTableMol<?> getMolEnergyTable(CaseType caseType, MolecularStateType state){
		// Each listed case maps to its own table class. A null case type, UNKNOWN_CASE or any case
		// not listed returns null, which the callers check or add as is.
		if (caseType != null){
			if (caseType.equals(CaseType.ASYMCS)) {
				return new EnergyTableMolAsymcs(state);
			} else if (caseType.equals(CaseType.ASYMOS)) {
				return new EnergyTableMolAsymos(state);
			} else if (caseType.equals(CaseType.DCS)) {
				return new EnergyTableMolDcs(state);
			} else if (caseType.equals(CaseType.HUNDA)) {
				return new EnergyTableMolHunda(state);
			} else if (caseType.equals(CaseType.HUNDB)) {
				return new EnergyTableMolHundb(state);
			} else if (caseType.equals(CaseType.LPOS)) {
				return new EnergyTableMolLpos(state);
			} else if (caseType.equals(CaseType.LTCS)) {
				return new EnergyTableMolLtcs(state);
			} else if (caseType.equals(CaseType.LTOS)) {
				return new EnergyTableMolLtos(state);
			} else if (caseType.equals(CaseType.NLTCS)) {
				return new EnergyTableMolNltcs(state);
			} else if (caseType.equals(CaseType.NLTOS)) {
				return new EnergyTableMolNltos(state);
			} else if (caseType.equals(CaseType.SPHCS)) {
				return new EnergyTableMolSphcs(state);
			} else if (caseType.equals(CaseType.SPHOS)) {
				return new EnergyTableMolSphos(state);
			} else if (caseType.equals(CaseType.STCS)) {
				return new EnergyTableMolStcs(state);
			} else if (caseType.equals(CaseType.LPCS)) {
				return new EnergyTableMolLpcs(state);
			} else if (caseType.equals(CaseType.GEN)) {
				return new EnergyTableMolGen(state);
			} 
		}
		return null;
	} 

	/**
	 * Holder using Initialization On-Demand Holder pattern
	 */
	private static class EnergyTableFactoryHolder {
		private static final EnergyTableFactory instance = new EnergyTableFactory();
	}
}
