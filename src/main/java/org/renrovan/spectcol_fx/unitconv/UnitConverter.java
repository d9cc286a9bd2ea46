package org.renrovan.spectcol_fx.unitconv;

import java.util.List;

/**
 * Converts a value entered in one of the offered units into the unit the query uses.
 */
public interface UnitConverter {

	/**
	 * Get the units the user can choose from.
	 *
	 * @return list of unit labels, the default one first
	 */
	List<String> getOptions();

	/**
	 * Select the unit of the values given to {@link #convert(Double)}.
	 *
	 * @param option one of the unit labels
	 */
	void setSelectedOption(String option);

	/**
	 * Convert a value from the selected unit into the unit of the query.
	 *
	 * @param value value in the selected unit, may be null
	 * @return converted value, or null for a null value or a unit without a rule
	 */
	Double convert(Double value);
}
