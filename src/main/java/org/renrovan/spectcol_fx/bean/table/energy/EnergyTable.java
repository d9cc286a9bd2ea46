package org.renrovan.spectcol_fx.bean.table.energy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.spectcol_fx.bean.table.AbstractTable;
import org.renrovan.spectcol_fx.controller.processes.DynamicColumn;
import org.renrovan.spectcol_fx.xsamsextractor.Utils;

/**
 * Abstract class for the energy table
 * 
 *
 */
public abstract class EnergyTable extends AbstractTable {

	protected IntegerProperty index;
	/**
	 * Set by getHeader when a column title is given, so that later rows use the same columns in
	 * the same order as that header.
	 */
	protected List<String> dynamicColumn;
	
	public IntegerProperty indexProperty() {
	    return index;
	}
	
	@Override
	public String toString(){
		final StringBuilder result = new StringBuilder();
		// A null degeneracy, or a null degeneracy property, prints an empty field, so the field
		// count stays fixed.
		result.append(indexProperty().get()).append(";").append(energyProperty().get()).append(";")
		.append(degeneracyProperty() != null ? (degeneracyProperty().get() != null ? degeneracyProperty().get() : "") : "");
		List<String> columnNames = new ArrayList<>();
		if (dynamicColumn == null) {
			columnNames = DynamicColumn.getInstance().getColumnNames();
		} else {
			columnNames = dynamicColumn;
		}
		// Every column adds a ";" even when its value is null, so each row has as many fields as
		// the header.
		for (final String qn : columnNames){
			result.append(";");
			if (getQNValue(qn).get() != null){
				result.append(getQNValue(qn).get());
			}else{
				result.append("");
			}
		}
		return result.toString();
	}

	@Override
	public String getHeader(final String columnTitle) {
		// These three fixed columns match the first three fields written by toString.
		final StringBuilder h = new StringBuilder("Index;Energy" + Utils.formatUnits(getEnergyUnit()) + ";Degeneracy");
		if (columnTitle == null){
			for (final String s : DynamicColumn.getInstance().getColumnNames()) {
				h.append(";").append(s);
			}
		} else{
			h.append(";").append(columnTitle);
			// Example: "J;Ka;Kc" is appended as given and stored as three column names for
			// toString.
			dynamicColumn = Arrays.asList(columnTitle.split(";"));
		}
		return h.toString();
	}
	
	/**
	 * Check whether or not this table has data for hyperfine energies
	 * 
	 * @return true if this table has data for hyperfine energies
	 */
	public boolean hasHyperfinesEnergy(){
		// Only the exact name "F" counts, and only when its value is non-null.
		for (String qn : getQnNames()){
			if (qn.equals("F") && getQNValue(qn).get() != null){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Get the energy unit for a state
	 * 
	 * @return the unit
	 */
	public abstract String getEnergyUnit();
	
	/**
	 * Get the energy property
	 * 
	 * @return the energy
	 */
	public abstract SimpleObjectProperty<Double> energyProperty();

	/**
	 * Get the degeneracy property
	 * 
	 * @return the degeneracy property
	 */	
	public abstract SimpleObjectProperty<Double> degeneracyProperty();
	
	/**
	 * Retrieve the quantum number names for this energy line
	 * 
	 * @return the list of QN Names
	 */	
	public abstract List<String> getQnNames();

	/**
	 * Remove the value of a quantum number from the energy table
	 * 
	 * @param columnName the name of the column on which we want to remove the values
	 */	
	public abstract void removeQnValue(String columnName);
	
	/**
	 * Get quantum number for this energy table
	 * 
	 * @param qn the name of the quantum number
	 * @return the quantum number value for this energy line if present or null
	 */
	public abstract SimpleObjectProperty<String> getQNValue(String qn);
}
