package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.renrovan.spectcol_fx.bean.ReducedData;
import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.Atoms;
import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.Functions;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.Methods;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.Molecules;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.Particles;
import org.renrovan.xsams.schema.Radiative;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.Sources;
import org.renrovan.xsams.schema.SpeciesType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Base of the process extractors: it reduces XSAMS data to one species and the processes of this
 * extractor's kind, and tells the case types of the species.
 *
 * @param <T> the process type handled by the extractor
 */
public abstract class ProcessEx<T> {

	/**
	 * Gets the functions referenced by the processes.
	 *
	 * @param processes list of processes
	 * @return collection of functions, never null
	 */
	public abstract Collection<FunctionType> getProcessFunctions(List<T> processes);

	/**
	 * Gets the methods referenced by the processes.
	 *
	 * @param processes list of processes
	 * @return collection of methods, never null
	 */
	public abstract Collection<MethodType> getProcessMethods(List<T> processes);

	/**
	 * Gets the sources referenced by the processes.
	 *
	 * @param processes list of processes
	 * @return collection of sources, never null
	 */
	public abstract Collection<SourceType> getProcessSources(List<T> processes);

	/**
	 * Puts the reduced processes into data, with the sources, methods and functions they use.
	 *
	 * @param res the reduced processes
	 * @param species the species block of the input data
	 * @param data the data being assembled
	 */
	protected abstract void handleSet(List<T> res, SpeciesType species, ReducedData data);

	/**
	 * Keeps the processes whose states are in the state map.
	 *
	 * @param states state map of a species
	 * @param processes list of processes
	 * @param reactantIndex index of the reactant whose state is checked
	 * @param comment when not null, only processes with this comment are kept
	 * @return the kept processes, or null for a null list
	 */
	public abstract List<T> stripProcessForStates(StateMap states, List<T> processes, int reactantIndex, String comment);

	/**
	 * Builds a new document holding the species speciesID, the processes of this extractor's kind
	 * that start from its states, the partner species of these processes, and the sources, methods
	 * and functions they all use. For radiative data the document always has a radiative block,
	 * empty when no transition is kept.
	 *
	 * @param speciesID species ID of the target species
	 * @param xsams the input data
	 * @param comment when not null, only processes with this comment are kept
	 * @return the reduced data
	 */
	public XSAMSData reduceForSpecies(String speciesID, XSAMSData xsams, String comment) {
		// Clears the species lists of the three species extractors and seeds them with the target.
		@SuppressWarnings("unchecked")
		SpeciesEx<Object> ex = new FabriqueSpeciesEx().createSpeciesExTractorByIdSpecies(speciesID, xsams);
		StateMap states = ex.getStates();

		ReducedData data = new ReducedData();
		List<T> kept = stripProcessForStates(states, getProcessList(xsams), 0, comment);
		handleSet(kept, xsams.getSpecies(), data);
		if (this instanceof RadiativeExtractor && data.getProcesses().getRadiative() == null) {
			data.getProcesses().setRadiative(new Radiative());
		}

		Set<SourceType> sourceSet = Utils.addAllSourcesIfNotNull(data.getSourceSet(), ex.getSources(ex.getSpecies()));
		Set<MethodType> methodSet = Utils.addAllMethodsIfNotNull(data.getMethodSet(), ex.getMethods(ex.getSpecies()));
		sourceSet = Utils.addAllSourcesIfNotNull(sourceSet, SourcesExtractor.getInstance().getMethodSources(methodSet));
		Set<FunctionType> functionSet = Utils.addAllFunctionsIfNotNull(data.getFunctionSet(),
				FunctionExtractor.getInstance().getFunctionsMethods(new ArrayList<>(methodSet)));

		XSAMSData result = new XSAMSData();
		result.setSpecies(getKeptSpecies(xsams.getSpecies()));
		result.setProcesses(data.getProcesses());
		if (!sourceSet.isEmpty()) {
			Sources sources = new Sources();
			sources.getSources().addAll(sourceSet);
			result.setSources(sources);
		}
		if (!methodSet.isEmpty()) {
			Methods methods = new Methods();
			methods.getMethods().addAll(methodSet);
			result.setMethods(methods);
		}
		if (!functionSet.isEmpty()) {
			Functions functions = new Functions();
			functions.getFunctions().addAll(functionSet);
			result.setFunctions(functions);
		}
		return result;
	}

	/**
	 * The processes of this extractor's kind in xsams, or null when there are none.
	 */
	@SuppressWarnings("unchecked")
	private List<T> getProcessList(XSAMSData xsams) {
		if (this instanceof CollisionEx) {
			return CollisionEx.getInstance().hasCollisions(xsams)
					? (List<T>) xsams.getProcesses().getCollisions().getCollisionalTransitions() : null;
		}
		return RadiativeExtractor.getInstance().hasTransitions(xsams)
				? (List<T>) xsams.getProcesses().getRadiative().getRadiativeTransitions() : null;
	}

	/**
	 * A species block with the molecules, atoms and particles held in the species lists of the
	 * species extractors, in the order of the input block. Empty groups are left out.
	 */
	private SpeciesType getKeptSpecies(SpeciesType input) {
		SpeciesType species = new SpeciesType();
		if (input == null) {
			return species;
		}
		if (input.getMolecules() != null) {
			List<MoleculeType> kept = new ArrayList<>(input.getMolecules().getMolecules());
			kept.retainAll(MoleculeEx.getInstance().listSpecies);
			if (!kept.isEmpty()) {
				species.setMolecules(new Molecules());
				species.getMolecules().getMolecules().addAll(kept);
			}
		}
		if (input.getAtoms() != null) {
			List<AtomType> kept = new ArrayList<>(input.getAtoms().getAtoms());
			kept.retainAll(AtomEx.getInstance().listSpecies);
			if (!kept.isEmpty()) {
				species.setAtoms(new Atoms());
				species.getAtoms().getAtoms().addAll(kept);
			}
		}
		if (input.getParticles() != null) {
			List<ParticleType> kept = new ArrayList<>(input.getParticles().getParticles());
			kept.retainAll(ParticleEx.getInstance().listSpecies);
			if (!kept.isEmpty()) {
				species.setParticles(new Particles());
				species.getParticles().getParticles().addAll(kept);
			}
		}
		return species;
	}

	/**
	 * Gives, for each molecule, atomic ion and particle of the data, its case types: the names of
	 * the {@link CaseType} constants of the cases found in its states, joined with ";". A species
	 * without cases gets UNKNOWN_CASE. It reads only the species block, so both extractors give
	 * the same map for the same data.
	 *
	 * @param xsams the data
	 * @return map from species ID to case types, never null
	 */
	public HashMap<String, String> getCaseType(XSAMSData xsams) {
		HashMap<String, String> caseTypes = new HashMap<>();
		if (xsams == null || xsams.getSpecies() == null) {
			return caseTypes;
		}
		SpeciesType species = xsams.getSpecies();
		if (species.getMolecules() != null) {
			for (MoleculeType molecule : species.getMolecules().getMolecules()) {
				Set<String> names = new TreeSet<>();
				for (int i = 0; i < molecule.getMolecularStates().size(); i++) {
					for (int j = 0; j < molecule.getMolecularStates().get(i).getCases().size(); j++) {
						CaseType caseType = EnergyTableFactory.getInstance().getMoleculeCaseType(molecule, i, j);
						if (caseType != null) {
							names.add(caseType.name());
						}
					}
				}
				if (names.isEmpty()) {
					names.add(CaseType.UNKNOWN_CASE.name());
				}
				caseTypes.put(molecule.getSpeciesID(), Utils.forListToString(names));
			}
		}
		if (species.getAtoms() != null) {
			for (AtomType atom : species.getAtoms().getAtoms()) {
				for (IsotopeType isotope : atom.getIsotopes()) {
					for (AtomicIonType ion : isotope.getIons()) {
						caseTypes.put(ion.getSpeciesID(), CaseType.UNKNOWN_CASE.name());
					}
				}
			}
		}
		if (species.getParticles() != null) {
			for (ParticleType particle : species.getParticles().getParticles()) {
				caseTypes.put(particle.getSpeciesID(), CaseType.UNKNOWN_CASE.name());
			}
		}
		return caseTypes;
	}
}
