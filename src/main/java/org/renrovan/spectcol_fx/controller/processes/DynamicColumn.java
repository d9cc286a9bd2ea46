package org.renrovan.spectcol_fx.controller.processes;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the dynamic columns titles and units.
 * 
 */

public class DynamicColumn {
	// List that contains the column titles.
	private List<String> columnNames = new ArrayList<>();
	// Unit of collision and energy.
	private String unit;

	// Private constructor to make it SINGLETON
	private DynamicColumn() {
	}

	// SINGLETON
	private static class DynamicColumnHolder {
		/**
		 * Holder idiom: the instance is created on the first getInstance call, and class
		 * initialization makes that thread-safe.
		 */
		private static final DynamicColumn instance = new DynamicColumn();
	}

	public static DynamicColumn getInstance() {
		return DynamicColumnHolder.instance;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Returns the stored list itself, so any change made through it is seen by every later reader.
	 */
	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
