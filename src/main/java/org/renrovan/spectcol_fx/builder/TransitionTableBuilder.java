package org.renrovan.spectcol_fx.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.XSAMSData;

/***
 * The purpose of this class is to build objects of type {@code TransitionTable}
 * <p>
 * 
 *
 */
public class TransitionTableBuilder extends ProcessTableBuilder {

	/***
	 * Gets an instance of element that refers to the species of the first
	 * radiative transition, taken from its species reference or, if missing,
	 * from its upper state. The comment of the transition is used; when it is
	 * empty, the comment of the species is used instead.
	 * 
	 * @param xSams
	 * @param source String category of the data within XSAMS
	 * @param spin NuclearSpinIsomer
	 * @return Element | {@code null} if no species can be found
	 */
	private Element initReactantsInfo(XSAMSData xSams, String source,
			NuclearSpinIsomer spin) {
		// The caller makes sure processes, radiative data and at least one transition exist. Only
		// the first transition is used.
		List<RadiativeTransitionType> transitions = xSams
				.getProcesses().getRadiative().getRadiativeTransitions();
		Element reactant = null;

		Object obj = transitions.get(0).getSpeciesRef();

		// The species reference takes precedence; the upper state is the fallback.
		if (obj == null)
			obj = getSpeciesFromState(transitions.get(0).getUpperStateRef(),
					xSams);

		if (obj != null) {
			SpeciesEx speciesEx = speciesFactory.createSpeciesExTractor(obj);
			// The transition comment wins, and a null or blank one falls back to the species
			// comment.
			comment = transitions.get(0).getComments();

			if ((comment == null) || comment.trim().equals("")) {
				comment = speciesEx.getSpeciesComment(speciesEx.getSpecies());
			}

			reactant = factory.createReactant(xSams, obj, source, spin);
			// This overrides any comment the builder set.
			reactant.setComment(comment);
		}

		return reactant;
	}

	
	/***
	 * 
	 * @param groups Xsams data types
	 * @param src String category of the data
	 * @param spinName NuclearSpinIsomer
	 * @param uuid unique ID generated pro query 
	 * @param caseType case type per species ID
	 * 
	 * @return list of TransitionTable objects.
	 */
	public List<TransitionTable> buildTransitionListFromXsams(
			List<XSAMSData> groups, String src,
			NuclearSpinIsomer spinName, String uuid, HashMap<String, String> caseType) {
		
		// One TransitionTable is added per input document, even when no reactant is found.
		List<TransitionTable> transitionDataList = new ArrayList<TransitionTable>();	// resulting list
		
		for (XSAMSData xsams : groups) {	// loops on the jaxb root element
			Element reactant = null;
			String caseTypePerSpeciesID = null;
			comment = null;
			
			List<RadiativeTransitionType> radTrans = null;
			
			if (xsams.getProcesses() != null) {
				if (xsams.getProcesses().getRadiative() != null) {
					radTrans = xsams.getProcesses().getRadiative()
							.getRadiativeTransitions();
					
					// With transitions, the reactant comes from the first one; without, it comes
					// from the first species of the document.
					if (!radTrans.isEmpty()) {
						comment = radTrans.get(0).getComments();
						reactant = initReactantsInfo(xsams, src, spinName);
					}else{ // when there is no transition data inside the xsams file
						// build the object "reactant" from the species of the xsams data
						reactant =  factory.createReactant(xsams, src, spinName); 
					}
				} // end radiative
			}

			// The case type is looked up by the reactant's species ID. It stays null when there is
			// no reactant or no entry.
			if (reactant != null) {
				caseTypePerSpeciesID = caseType.get(reactant.getSpeciesID());
			}
			
			transitionDataList.add(new TransitionTable(comment, src,
					reactant, xsams, uuid, caseTypePerSpeciesID));
		} // end for

		return transitionDataList;
	}

} // end TransitionTableBuilder
