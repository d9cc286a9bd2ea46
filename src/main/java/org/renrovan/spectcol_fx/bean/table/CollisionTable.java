package org.renrovan.spectcol_fx.bean.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.Alert;
import javafx.scene.control.ChoiceDialog;
import javafx.stage.Modality;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.RateCoefficients;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.matching.MatchingExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.AtomEx;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.FabriqueSpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.ParticleEx;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Table describing a collision process, its reactants and its rate
 * coefficients.
 * 
 *
 */

public class CollisionTable extends ProcessTable {

	private static final String COLL = "!Collision from ";
	private static final String COLL_TRANS = "!Collider transition: ";

	/**
	 * Comma separates the citation fields in the provenance header. Rate rows are split on ';'
	 * elsewhere in this class.
	 */
	private static final String SEPARATOR = ",";
	private static final String UNION = "-";

	private static final String PAR_START = "(";
	private static final String PAR_END = ")";

	private static final String VERSION_ID = "V";

	private final ListProperty<Element> reactants;

	/*
	 * The collider transition level chosen by the user, if any
	 */

	private String usedKey = null;


	/**
	 * @return the usedKey
	 */
	public String getUsedKey() {
		return usedKey;
	}

	/**
	 * @param usedKey
	 *            the usedKey to set
	 */
	public void setUsedKey(String usedKey) {
		this.usedKey = usedKey;
	}

	/**
	 * Constructor
	 */
	public CollisionTable(String comment, String source, XSAMSData data, ObservableList<Element> e, String uuid,
			String caseType) {
		super(comment, source, data,uuid, caseType);
		// The given list itself backs the property, so later edits to it show in getReactants.
		reactants = new SimpleListProperty<>(e);
	}

	private String getSourceIdentifier() {
		// Only the first collisional transition is read, and an empty list throws. The suffix
		// after the last 'O' is taken, e.g. "CO12" gives "12". With no 'O', the whole id is used.
		String firstIdCol = getData().getProcesses().getCollisions().getCollisionalTransitions().get(0).getId();
		// The source identifier follows the last 'O' of the collision id
		return firstIdCol.substring(firstIdCol.lastIndexOf('O') + 1);
	}

	private String getEltFromSourceTable() {
		List<SourceType> listSrc = getData().getSources().getSources();
		String idSrc = getSourceIdentifier();
		for (SourceType s : listSrc) {
			// A source matches only when its id is "BBAS" plus that suffix. If none matches, null
			// is returned.
			if (s.getSourceID().equals("BBAS" + idSrc)) {
				SourceTable sourceTable = new SourceTable(s);
				// The format is author,year,name,volume,pageBegin-pageEnd,doi.
				return sourceTable.authorProperty().get() + SEPARATOR + sourceTable.yearProperty().get() + SEPARATOR
						+ sourceTable.nameProperty().get() + SEPARATOR + sourceTable.volumeProperty().get() + SEPARATOR
						+ sourceTable.pageBeginProperty().get() + UNION + sourceTable.pageEndProperty().get() + SEPARATOR
						+ sourceTable.doiProperty().get();
			}
		}
		return null;
	}

	/**
	 * @return the provenance header of the table
	 */
	public String getProvenance() {
		// Record the source
		String provenance = getEltFromSourceTable();
		// First word of the source
		String baseName = getSource().split(" ")[0];
		// The comment of the table
		String targetString = getComment();
		// Find the last instance of '(' in the string
		int lastParIndex = targetString.lastIndexOf(PAR_START);
		// Store everything after the last '('
		String everythingFromTheFinalPar = targetString.substring(lastParIndex);
		// Store everything before the final '('
		String everythingBeforeTheFinalPar = targetString
				.substring(0, targetString.indexOf(everythingFromTheFinalPar));
		// Split everything from the final '(' using the version stamp delimiter
		// 'V'
		String[] tokens = everythingFromTheFinalPar.split(VERSION_ID);
		// The comment must contain '(', otherwise substring(-1) above throws.
		StringBuilder sb = new StringBuilder();
		/*
		 * Construct the versionStamp from the last token
		 */
		String version = VERSION_ID;
		// split never returns null, so version is always "V" plus the text after the last 'V' of
		// the final parenthesised tail. If there is no 'V', that is the whole tail.
		if (tokens != null) {
			version += tokens[tokens.length - 1];
		}
		// When no source matches, the version and citation are both left out.
		if (provenance != null) {
			sb.append(COLL).append(baseName).append(everythingBeforeTheFinalPar).append(" ").append(version)
					.append(" ").append(PAR_START).append(provenance).append(PAR_END);
		} else {
			sb.append(COLL).append(baseName).append(everythingBeforeTheFinalPar);
		}
		// A chosen collider level adds a second line. Either way the header ends with
		// Utils.LINE_SEPARATOR.
		if (getUsedKey() != null) {
			sb.append("\n").append(COLL_TRANS).append(getUsedKey()).append(Utils.LINE_SEPARATOR);
		} else {
			sb.append(Utils.LINE_SEPARATOR);
		}
		return sb.toString();
	}

	/**
	 * @return the reactants
	 */
	public final ObservableList<Element> getReactants() {
		return reactants.get();
	}

	/**
	 * @param value
	 *            the reactants to set
	 */
	public final void setReactants(ObservableList<Element> value) {
		reactants.set(value);
	}

	/**
	 * @return the reactants property
	 */
	public final ListProperty<Element> reactantsProperty() {
		return reactants;
	}

	/**
	 * Mutates newXsams in place. For atoms, the ion renumbered is the one held by AtomEx, not the
	 * species found.
	 */
	public List<CollisionalTransitionType> getColTransitionsRenumbered(XSAMSData newXsams, CollisionTable current) {
		// Collider loading using collision table
		List<Element> reactants = current.getReactants();
		for (Element reactant : reactants) {
			String speciesId = reactant.getSpeciesID();

			Object species = new FabriqueSpeciesEx().createSpeciesExTractorByIdSpecies(speciesId, newXsams).getSpecies();
			if (species instanceof MoleculeType) {
				MoleculeEx.getInstance().renumberMolStateIDs(((MoleculeType) species).getMolecularStates());
			} else if (species instanceof AtomType) {
				AtomicIonType ion = AtomEx.getInstance().getIon();
				AtomEx.getInstance().renumberAtomStateIDs(ion.getAtomicStates());
			}
		}
		return newXsams.getProcesses().getCollisions().getCollisionalTransitions();
	}

	public List<CollisionalTransitionType> getColTransitionsRenumbered2(XSAMSData newXsams) {
		// Renumbering runs once per reactant reference, so a species shared by several collisions
		// is renumbered each time.
		List<CollisionalTransitionType> collisions = newXsams.getProcesses().getCollisions().getCollisionalTransitions();
		for (CollisionalTransitionType collision : collisions) {
			List<SpeciesStateRefType> reactants = collision.getReactants();
			for (SpeciesStateRefType reactant : reactants) {
				Object targetSpecies = reactant.getSpeciesRef();
				if (targetSpecies instanceof MoleculeType) {
					MoleculeEx.getInstance().renumberMolStateIDs(((MoleculeType) targetSpecies).getMolecularStates());
				} else if (targetSpecies instanceof AtomicIonType ion) {
					AtomEx.getInstance().renumberAtomStateIDs(ion.getAtomicStates());
				} else if (targetSpecies instanceof ParticleType particle) {
					ParticleEx.getInstance().renumberPartStateIDs(particle);
				}
			}
		}
		return newXsams.getProcesses().getCollisions().getCollisionalTransitions();
	}

	private static final String SOME_COLLIDER_TRANS = "The collider has transitions, please choose a level: ";
	private final String BE_AWARE = "The radex output will not be available with this option";

	/**
	 * Extracts the rate coefficients from a copy of the given xsams data, after
	 * renumbering the states of the reactants
	 * 
	 * @param inputXsams
	 *            the input xsams data
	 * @return a list of RateCoefficientTable
	 */
	public List<RateCoefficientTable> getRates(XSAMSData inputXsams) {
		// Stays null when there are no collisions or no transitions.
		List<RateCoefficientTable> data = null;
		// make a clone of the input object
		XSAMSData cloneData = XsamsIO.cloneXsams(inputXsams);
		// Renumbering is applied to the cloneXsams result, not to inputXsams.
		if (CollisionEx.getInstance().hasCollisions(cloneData)) {
			List<CollisionalTransitionType> collTransitions = getColTransitionsRenumbered2(cloneData);
			if (collTransitions != null && !collTransitions.isEmpty()) {
				List<RateCoefficients> rates = CollisionEx.getInstance().extractRateCoefficients(collTransitions);
				data = new ArrayList<>();
				for (RateCoefficients rate : rates) {
					// A collision without rate-coefficient data gives no row.
					if (rate != null)
						data.add(new RateCoefficientTable(rate));
				}
				return data.isEmpty() ? null : data;
			}
		}
		return data;
	}

	/**
	 * Checks whether the rates involve collider transitions and, if so, lets
	 * the user choose which collider level to keep.
	 * 
	 * @param inputXsams
	 *            the input xsams data
	 * @return the rates to use, or null if none was chosen
	 */
	public List<RateCoefficientTable> verifyColliderTransitions(XSAMSData inputXsams) {
		List<RateCoefficientTable> data = getRates(inputXsams);
		List<RateCoefficientTable> res = null;
		// Only the first table's max final level is read. A non-null but empty list would throw
		// here.
		int maxFinalLevel = data != null ? data.get(0).getMaxFinalLevel() : 0;
		Map<String, List<RateCoefficientTable>> usedRates = new HashMap<>();
		List<RateCoefficientTable> unusedRates = new ArrayList<>();
		if (data != null) {
			// Below 2, unusedRates stays empty, so the whole data list is returned.
			if (maxFinalLevel >= 2) {
				for (RateCoefficientTable oneRate : data) {

					// Fields 2 and 3 of the ';' row are the collider's initial and final levels. A
					// row like "a;b;1;1;..." is grouped under "I2=F2=1". Rows whose two levels
					// differ are kept apart.
					String[] colliderLevel = oneRate.toString().split(";");
					if (!colliderLevel[2].equals(colliderLevel[3])) {
						unusedRates.add(oneRate);
					} else {

						String key = "I2=F2=" + colliderLevel[2];
						if (usedRates.containsKey(key)) {
							usedRates.get(key).add(oneRate);
						} else {
							List<RateCoefficientTable> rates = new ArrayList<>();
							rates.add(oneRate);
							usedRates.put(key, rates);
						}
					}
				}
			}

			int unusedRatesSize = unusedRates.size();
			if (unusedRatesSize > 0) {
				// If every row has differing collider levels, res stays null and no dialog is
				// shown.
				if (unusedRatesSize != data.size()) {
					/* Adding the rates issued by ALL */
					usedRates.put("All", data);
					/* Which key corresponds to the chosen data (by user)? */
					String usedKey = chooseAValue(usedRates);
					// A cancelled choice is stored as null, so getProvenance then writes no
					// collider line.
					setUsedKey(usedKey);
					if (usedKey != null) {
						if (usedKey.equals("All")) {
							// runLater queues the notice, so it appears after this method returns.
							Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.INFORMATION, BE_AWARE));
						}
						if (usedKey != null) {
							/* The data corresponding to the given key is returned */
							res = usedRates.get(usedKey);
						}
					} else {
						res = null;
					}
				}
			} else {
				res = data;
			}
		}
		return res;
	}

	private String chooseAValue(Map<String, List<RateCoefficientTable>> usedRates) {
		String res = null;
		// HashMap key order makes both the dialog order and the default choices[0] unpredictable.
		String[] choices = usedRates.keySet().toArray(new String[usedRates.size()]);
		ChoiceDialog<String> dialog = new ChoiceDialog<>(choices[0], choices);
		dialog.setTitle("Collider transition level choice");
		dialog.setContentText(SOME_COLLIDER_TRANS);
		// showAndWait blocks and must be called on the JavaFX application thread.
		dialog.initModality(Modality.APPLICATION_MODAL);
		Optional<String> result = dialog.showAndWait();
		if (result.isPresent()) {
			res = result.get();
		}
		return res;
	}

	/**
	 * Returns a simple list of rate coefficients objects which corresponds to
	 * the rates available in the XsamsData handled by this program.
	 * 
	 * @return a list of RateCoefficientTable
	 */
	public List<RateCoefficientTable> getSimpleRates() {
		// Reads this table's own data directly, without cloning or renumbering.
		List<RateCoefficientTable> data = null;
		if (CollisionEx.getInstance().hasCollisions(super.getData())) {
			List<CollisionalTransitionType> collTransitions = super.getData().getProcesses().getCollisions()
					.getCollisionalTransitions();
			if (collTransitions != null && !collTransitions.isEmpty()) {
				List<RateCoefficients> rates = CollisionEx.getInstance().extractRateCoefficients(collTransitions);
				data = new ArrayList<>();
				for (RateCoefficients rate : rates) {
					data.add(new RateCoefficientTable(rate));
				}
				return data;
			}
		}
		return data;
	}

	/**
	 * Method used to rebuild or clean the Xsams before a plotting operation or
	 * before exporting data to others formats (general or radex)
	 * 
	 * @param data
	 *            the xsamsData
	 * @param rates
	 *            the used rates
	 * @return a copy of the data whose collisions keep only the used rates
	 */
	public XSAMSData rebuildCollisionXsamsData(XSAMSData data, List<RateCoefficientTable> rates) {
		// The clone is renumbered and filtered, so the given data stays as it was.
		XSAMSData cloneData = XsamsIO.cloneXsams(data);
		List<CollisionalTransitionType> collTransitions = cloneData.getProcesses().getCollisions()
				.getCollisionalTransitions();
		// renumber the states ids
		for (CollisionalTransitionType collision : collTransitions) {
			List<SpeciesStateRefType> reactants = collision.getReactants();
			for (SpeciesStateRefType reactant : reactants) {
				Object targetSpecies = reactant.getSpeciesRef();
				if (targetSpecies instanceof MoleculeType) {
					MoleculeEx.getInstance().renumberMolStateIDs(((MoleculeType) targetSpecies).getMolecularStates());
				} else {
					if (targetSpecies instanceof AtomicIonType ion) {
						AtomEx.getInstance().renumberAtomStateIDs(ion.getAtomicStates());
					}
				}
			}
		}
		List<RateCoefficients> usedRates = new ArrayList<>();
		for (RateCoefficientTable rate : rates) {
			usedRates.add(rate.getRateData());
		}
		// With no transitions, the clone keeps its copied collisions unchanged.
		if (collTransitions != null && !collTransitions.isEmpty()) {
			List<CollisionalTransitionType> newCollisionsTrans = CollisionEx.getInstance()
					.extractSubList(collTransitions, usedRates);
			// Only transitions matching the chosen rates survive, and removeUnusedRates' result
			// replaces the clone's collisions.
			cloneData.getProcesses()
					.setCollisions(MatchingExtractor.getInstance().removeUnusedRates(newCollisionsTrans));
		}
		return cloneData;
	}
}
