/*
 * Presents one radiative transition as a single table row of numbers and units that can be
 * exported. The constructor picks the first transition-probability entry, and the coefficient,
 * log-intensity and coefficient-unit getters all read from it. Frequency, its uncertainty and its
 * unit are read from the first non-empty list among frequencies, wavelengths and wavenumbers. Each
 * property getter builds a new property from the current transition data on every call, so setting
 * a returned property never changes the transition. toString and getHeader produce matching
 * semicolon-separated columns in the same order.
 */
package org.renrovan.spectcol_fx.bean.table;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.renrovan.spectcol_fx.xsamsextractor.RadiativeExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.RadiativeTransitionProbabilityType;
import org.renrovan.xsams.schema.RadiativeTransitionType;

public class EinsteinTable  extends AbstractTable{

	private RadiativeTransitionType radiative;
	private List<RadiativeTransitionProbabilityType> probs;
	/**
	 * Stays null when the transition has no probability entries; the coefficient, log-intensity
	 * and coefficient-unit getters then fall back to null values.
	 */
	private RadiativeTransitionProbabilityType prob = null;
	
	public EinsteinTable(RadiativeTransitionType value) {
		radiative = value;
		
		// Only the first probability entry is used; any further entries are ignored by every
		// getter.
		probs = radiative.getProbabilities();
		
		if(probs != null && !probs.isEmpty()) {
			// selected first available value
			prob = probs.get(0);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		// Column order must stay in step with getHeader: upper level, lower level, frequency,
		// coefficient, log intensity, uncertainty, upper degeneracy; null values are appended as
		// the text "null".
		result.append(upperLevelProperty().get())
			  .append(";")
			  .append(lowerLevelProperty().get())			  
			  .append(";")
			  .append(frequencyProperty().get())			  
			  .append(";")
			  .append(coefficientsProperty().get())			  
			  .append(";")
			  .append(logIntensityProperty().get())
			  .append(";")
			  .append(uncertaintyProperty().get())		
			  .append(";")
			  .append(upperDegeneracyProperty().get())			  
			  ;
		
		return result.toString();
	}

	@Override
	public String getHeader(String energyUnit) {
		// Units come from the same first-found entries as the values, so the header matches the
		// first data row's units.
		String unitFreq = Utils.formatUnits(unitFreqProperty().get()); 
		String unitCoeff = Utils.formatUnits(unitCoeffProperty().get()); 
		
		// The energyUnit argument is not used by this table.
		return "Upper level;Lower level;Frequency" + unitFreq + ";Einstein coeff" + unitCoeff + ";Log intensity;Uncertainty; Upper degeneracy";
	}
	
	/**
	 * @return ObjectProperty<Integer>
	 */
	public final ObjectProperty<Integer> upperLevelProperty(){

		// The state ID returned for the upper-state reference must be a one-character prefix
		// followed by only digits; otherwise Integer.parseInt throws NumberFormatException.
		String stateID = RadiativeExtractor.getInstance().getStateId(radiative.getUpperStateRef());
		
		int endIndex = stateID.length();
		
		// Drops the first character and parses the rest, e.g. an ID of "S12" becomes 12.
		return new SimpleObjectProperty<Integer>(Integer.parseInt(stateID.substring(1,endIndex)));
	}
	
	public final ObjectProperty<Integer> lowerLevelProperty(){
		
		String stateID = RadiativeExtractor.getInstance().getStateId(radiative.getLowerStateRef());

		int endIndex = stateID.length();

		// Same parsing as the upper level, e.g. "S3" becomes 3.
		return new SimpleObjectProperty<Integer>(Integer.parseInt(stateID.substring(1,endIndex)));
	}
	
	/**
	 * @return ObjectProperty<Double>
	 */
	public final ObjectProperty<Double> frequencyProperty(){
		// Search order is frequency, then wavelength, then wavenumber. The first entry of the
		// first non-empty list is used, in whatever unit that list carries.
		// getEnergyWavelengthFrequencyUnit follows the same order so value and unit match.
		if(radiative.getEnergyWavelength() != null)
		{
			if(radiative.getEnergyWavelength().getFrequencies() != null && !radiative.getEnergyWavelength().getFrequencies().isEmpty()) 
			{	
				return new SimpleObjectProperty<Double>(radiative.getEnergyWavelength().getFrequencies().get(0).getValue().getValue());
			}
			else
			if(radiative.getEnergyWavelength().getWavelengths() != null && !radiative.getEnergyWavelength().getWavelengths().isEmpty()) 
			{
				return new SimpleObjectProperty<Double>(radiative.getEnergyWavelength().getWavelengths().get(0).getValue().getValue());
			} 
			else
			if(radiative.getEnergyWavelength().getWavenumbers() != null && !radiative.getEnergyWavelength().getWavenumbers().isEmpty()) 
			{
				return new SimpleObjectProperty<Double>(radiative.getEnergyWavelength().getWavenumbers().get(0).getValue().getValue());
			}
		}
		// Reached when the energy/wavelength block is missing or all three lists are null or
		// empty.
		return new SimpleObjectProperty<Double>(null);
	}
	
	/**
	 * @return ObjectProperty<Double>
	 */
	public final ObjectProperty<Double> coefficientsProperty(){
		if(prob != null) {
			// The Einstein A value is taken from the probability entry chosen in the constructor.
			DataType einsteinA = prob.getTransitionProbabilityA();
			if(einsteinA != null && einsteinA.getValue() != null ) {
				double	value = einsteinA.getValue().getValue();
				return new SimpleObjectProperty<Double>(value);
			}
		} 
		// The no-argument constructor leaves the property holding null.
		return new SimpleObjectProperty<Double>();
	}
	
	/**
	 * @return ObjectProperty<Double>
	 */
	public final ObjectProperty<Double> logIntensityProperty(){
		if(prob != null) {
			// Idealised intensity is shown as the log-intensity column; null when absent.
			DataType log10Intensity = prob.getIdealisedIntensity();		
			if(log10Intensity != null && log10Intensity.getValue() != null ) {
				return new SimpleObjectProperty<Double>(log10Intensity.getValue().getValue());
			}
		} 
		return new SimpleObjectProperty<Double>(null);
	}
	
	
	
	/**
	 * @return ObjectProperty<Double>
	 */
	public final ObjectProperty<Double> uncertaintyProperty()
	{
		if(radiative.getEnergyWavelength() != null)
		{
			// The first non-empty list decides the branch, matching frequencyProperty. If that
			// list's first entry has no accuracies, the result is null and later lists are not
			// tried.
			if(radiative.getEnergyWavelength().getFrequencies() != null && !radiative.getEnergyWavelength().getFrequencies().isEmpty()) 
			{
				if(!radiative.getEnergyWavelength().getFrequencies().get(0).getAccuracies().isEmpty())
				{
					// Only the first accuracy of the first entry is reported.
					return new SimpleObjectProperty<Double>(radiative.getEnergyWavelength().getFrequencies().get(0).getAccuracies().get(0).getValue());
				}
			}
			else 
			if(radiative.getEnergyWavelength().getWavelengths() != null && !radiative.getEnergyWavelength().getWavelengths().isEmpty()) 
			{
				if(!radiative.getEnergyWavelength().getWavelengths().get(0).getAccuracies().isEmpty())
				{
					return new SimpleObjectProperty<Double>(radiative.getEnergyWavelength().getWavelengths().get(0).getAccuracies().get(0).getValue());
				}
			} 
			else
			if(radiative.getEnergyWavelength().getWavenumbers() != null && !radiative.getEnergyWavelength().getWavenumbers().isEmpty())
			{			
				if(!radiative.getEnergyWavelength().getWavenumbers().get(0).getAccuracies().isEmpty())
				{
					return new SimpleObjectProperty<Double>(radiative.getEnergyWavelength().getWavenumbers().get(0).getAccuracies().get(0).getValue());
				}
			}
		}
		return new SimpleObjectProperty<Double>(null);
	}
	
	/**
	 * @return ObjectProperty<Integer>
	 */
	public final ObjectProperty<Integer> upperDegeneracyProperty(){
		
		MolecularStateType upperStateMolRef = null;
		
		// The upper state's weight is looked up first in the species' own state list by matching
		// state IDs, and only when there is no species reference is it read from the referenced
		// state itself.
		Object stateObject    = radiative.getUpperStateRef();
		Object eSpecies		  = radiative.getSpeciesRef();

		// This cast requires any non-null species reference to be a MoleculeType, otherwise
		// ClassCastException is thrown before any check runs.
		MoleculeType molType = (MoleculeType) eSpecies;
		
		//find state reference
		if(stateObject != null) {
			if( stateObject instanceof MolecularStateType)
			{
				upperStateMolRef = (MolecularStateType) stateObject;
				
				if(eSpecies != null)
				{	
					// Returns the weight of the first state whose ID equals the upper state's ID
					// and that has a total statistical weight; if none matches, the result is
					// null.
					for(MolecularStateType state : molType.getMolecularStates())
					{
						if(state.getStateID().equals(upperStateMolRef.getStateID())) 
						{
							if( (state.getMolecularStateCharacterisation() != null) 
								&& (state.getMolecularStateCharacterisation().getTotalStatisticalWeight() != null) )
							{		
								return new SimpleObjectProperty<Integer>(state.getMolecularStateCharacterisation().getTotalStatisticalWeight());
							}
						}
					}
				}
				else
				if((upperStateMolRef != null) 
				&& (upperStateMolRef.getMolecularStateCharacterisation() != null) 
				&& (upperStateMolRef.getMolecularStateCharacterisation().getTotalStatisticalWeight() != null))
				{		 
					// Used only when the transition has no species reference.
					return new SimpleObjectProperty<Integer>(upperStateMolRef.getMolecularStateCharacterisation().getTotalStatisticalWeight());
				}	
			}
		}
		return new SimpleObjectProperty<Integer>(null);
	}
	
	/**
	 * @return ObjectProperty<Double>
	 */
	public final ObjectProperty<Double> energyUpperProperty(){
		
		// Unlike the degeneracy lookup, the energy is read straight from the referenced upper
		// state without searching the species.
		Object stateObject    = radiative.getUpperStateRef();
			
		if(stateObject != null) {
			
			// Only molecular states carry an energy here; any other state type gives null.
			if( stateObject instanceof MolecularStateType)
			{
				MolecularStateType state = (MolecularStateType) stateObject;
		
				 if( (state.getMolecularStateCharacterisation() != null)
					 && (state.getMolecularStateCharacterisation().getStateEnergy() != null) 
					 && (state.getMolecularStateCharacterisation().getStateEnergy().getValue() != null))
				{
					return new SimpleObjectProperty<Double>(state.getMolecularStateCharacterisation().getStateEnergy().getValue().getValue());
				}
			} 
		}
		return new SimpleObjectProperty<Double>(null);
	}
	
	/**
	 * @return StringProperty
	 */
	public final StringProperty unitFreqProperty(){
		// Can hold null, see getEnergyWavelengthFrequencyUnit.
		return new SimpleStringProperty(getEnergyWavelengthFrequencyUnit());
	}
	
	/**
	 * Returns null when there is no energy/wavelength block or all three lists are empty.
	 */
	private String getEnergyWavelengthFrequencyUnit() {
		
		if(radiative.getEnergyWavelength() == null) {
			return null;
		}
		if( (radiative.getEnergyWavelength().getFrequencies() != null) 
		&& (radiative.getEnergyWavelength().getFrequencies().size() != 0) ) 
		{
			// The order frequency, wavelength, wavenumber must stay the same as in
			// frequencyProperty so the unit describes the value shown.
			return radiative.getEnergyWavelength().getFrequencies().get(0).getValue().getUnits();
		}
		else 
		if( (radiative.getEnergyWavelength().getWavelengths() != null)
		&& (radiative.getEnergyWavelength().getWavelengths().size() != 0) )
		{
			return (radiative.getEnergyWavelength().getWavelengths().get(0).getValue().getUnits());
		} 
		else
		if( (radiative.getEnergyWavelength().getWavenumbers() != null)
		&& (radiative.getEnergyWavelength().getWavenumbers().size() != 0) ) 
		{
			return (radiative.getEnergyWavelength().getWavenumbers().get(0).getValue().getUnits());
		}	
		return null;
	}
	
	
	/**
	 * @return StringProperty
	 */
	public final StringProperty unitCoeffProperty(){
		if(prob != null) {
			if( (prob.getTransitionProbabilityA() != null) 
				&& (prob.getTransitionProbabilityA().getValue() != null) ){
				// Null when there is no probability entry or no Einstein A value.
				return new SimpleStringProperty(prob.getTransitionProbabilityA().getValue().getUnits());
			}
		}	
		return new SimpleStringProperty(null);
	}
}
