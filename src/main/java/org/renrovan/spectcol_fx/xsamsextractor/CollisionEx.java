/*
 * Pulls collisional transitions out of parsed XSAMS data and gathers what hangs off them: the
 * functions, methods and sources they cite, the species among their reactants and products, and
 * rate-coefficient tables for display. One shared instance is reached through getInstance.
 * splitByCollisionId groups collisions by a number taken from their IDs and hands each group to
 * reduceForSpecies. stripProcessForStates filters collisions by reactant state and comment, and
 * handleSet stores the filtered list in a ReducedData along with the sources and methods of the
 * species and collisions involved. Species sources come from the MoleculeEx, AtomEx and ParticleEx
 * singletons, whose listSpecies lists this class adds to without clearing.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renrovan.dictionary.DataDescriptionType;
import org.renrovan.spectcol_fx.bean.RateCoefficients;
import org.renrovan.spectcol_fx.bean.ReducedData;
import org.renrovan.spectcol_fx.bean.SpeciesData;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.Collisions;
import org.renrovan.xsams.schema.DataSetType;
import org.renrovan.xsams.schema.FitDataType;
import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.SpeciesType;
import org.renrovan.xsams.schema.TabulatedDataType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Binds ProcessEx's type parameter to CollisionalTransitionType, so the overridden hooks below
 * receive and return collision lists.
 */
public class CollisionEx extends ProcessEx<CollisionalTransitionType> {
	
	/**
	 * Private, so the only instance is the one created in CollisionExHolder.
	 */
	private CollisionEx() {
	}
	
	/**
	 * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, on the first
	 * call to getInstance, and class initialization runs once even under concurrent calls.
	 */
	private static class CollisionExHolder {
	    private static final CollisionEx INSTANCE = new CollisionEx();
	}

	public static CollisionEx getInstance() {
	    return CollisionExHolder.INSTANCE;
	}


	/**
	 * A null xsams, or a null processes, collisions or transition list, raises the
	 * NullPointerException caught below, so the result is false instead of an exception; true only
	 * for a non-empty transition list.
	 */
	public boolean hasCollisions(final XSAMSData xsams) {
		try {
			return !xsams.getProcesses().getCollisions().getCollisionalTransitions().isEmpty();
		} catch (NullPointerException npe) {
			return false;
		}
	}

	/**
	 * A null list gives an empty set. A collision without data sets and a fit without parameters
	 * are skipped.
	 */
	@Override
	public Collection<FunctionType> getProcessFunctions(List<CollisionalTransitionType> collisions) {
		Set<FunctionType> functions = new HashSet<>();
		if (collisions != null) {
			try {
				// The catch wraps the whole loop, so a null met inside one collision (for example
				// a null fit-data list) also ends the scan for every later collision.
				for (CollisionalTransitionType c : collisions) {
					if (c.getDataSets() == null) {
						continue;
					}
					List<DataSetType> dataSets = c.getDataSets().getDataSets(); 
					for (DataSetType dataSet : dataSets) {
						// Get the FitData of DataSet
						List<FitDataType> fitData = dataSet.getFitDatas(); 
						for (FitDataType fit : fitData) {
							if (fit.getFitParameters() != null) {
								// The set is reassigned from the helper's return value, and
								// duplicates collapse through FunctionType's equals and hashCode
								// in the HashSet.
								functions = Utils.addFunctionIfNotNull(functions, (FunctionType) fit.getFitParameters().getFunctionRef());
							}
						}
					}
				}
			} catch (NullPointerException npe) {
				// Missing elements: return the functions collected so far
			}
		}
		return functions;
	}

	@Override
	public Collection<MethodType> getProcessMethods(List<CollisionalTransitionType> collisions) {
		// Methods come from four places per collision: the collision itself, its threshold, and
		// each fit and tabulated data entry of its data sets. There is no NullPointerException
		// guard here, so a null fit or tabulated list inside a data set throws.
		Set<MethodType> methods = new HashSet<>();
		if (collisions != null) {
			for (CollisionalTransitionType collision : collisions) {
				methods = Utils.addMethodIfNotNull(methods, (MethodType) collision.getMethodRef());
				if (collision.getThreshold() != null) {
					methods = Utils.addMethodIfNotNull(methods, (MethodType) collision.getThreshold().getMethodRef());
				}
				if (collision.getDataSets() != null) {
					List<DataSetType> dataSets = collision.getDataSets().getDataSets();
					for (DataSetType dataSet : dataSets) {
						List<FitDataType> fitDatas = dataSet.getFitDatas();
						for (FitDataType fitData : fitDatas) {
							methods = Utils.addMethodIfNotNull(methods, (MethodType) fitData.getMethodRef());
						}
						List<TabulatedDataType> tabDatas = dataSet.getTabulatedDatas();
						for (TabulatedDataType tabData : tabDatas) {
							methods = Utils.addMethodIfNotNull(methods, (MethodType) tabData.getMethodRef());
						}
					}
				}
			}
		}
		return methods;
	}

	@Override
	public Collection<SourceType> getProcessSources(List<CollisionalTransitionType> collisions) {
		// Mirrors getProcessMethods for sources; the threshold is passed to SourcesExtractor
		// without a null test, so that call receives null for a collision without a threshold.
		Set<SourceType> sources = new HashSet<>();
		if (collisions != null) {
			for (CollisionalTransitionType collision : collisions) {
				sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(collision.getSourceReves()));
				sources = Utils.addAllSourcesIfNotNull(sources, SourcesExtractor.getInstance().getDataType(collision.getThreshold()));
				if (collision.getDataSets() != null) {
					List<DataSetType> dataSets = collision.getDataSets().getDataSets();
					for (DataSetType dataSet : dataSets) {
						List<FitDataType> fitDatas = dataSet.getFitDatas();
						for (FitDataType fitData : fitDatas) {
							sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(fitData.getSourceReves()));
						}
						List<TabulatedDataType> tabDatas = dataSet.getTabulatedDatas();
						for (TabulatedDataType tabData : tabDatas) {
							sources = Utils.addAllSourcesIfNotNull(sources,
									Utils.sourceRefToSourceList(tabData.getSourceReves()));
						}
					}
				}
			}
		}
		return sources;
	}

	/**
	 * Splits the collisions by the numeric ID found between the sixth character and the first "t" of the collision
	 * ID. For each distinct ID, the first collision carrying a comment is used to reduce the data to its first
	 * reactant species and that comment.
	 * 
	 * @param xsams XSAM data
	 * @return List of XSAM data, one per distinct collision ID
	 */
	public List<XSAMSData> splitByCollisionId(final XSAMSData xsams) {
		// Returned empty, not null, when there are no collisions.
		List<XSAMSData> colGroups = new ArrayList<>();

		if (!hasCollisions(xsams)) {
			return colGroups;
		}

		List<CollisionalTransitionType> collisions = xsams.getProcesses().getCollisions().getCollisionalTransitions();
		Set<Integer> seen = new HashSet<>();

		for (CollisionalTransitionType collision : collisions) {
			String id = collision.getId();
			if (id != null && id.contains("t")) {
				try {
					// Only a lowercase t splits the ID, only the part before the first t is kept,
					// and its first five characters are dropped. Example: "abcde17t2" splits to
					// "abcde17", substring(5) gives "17", parsed as 17. A prefix shorter than five
					// characters throws StringIndexOutOfBoundsException and a non-numeric rest
					// throws NumberFormatException; both are caught below.
					Integer idCollision = Integer.parseInt(id.split("t")[0].substring(5)); // Assumes a structured
																							// format

					if (!seen.contains(idCollision)) { // Only if the ID is not already processed
						// The number is marked as seen only once a collision with a comment is
						// found, so a commentless collision does not block a later one with the
						// same number.
						String comment = collision.getComments();
						if (comment != null) {
							seen.add(idCollision);
							// Each collision reaching here needs at least one reactant, since
							// get(0) is used and the catch below covers only ID parsing errors.
							String speciesId = getReactantSpeciesID(collision, 0);
							// The whole input xsams is passed each time, so each group is rebuilt
							// from the full document using this species ID and comment.
							XSAMSData reduced = reduceForSpecies(speciesId, xsams, comment);
							colGroups.add(reduced);
						}
					}
				} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
					// Log that the ID format might be invalid or not as expected
					System.err.println("Invalid collision ID format: " + id);
				}
			}
		}
		return colGroups;
	}

	/**
	 * Returns the species ID of the reactant at reactantIndex when its species is a molecule,
	 * atomic ion or particle; null for a null collision, a null species reference or any other
	 * type. The reactant list must hold an entry at reactantIndex.
	 */
	private String getReactantSpeciesID(final CollisionalTransitionType collision, final int reactantIndex) {
		if (collision != null) {
			Object speciesObject = collision.getReactants().get(reactantIndex).getSpeciesRef();
			if (speciesObject != null) {
				if (speciesObject instanceof MoleculeType) {
					return ((MoleculeType) speciesObject).getSpeciesID();
				} else if (speciesObject instanceof AtomicIonType) {
					return ((AtomicIonType) speciesObject).getSpeciesID();
				} else if (speciesObject instanceof ParticleType) {
					return ((ParticleType) speciesObject).getSpeciesID();
				}
			}
		}
		return null;
	}

	/**
	 * Collects the distinct molecules, atomic ions and particles referenced by any reactant or
	 * product. Returns null both for a null list and when none of the three kinds was found, so
	 * callers test for null rather than for empty lists.
	 */
	public SpeciesData getSpeciesInCollisions(List<CollisionalTransitionType> collisions) {
		SpeciesData species = new SpeciesData();
		if (collisions != null) {
			Set<MoleculeType> newColMolecules = new HashSet<>();
			Set<AtomicIonType> newColIons = new HashSet<>();
			Set<ParticleType> newColParticles = new HashSet<>();
			Object speciesObject;

			for (CollisionalTransitionType collision : collisions) {
				// Process reactants
				List<SpeciesStateRefType> reactantRefs = collision.getReactants();
				for (SpeciesStateRefType reactantRef : reactantRefs) {
					speciesObject = reactantRef.getSpeciesRef();
					if (speciesObject != null) {
						if (speciesObject instanceof MoleculeType) {
							newColMolecules.add((MoleculeType) speciesObject);
						} else if (speciesObject instanceof AtomicIonType) {
							newColIons.add((AtomicIonType) speciesObject);
						} else if (speciesObject instanceof ParticleType) {
							newColParticles.add((ParticleType) speciesObject);
						}
					}
				}
				// Process products
				List<SpeciesStateRefType> productRefs = collision.getProducts();
				for (SpeciesStateRefType productRef : productRefs) {
					speciesObject = productRef.getSpeciesRef();
					if (speciesObject != null) {
						if (speciesObject instanceof MoleculeType) {
							newColMolecules.add((MoleculeType) speciesObject);
						}
						if (speciesObject instanceof AtomicIonType) {
							newColIons.add((AtomicIonType) speciesObject);
						}
						if (speciesObject instanceof ParticleType) {
							newColParticles.add((ParticleType) speciesObject);
						}
					}
				}
			}

			// Set the accumulated lists into the species object
			species.setListMolecules(newColMolecules);
			species.setListAtoms(newColIons);
			species.setListParticle(newColParticles);

			// Return null if no species was found
			if (species.getListAtoms().isEmpty() && species.getListMolecules().isEmpty()
					&& species.getListParticle().isEmpty()) {
				return null;
			}
			return species;
		}
		return null;
	}

	/**
	 * Stores a non-empty filtered list as the Collisions element of data and merges in the sources
	 * and methods of each species involved, then those of the collisions; a null or empty list
	 * leaves data untouched. data.getProcesses() must be non-null.
	 */
	@Override
	protected void handleSet(final List res, final SpeciesType species, final ReducedData data) {
		@SuppressWarnings("unchecked") // All List object we expect are List<CollisionalTransitionType>
		List<CollisionalTransitionType> reducedCollisions = res;
		if (reducedCollisions != null && !reducedCollisions.isEmpty()) {
			Collisions collisions = new Collisions();
			collisions.getCollisionalTransitions().addAll(reducedCollisions);
			data.getProcesses().setCollisions(collisions);

			// Process species in collisions
			final SpeciesData colSpecies = getSpeciesInCollisions(reducedCollisions);
			if (colSpecies != null) {
				if (!colSpecies.getListMolecules().isEmpty()) {
					MoleculeEx mExtractor = MoleculeEx.getInstance();
					// Adding all molecules of species and then retaining those found in the
					// collisions leaves just the molecules these collisions involve; entries
					// already in the shared list stay only if they also occur in the collisions.
					mExtractor.listSpecies.addAll(species.getMolecules().getMolecules());
					mExtractor.listSpecies.retainAll(colSpecies.getListMolecules());
					for (MoleculeType m : mExtractor.listSpecies) {
						data.setSourceSet(Utils.addAllSourcesIfNotNull(data.getSourceSet(), mExtractor.getSources(m)));
						data.setMethodSet(Utils.addAllMethodsIfNotNull(data.getMethodSet(), mExtractor.getMethods(m)));
					}
				}
				if (!colSpecies.getListAtoms().isEmpty()) {
					AtomEx aExtractor = AtomEx.getInstance();
					// Atoms are added as returned by retainAtomsForIons with no retainAll, so
					// earlier entries of the shared AtomEx list stay and are iterated below too.
					aExtractor.listSpecies.addAll(aExtractor.retainAtomsForIons(species.getAtoms().getAtoms(),
							colSpecies.getListAtoms()));
					for (AtomType atom : aExtractor.listSpecies) {
						data.setSourceSet(Utils.addAllSourcesIfNotNull(data.getSourceSet(), aExtractor.getSources(atom)));
						data.setMethodSet(Utils.addAllMethodsIfNotNull(data.getMethodSet(), aExtractor.getMethods(atom)));
					}
				}
				if (!colSpecies.getListParticle().isEmpty()) {
					ParticleEx pExtractor = ParticleEx.getInstance();
					// Same add-then-retain filtering as for molecules, applied to particles.
					pExtractor.listSpecies.addAll(species.getParticles().getParticles());
					pExtractor.listSpecies.retainAll(colSpecies.getListParticle());
					for (ParticleType p : pExtractor.listSpecies) {
						data.setSourceSet(Utils.addAllSourcesIfNotNull(data.getSourceSet(), pExtractor.getSources(p)));
						data.setMethodSet(Utils.addAllMethodsIfNotNull(data.getMethodSet(), pExtractor.getMethods(p)));
					}
				}
			}

			// Retrieve sources, methods, and functions related to collisions in the xsams input
			data.setSourceSet(Utils.addAllSourcesIfNotNull(data.getSourceSet(), getProcessSources(reducedCollisions)));
			data.setMethodSet(Utils.addAllMethodsIfNotNull(data.getMethodSet(), getProcessMethods(reducedCollisions)));
			data.setFunctionSet(Utils.addAllFunctionsIfNotNull(data.getFunctionSet(),
					getProcessFunctions(reducedCollisions)));
		}
	}

	/**
	 * Keeps each collision whose reactant at reactantIndex has a state ID that is a key of states
	 * and, when comment is non-null, whose comments equal it. Returns null for a null list and a
	 * possibly empty list otherwise; a reactant without a usable state gives a null stateID, which
	 * is looked up as is.
	 */
	@Override
	public List<CollisionalTransitionType> stripProcessForStates(final StateMap states,
			final List<CollisionalTransitionType> collisions, final int reactantIndex, final String comment) {
		List<CollisionalTransitionType> myCollisions = null;
		if (collisions != null) {
			myCollisions = new ArrayList<>();
			boolean molStateFound = false;
			boolean atomStateFound = false;
			for (CollisionalTransitionType collision : collisions) {
				String stateID = null;
				Object stateObj = collision.getReactants().get(reactantIndex).getStateRef();
				if (stateObj != null) {
					// The first state kind met, molecular or atomic, locks the scan to that kind.
					// A reactant without a state of that kind is not kept.
					if (!atomStateFound && stateObj instanceof MolecularStateType) {
						// Example: if the first collision's reactant state is molecular,
						// molStateFound becomes true, and a later atomic reactant fails the
						// else-if test, so its stateID stays null.
						stateID = ((MolecularStateType) stateObj).getStateID();
						molStateFound = true;
					} else if (!molStateFound && stateObj instanceof AtomicStateType) {
						stateID = ((AtomicStateType) stateObj).getStateID();
						atomStateFound = true;
					}
				}
				// comment.equals is applied to the collision's comments, so a collision with null
				// comments is kept only when no comment filter is given.
				if ((comment == null || comment.equals(collision.getComments())) && states.containsKey(stateID)) {
					myCollisions.add(collision);
				}
			}
		}

		return myCollisions;
	}

	public List<CollisionalTransitionType> extractSubList(final List<CollisionalTransitionType> collisions,
			final List<RateCoefficients> usedRates) {
		// A HashSet drops duplicate collisions but loses input order. Both argument lists must be
		// non-null.
		Set<CollisionalTransitionType> cols = new HashSet<>();
		for (CollisionalTransitionType c : collisions) {
			RateCoefficients currentRate = extractRateCoefficients(c);
			for (int i = 0; i < usedRates.size(); i++) {
				// Rates are matched by the text of a RateCoefficientTable built from each, not by
				// object equality; the first match ends the inner loop.
				RateCoefficientTable t1 = new RateCoefficientTable(currentRate);
				RateCoefficientTable t2 = new RateCoefficientTable(usedRates.get(i));
				if (t1.toString().equals(t2.toString())) {
					cols.add(c);
					break;
				}
			}
		}
		return new ArrayList<>(cols);
	}

	public List<RateCoefficients> extractRateCoefficients(final List<CollisionalTransitionType> collisions) {
		// One entry per collision, in input order; an entry is null for a collision with no
		// rate-coefficient data set or with no tabulated rows in it.
		List<RateCoefficients> rateCoeffData = new ArrayList<>();
		if (collisions != null) {
			for (CollisionalTransitionType collision : collisions) {
				rateCoeffData.add(extractRateCoefficients(collision));
			}
		}
		return rateCoeffData;
	}

	/**
	 * Uses the first data set whose description equals the name of
	 * DataDescriptionType.rateCoefficient; each data set checked before it must have a non-null
	 * description. Each tabulated row replaces displayTableRow, so with several rows only the last
	 * survives.
	 */
	private RateCoefficients extractRateCoefficients(final CollisionalTransitionType collision) {
		RateCoefficients displayTableRow = null;
		if (collision.getDataSets() != null) {
			final List<DataSetType> dataSets = collision.getDataSets().getDataSets();

			for (DataSetType dataSet : dataSets) {

				// Only the first rate coefficient data set is used
				if (dataSet.getDataDescription().equals(DataDescriptionType.rateCoefficient.name())) {

					final List<TabulatedDataType> tableData = dataSet.getTabulatedDatas();

					for (TabulatedDataType tableRow : tableData) {

						// Only the first X axis is read, and y must hold at least as many values
						// as x.
						List<Double> xData = (tableRow.getXS().get(0)).getDataList().getValues();
						List<Double> yData = tableRow.getY().getDataList().getValues();

						String xUnits = (tableRow.getXS().get(0)).getUnits();
						displayTableRow = new RateCoefficients();

						// Maps each x value to the y at the same index; a repeated x keeps its
						// last y, and HashMap order does not follow the input. Example: x [100,
						// 200] and y [1e-10, 2e-10] give {100→1e-10, 200→2e-10}.
						Map<Double, Double> temp = new HashMap<>();
						for (int i = 0; i < xData.size(); i++) {
							temp.put(xData.get(i), yData.get(i));
						}
						displayTableRow.setTemperatures(temp);
						displayTableRow.setTemperaturesUnit(xUnits);

						String yUnits = tableRow.getY().getUnits();
						displayTableRow.setCoeffUnit(yUnits);

						displayTableRow.setInitialLevels(this.extractInitialLevels(collision));
						displayTableRow.setFinalLevels(this.extractFinalLevels(collision));
					}
					// Stops at the first rate-coefficient data set, even if it had no rows.
					break;
				}

			}
		}
		return displayTableRow;
	}

	/**
	 * Returns the non-null state references of the reactants in order; reactants without a state
	 * are skipped, so the list can be shorter than the reactant list.
	 */
	private List<Object> extractInitialLevels(final CollisionalTransitionType collision) {

		List<SpeciesStateRefType> reactants = collision.getReactants();
		List<Object> states = new ArrayList<>();
		for (SpeciesStateRefType reactant : reactants) {
			Object stateObject = reactant.getStateRef();

			if (stateObject != null) {
				states.add(stateObject);
			}
		}
		return states;
	}

	/**
	 * Collects the state of each product, or its species when the product has no state reference.
	 * 
	 * @param collision collision to read the products from
	 * @return list of product states or species
	 */
	private List<Object> extractFinalLevels(final CollisionalTransitionType collision) {

		List<SpeciesStateRefType> products = collision.getProducts();

		List<Object> states = new ArrayList<>();

		for (SpeciesStateRefType product : products) {
			Object stateObject = product.getStateRef() != null ? product.getStateRef() : product.getSpeciesRef();
			// A product with neither a state nor a species reference is left out.
			if (stateObject != null) {
				states.add(stateObject);
			}
		}
		return states;
	}

}
