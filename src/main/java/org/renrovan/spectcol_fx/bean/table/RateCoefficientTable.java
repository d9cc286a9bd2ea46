/*
 * Presents one set of rate coefficients as a table row: level-number columns for the initial and
 * final states, followed by one rate per temperature. The constructor fixes the number of level
 * columns and takes the temperature keys once, and getHeader and toString use the same column
 * layout built from them. compareTo orders rows by first initial level and then by first final
 * level.
 */
package org.renrovan.spectcol_fx.bean.table;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.RateCoefficients;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.ParticleType;

public class RateCoefficientTable extends AbstractTable implements Comparable<RateCoefficientTable>{

	 private final ObjectProperty<RateCoefficients> data;

	 /**
	  * Starts at 2, so every row and header has at least two initial-level columns even when fewer
	  * initial levels exist.
	  */
	 private int maxInitialLevel= 2;
	 private int maxFinalLevel  = 0;
	 
	 /**
	  * Replaced in the constructor by the key set of the rate data's temperature map, which is a
	  * view of that map rather than a copy.
	  */
	 private Set<Double> temperatures = new HashSet<Double>();

	 private String coeffUnit = "";
	 
	public String getCoeffUnit() {
		return coeffUnit;
	}

	public RateCoefficientTable(RateCoefficients value) {
        this.data= new SimpleObjectProperty<RateCoefficients>(value);
        
        // Widens the initial columns only when there are more than two initial levels.
        if(maxInitialLevel < data.get().getInitialLevels().size()) maxInitialLevel = data.get().getInitialLevels().size();
        if(maxFinalLevel < data.get().getFinalLevels().size()) maxFinalLevel = data.get().getFinalLevels().size();
        
        // Header and row iterate this same set, so their temperature columns line up as long as
        // the map is not changed between the two calls.
        temperatures = data.getValue().getTemperatures().keySet();
        
        coeffUnit  = data.getValue().getCoeffUnits();
    }	 	
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Number of final-level columns written so far.
		int f=0;
		
		// Initial and final columns interleave while finals remain, e.g. 3 initial and 1 final
		// give I1;F1;I2;I3. Finals left over follow, e.g. 2 and 3 give I1;F1;I2;F2;F3.
		for (int i = 0; i < maxInitialLevel; i++) {
			
			result.append(initialLevelProperty(i).get())
				  .append(";");
			
			if(maxFinalLevel > 0 && f < maxFinalLevel ) { 
				
				result.append(finalLevelProperty(f).get())
	 			   .append(";");
				f++;
			}
		}
		for (; f < maxFinalLevel; f++) {
			result.append(finalLevelProperty(f).get()).append(";");
		}
		
		for(Double temp: temperatures) {
			result.append(temperaturesProperty(temp).get())
				   .append(";");
		}
		
		// Removes the trailing semicolon; at least two initial columns are always written, so the
		// string is never empty.
		return result.toString().substring(0, result.length()-1);
	}

	@Override
	public String getHeader(String energyUnit) {
		StringBuilder builder = new StringBuilder();
		int f = 0;
		for (int i = 0; i < maxInitialLevel; i++) {				
			builder.append("I").append(i+1).append(";");
			if(maxFinalLevel> 0 && f < maxFinalLevel ){
				builder.append("F").append(f+1).append(";");
				f++;
			}
		}
		for (; f < maxFinalLevel; f++) {
			builder.append("F").append(f+1).append(";");
		}
		for(Double temp: temperatures) {				
			// Temperature keys are written as Double text, e.g. 300.0.
			builder.append(temp).append(";");
		}

		return builder.toString().substring(0,builder.length()-1);
	}
	
	/**
	 * @return ObjectProperty<Integer>
	 */
	public final ObjectProperty<Integer> initialLevelProperty(int index){

		// Columns past the real initial levels return 1, e.g. with one initial level the I2 column
		// reads 1.
		if(data.get().initialLevelsProperty().size() > index) {
			
			Object state = data.get().initialLevelsProperty().get(index);
			String stateID = getStateID(state);
			
			
			if(stateID == null) return new SimpleObjectProperty<Integer>(null);
			
			// Keeps every digit of the state ID and drops all else, e.g. "S12" gives 12 and "A3B4"
			// gives 34; an ID without digits makes Integer.parseInt throw NumberFormatException.
			int theDigits = Integer.parseInt(stateID.replaceAll("[^0-9]", ""));
			return new SimpleObjectProperty<Integer>(theDigits);
			
		} else {
				//case with no Initial Levels
				return new SimpleObjectProperty<Integer>(1);
		}
		
	}
	
	public final ObjectProperty<Integer> finalLevelProperty(int index){
		
		// No bounds check, so index must be below the number of final levels.
		Object state = data.get().finalLevelsProperty().get(index);
		String stateID = getStateID(state);
	
		if(stateID == null) return new SimpleObjectProperty<Integer>(null);
		
		int theDigits = Integer.parseInt(stateID.replaceAll("[^0-9]", ""));
		return new SimpleObjectProperty<Integer>(theDigits);
	}
	
	public final ObjectProperty<Double> temperaturesProperty(Double temp){
		// Null when no rate is stored for that temperature.
		return new SimpleObjectProperty<Double>(data.get().temperaturesProperty().get().get(temp));
	}
	
	private String getStateID(Object state) {
		
		if(state == null) 
			return null;
		
		if(state instanceof MolecularStateType) {
			MolecularStateType mState = (MolecularStateType) state;	
			return mState.getStateID();
			
		} else if(state instanceof AtomicStateType) {
			
			AtomicStateType aState = (AtomicStateType) state;	
			return aState.getStateID();
			
		} else if (state instanceof ParticleType){
			//case with no Initial Levels
			return "S1";
		}
		
		// Unrecognised state types give null, which the level getters pass on as a null level.
		return null;
	}
	
	public RateCoefficients getRateData() { return data.get(); }
	
	public int getMaxInitialLevel() {
		return maxInitialLevel;
	}

	public int getMaxFinalLevel() {
		return maxFinalLevel;
	}

	public Set<Double> getTemperatures() {
		return temperatures;
	}

	/* 
	 * implement comparable by the first level Id's
	 */
	
	@Override
	public int compareTo(RateCoefficientTable o) {
		// A missing level (no final level, or a state of unknown type) sorts first.
		Comparator<Integer> levels = Comparator.nullsFirst(Comparator.naturalOrder());
		//compare first Initial level
		if(Objects.equals(this.initialLevelProperty(0).get(), o.initialLevelProperty(0).get())){
			//compare Final levels
			return levels.compare(maxFinalLevel > 0 ? this.finalLevelProperty(0).get() : null,
					o.maxFinalLevel > 0 ? o.finalLevelProperty(0).get() : null);
		} else {
		
			// Rows with different first initial levels are ordered by that level alone, e.g. 2
			// sorts before 5.
			return levels.compare(this.initialLevelProperty(0).get(), o.initialLevelProperty(0).get());
		}
		
	}	
    
}
