/*
 * Static helpers shared by the XSAMS extraction code. They merge sources, methods and functions
 * into sets while skipping nulls, unwrap JAXB source references, format units, numbers and file
 * headers, and split or filter energy and Einstein tables. The add helpers change and return the
 * set they receive, so callers can reassign the result inside a loop.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javafx.scene.control.Alert;

import javax.xml.bind.JAXBElement;

import org.renrovan.spectcol_fx.MigrateSettings;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.SourceType;

public class Utils {

	public static final String LINE_SEPARATOR = System.lineSeparator();

	public static List<String> getAllQNNames(List<EnergyTable> energies) {
		// The map is keyed by list length, so when several tables have the same number of
		// quantum-number names, the last one seen wins.
		Map<Integer, List<String>> qnNames = new HashMap<>();
		for (EnergyTable e : energies) {
			List<String> values = e.getQnNames();
			qnNames.put(values.size(), values);
		}

		// The longest list is returned, so tables with 2 and 4 names give the four-name list. An
		// empty energy list gives a new empty list.
		Optional<Integer> maxKey = qnNames.keySet().stream().max(Integer::compareTo);
		if (maxKey.isPresent())
			return qnNames.get(maxKey.get());

		return new ArrayList<>();
	}

	public static String createMetadata(String title) {
		StringBuilder metadata = new StringBuilder();
		// The title is prepended with no separator, so it must carry its own line ending if one is
		// wanted. A null title is treated as empty.
		metadata.append(title != null ? title : "").append("!Spectcol Version: ")
				.append(MigrateSettings.getSaveLicence()).append(LINE_SEPARATOR);

		Date now = new Date();
		metadata.append("!Creation date: ").append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now))
				.append(LINE_SEPARATOR);

		return metadata.toString();
	}

	public static String formatUnits(String unit) {
		if (unit != null && !unit.equals("")) {
			return " [" + unit + "]";
		}
		return "";
	}

	/**
	 * Returns true at the first string of list2 that equals one in list1. The nested scan costs
	 * the product of the two list sizes.
	 */
	public static boolean containsAnyElement(List<String> list1, List<String> list2) {

		for (String element : list2) {
			for (String item : list1) {
				if (item.equals(element)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Joins the values in the set's iteration order with ";" and no trailing separator, so {a,b}
	 * gives "a;b" or "b;a". A null set gives null and an empty set gives "".
	 */
	public static String forListToString(Set<String> values) {
		if (values != null) {
			List<String> vals = new ArrayList<>(values);
			StringBuilder res = new StringBuilder();
			if (vals.size() == 1)
				return vals.get(0);
			else if (!vals.isEmpty()) {
				for (int i = 0; i < vals.size() - 1; i++) {
					res.append(vals.get(i) + ";");
				}
				res.append(vals.get(vals.size() - 1));
			}
			return res.toString();
		} else
			return null;
	}

	/**
	 * A null collection leaves the set untouched, and null elements are dropped. The set itself
	 * must be non-null once any element is added.
	 */
	public static Set<SourceType> addAllSourcesIfNotNull(Set<SourceType> set, Collection<SourceType> values) {
		if (values != null) {
			for (SourceType source : values)
				if (source != null)
					set.add(source);

			return set;
		} else
			return set;
	}

	public static Set<MethodType> addAllMethodsIfNotNull(Set<MethodType> set, Collection<MethodType> values) {
		if (values != null) {
			for (MethodType method : values)
				if (method != null)
					set.add(method);

			return set;
		} else
			return set;
	}

	public static Set<FunctionType> addAllFunctionsIfNotNull(Set<FunctionType> set, Collection<FunctionType> values) {
		if (values != null) {
			for (FunctionType function : values)
				if (function != null)
					set.add(function);

			return set;
		} else
			return set;
	}

	public static Set<MethodType> addMethodIfNotNull(Set<MethodType> set, MethodType method) {
		if (method != null)
			set.add(method);

		return set;
	}

	public static Set<FunctionType> addFunctionIfNotNull(Set<FunctionType> set, FunctionType function) {
		if (function != null)
			set.add(function);

		return set;
	}

	/**
	 * Returns null rather than an empty list for null or empty input, which the add helpers accept
	 * as nothing to add.
	 */
	public static List<SourceType> sourceRefToSourceList(List<JAXBElement<Object>> sourceRefs) {
		List<SourceType> sourceList = null;
		if (sourceRefs != null && !sourceRefs.isEmpty()) {
			sourceList = new ArrayList<>();
			for (JAXBElement<Object> o : sourceRefs) {
				// Each referenced value must be a SourceType; any other value fails with
				// ClassCastException.
				SourceType source = (SourceType) o.getValue();
				sourceList.add(source);
			}
			return sourceList;
		}
		return sourceList;
	}

	/**
	 * On a parse failure an error alert is shown and null is returned, so callers must check for
	 * null before unboxing.
	 */
	public static Double verifyNumber(String number) {

		double value = 0;

		try {
			value = Double.parseDouble(number);
		} catch (NumberFormatException e) {
			ErrorMessage.displayAlert(Alert.AlertType.ERROR, "A number is exected, in ");
			return null;
		}

		return value;
	}

	/**
	 * Two places build the pattern "0.##E0", so 12345.0 becomes "1.23E4". Trailing zeros are
	 * dropped, so 1000.0 gives "1E3".
	 */
	public static String scientificNotation(double d, int numDecPlaces) {
		StringBuilder pattern = new StringBuilder("0.");
		for (int i = 0; i < numDecPlaces; i++) {
			pattern.append("#");
		}
		pattern.append("E0");
		DecimalFormat dFormat = new DecimalFormat(pattern.toString());
		return dFormat.format(d);
	}

	public static List<EnergyTable> getEnergyWithHyperfine(List<EnergyTable> listEnergy) {
		List<EnergyTable> result = new ArrayList<>();
		for (EnergyTable energy : listEnergy) {
			if (energy.hasHyperfinesEnergy()) {
				result.add(energy);
			}
		}
		return result;
	}

	public static List<EnergyTable> getEnergyWithoutHyperfine(List<EnergyTable> listEnergy) {
		List<EnergyTable> result = new ArrayList<>();
		for (EnergyTable energy : listEnergy) {
			if (!energy.hasHyperfinesEnergy()) {
				result.add(energy);
			}
		}
		return result;
	}

	public static boolean checkHyperfineExist(List<EnergyTable> listEnergy) {
		for (EnergyTable energy : listEnergy) {
			if (energy.hasHyperfinesEnergy()) {
				return true;
			}
		}
		return false;
	}

	private static boolean checkExistingLevel(int index, List<EnergyTable> listEnergy) {

		for (EnergyTable energy : listEnergy) {
			if (index == energy.indexProperty().get()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the Einstein rows whose upper-level index matches no energy-table index, checking each
	 * row by a linear scan of the energy list.
	 */
	public static List<EinsteinTable> getSpecificEinstein(List<EinsteinTable> listEinstein,
			List<EnergyTable> listEnergy) {
		List<EinsteinTable> result = new ArrayList<>();
		for (EinsteinTable einstein : listEinstein) {
			if (!checkExistingLevel(einstein.upperLevelProperty().get(), listEnergy)) {
				result.add(einstein);
			}
		}

		return result;
	}

}
