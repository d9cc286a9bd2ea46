/*
 * Presents one row of a partition function: the temperature and partition value at a fixed
 * position in its series. The temperature comes from an explicit value list when present, or else
 * is computed from a linear sequence; the partition value comes only from an explicit list.
 */
package org.renrovan.spectcol_fx.bean.table;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.renrovan.xsams.schema.LinearSequenceType;
import org.renrovan.xsams.schema.PartitionFunctionType;

public class PartitionFuncTable extends AbstractTable{

	private PartitionFunctionType partition;
	/**
	 * Zero-based row position; it must be smaller than the list sizes or get(index) throws
	 * IndexOutOfBoundsException.
	 */
	private int index;

	public PartitionFuncTable(PartitionFunctionType value, int i){
		partition = value;
		index = i;
	}

	public final ObjectProperty<Double> temperatureProperty(){
		
		if(partition != null && partition.getT() != null && partition.getT().getDataList()!= null && partition.getT().getDataList().getValues() != null) {
			
			// An explicit data list takes priority over a linear sequence.
			return new SimpleObjectProperty<Double>(partition.getT().getDataList().getValues().get(index));
		
		} else if(partition != null && partition.getT() != null && partition.getT().getLinearSequence() != null) {
			
			LinearSequenceType linearSequence = partition.getT().getLinearSequence();
			// Temperature is initial plus index times increment, e.g. initial 100, increment 50
			// and index 3 give 250.
			return new SimpleObjectProperty<Double>(linearSequence.getInitial() + index * linearSequence.getIncrement());
		}
					
		return new SimpleObjectProperty<Double>(null);
	}

	public final ObjectProperty<Double> quantityProperty(){
		if(partition != null && partition.getQ() != null && partition.getQ().getDataList()!= null && partition.getQ().getDataList().getValues() != null)
		{
			return new SimpleObjectProperty<Double>(partition.getQ().getDataList().getValues().get(index));
		}
		// There is no linear-sequence fallback for the partition value, so a sequence-only Q gives
		// null.
		return new SimpleObjectProperty<Double>(null);
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		// Column order matches the fixed "T[K];Q" header.
		result.append(temperatureProperty().get())
			  .append(";")
			  .append(quantityProperty().get() )
			  ;
		
		return result.toString();
	}

	@Override
	public String getHeader(String energyUnit) {
		// The energyUnit argument is not used; the temperature column is labelled in kelvin.
		return "T[K];Q";
	}
	
}
