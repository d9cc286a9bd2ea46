package org.renrovan.spectcol_fx.bean.table;

public abstract class AbstractTable {
	
	/**
	 * Semicolon field separator for the rows that subclasses build in toString.
	 */
	protected static final String SEPARATOR = ";";


	/**
	 * @param field the radicals
	 * @return the header of the element
	 */
	public abstract String getHeader(String field);

	/**
	 * @return the data
	 */
	@Override
	public abstract String toString();

}
