/*
 * Static equality helpers that the case classes use for the values in their QNs blocks. The
 * Integer and Double overloads treat two nulls as equal. Each type-specific overload checks
 * identity, null and exact class, then compares its own fields through the other overloads. The
 * List overload picks an element overload from the class of the first element and requires each
 * element of the first list to match some element of the second.
 */
package org.renrovan.spectcol_fx.matching;

import java.util.List;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.common.CoupledNuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinAMType;
import org.renrovan.xsams.cases.common.NuclearSpinIntermediateAMType;
import org.renrovan.xsams.cases.common.RankingType;
import org.renrovan.xsams.cases.common.SymmetrySpeciesType;
import org.renrovan.xsams.cases.common.VibrationalAMQNType;
import org.renrovan.xsams.cases.common.VibrationalQNType;

public class QnsUtilCommon {

	/**
	 * Two nulls match and one null does not; otherwise the values must be equal, e.g. 3 against 3
	 * is true and 0 against null is false.
	 */
	public static boolean equals(Integer intI1, Integer intI2) {
		if (intI1 == null) {
			if (intI2 == null)
				return true;
			else
				return false;
		} else if (intI1 == 0) {
			// For Integer this zero branch gives the same answer Integer.equals would.
			if (intI2 != null && intI2 == 0)
				return true;
			else
				return false;
		} else if (!intI1.equals(intI2))
			return false;

		return true;
	}

	/**
	 * Two nulls match and one null does not; non-zero values must match exactly, so 1.0 against
	 * 1.0000001 gives false.
	 */
	public static boolean equals(Double doubleI1, Double doubleI2) {
		if (doubleI1 == null) {
			if (doubleI2 == null)
				return true;
			else
				return false;
		} else if (doubleI1 == 0) {
			// Unboxed == counts both 0.0 and -0.0 as zero, so equals(0.0, -0.0) is true, although
			// Double.equals, used below for non-zero values, would call them different.
			if (doubleI2 != null && doubleI2 == 0)
				return true;
			else
				return false;
		} else if (!doubleI1.equals(doubleI2))
			return false;

		return true;
	}

	/**
	 * Only the exact class and the caseID decide equality; baseCase may be null only when obj is
	 * null too, or getClass throws.
	 */
	public static boolean equals(BaseCase baseCase, Object obj) {
		if (baseCase == obj)
			return true;
		if (obj == null)
			return false;
		if (baseCase.getClass() != obj.getClass())
			return false;
		BaseCase other = (BaseCase) obj;
		if (baseCase.getCaseID() == null) {
			if (other.getCaseID() != null)
				return false;
		} else if (!baseCase.getCaseID().equals(other.getCaseID()))
			return false;
		return true;
	}

	public static boolean equals(CoupledNuclearSpinAMType coupleQN, Object obj) {
		if (coupleQN == obj)
			return true;
		if (obj == null)
			return false;
		if (coupleQN.getClass() != obj.getClass())
			return false;
		CoupledNuclearSpinAMType other = (CoupledNuclearSpinAMType) obj;
		// getId() of coupleQN is dereferenced, so it must not be null; the id is compared with
		// equals and the value through the overload for its type.
		if (!coupleQN.getId().equals(other.getId()))
			return false;
		if (!QnsUtilCommon.equals(coupleQN.getValue(), other.getValue()))
			return false;
		return true;
	}

	public static boolean equals(NuclearSpinAMType nuclearSpinAM, Object obj) {
		if (nuclearSpinAM == obj)
			return true;
		if (obj == null)
			return false;
		if (nuclearSpinAM.getClass() != obj.getClass())
			return false;
		NuclearSpinAMType other = (NuclearSpinAMType) obj;
		// Only the value decides equality.
		if (!QnsUtilCommon.equals(nuclearSpinAM.getValue(), other.getValue()))
			return false;
		return true;
	}

	public static boolean equals(NuclearSpinIntermediateAMType nuclearSpinIntermediateAM, Object obj) {
		if (nuclearSpinIntermediateAM == obj)
			return true;
		if (obj == null)
			return false;
		if (nuclearSpinIntermediateAM.getClass() != obj.getClass())
			return false;
		NuclearSpinIntermediateAMType other = (NuclearSpinIntermediateAMType) obj;
		// Only J decides equality.
		if (!QnsUtilCommon.equals(nuclearSpinIntermediateAM.getJ(), other.getJ()))
			return false;
		return true;
	}

	public static boolean equals(RankingType rankingType, Object obj) {
		if (rankingType == obj)
			return true;
		if (obj == null)
			return false;
		if (rankingType.getClass() != obj.getClass())
			return false;
		RankingType other = (RankingType) obj;
		// Name is compared null-safe; the value then goes through the overload for its type.
		if (rankingType.getName() == null) {
			if (other.getName() != null)
				return false;
		} else if (!rankingType.getName().equals(other.getName()))
			return false;
		if (!QnsUtilCommon.equals(rankingType.getValue(), other.getValue()))
			return false;
		return true;
	}

	public static boolean equals(SymmetrySpeciesType symmetrySpecies, Object obj) {
		if (symmetrySpecies == obj)
			return true;
		if (obj == null)
			return false;
		if (symmetrySpecies.getClass() != obj.getClass())
			return false;
		SymmetrySpeciesType other = (SymmetrySpeciesType) obj;
		// Group and value are both compared null-safe.
		if (symmetrySpecies.getGroup() == null) {
			if (other.getGroup() != null)
				return false;
		} else if (!symmetrySpecies.getGroup().equals(other.getGroup()))
			return false;
		if (symmetrySpecies.getValue() == null) {
			if (other.getValue() != null)
				return false;
		} else if (!symmetrySpecies.getValue().equals(other.getValue()))
			return false;
		return true;
	}

	public static boolean equals(VibrationalAMQNType vibrationalAMQN, Object obj) {
		if (vibrationalAMQN == obj)
			return true;
		if (obj == null)
			return false;
		if (vibrationalAMQN.getClass() != obj.getClass())
			return false;
		VibrationalAMQNType other = (VibrationalAMQNType) obj;
		// Mode and value go through the overloads for their types, so Integer or Double values
		// follow the null and zero rules above.
		if (!equals(vibrationalAMQN.getMode(), other.getMode()))
			return false;
		if (!equals(vibrationalAMQN.getValue(), other.getValue()))
			return false;
		return true;
	}

	public static boolean equals(VibrationalQNType vibrationalQN, Object obj) {
		if (vibrationalQN == obj)
			return true;
		if (obj == null)
			return false;
		if (vibrationalQN.getClass() != obj.getClass())
			return false;
		VibrationalQNType other = (VibrationalQNType) obj;
		// As in the VibrationalAMQNType overload, mode then value decide equality.
		if (!equals(vibrationalQN.getMode(), other.getMode()))
			return false;
		if (!equals(vibrationalQN.getValue(), other.getValue()))
			return false;
		return true;
	}

	// Every element of list1 must have a matching element in list2.
	public static boolean equals(List<?> list1, List<?> list2) {
		// The null test runs before the identity test, so two null lists are unequal and a single
		// null list never matches.
		if (list1 == null || list2 == null)
			return false;
		if (list1 == list2)
			return true;
		// By the List contract this is true for two empty lists and for lists equal in order. The
		// loops below therefore only see non-empty lists of equal size that differ in order or
		// only under the looser element rules, such as [0.0] against [-0.0].
		if (list1.equals(list2))
			return true;
		// Only the first elements' classes are compared. The branch is then chosen from list1's
		// first element and every element of both lists is cast to that class, so lists mixing
		// element classes throw ClassCastException.
		if (list1.size() != 0 && list2.size() != 0 && list1.get(0).getClass() != list2.get(0).getClass())
			return false;
		final int list1Size = list1.size();
		final int list2Size = list2.size();
		if (list1Size != list2Size)
			return false;
		// equal is left true only when every element of list1 found a match; the first miss breaks
		// out with it false.
		boolean equal = false;
		if (list1.size() != 0) {
			Class<?> objClass = list1.get(0).getClass();
			if (objClass.equals(NuclearSpinAMType.class)) {
				// Each list1 element is searched for anywhere in list2, and elements are not
				// paired off: [a, a] against [a, b] is true, as both a's match the first element
				// of list2.
				for (int i = 0; i < list1Size; i++) {
					NuclearSpinAMType obj1 = (NuclearSpinAMType) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						NuclearSpinAMType obj2 = (NuclearSpinAMType) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(NuclearSpinIntermediateAMType.class)) {
				for (int i = 0; i < list1Size; i++) {
					NuclearSpinIntermediateAMType obj1 = (NuclearSpinIntermediateAMType) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						NuclearSpinIntermediateAMType obj2 = (NuclearSpinIntermediateAMType) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(RankingType.class)) {
				for (int i = 0; i < list1Size; i++) {
					RankingType obj1 = (RankingType) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						RankingType obj2 = (RankingType) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(SymmetrySpeciesType.class)) {
				for (int i = 0; i < list1Size; i++) {
					SymmetrySpeciesType obj1 = (SymmetrySpeciesType) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						SymmetrySpeciesType obj2 = (SymmetrySpeciesType) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(VibrationalAMQNType.class)) {
				for (int i = 0; i < list1Size; i++) {
					VibrationalAMQNType obj1 = (VibrationalAMQNType) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						VibrationalAMQNType obj2 = (VibrationalAMQNType) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(VibrationalQNType.class)) {
				for (int i = 0; i < list1Size; i++) {
					VibrationalQNType obj1 = (VibrationalQNType) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						VibrationalQNType obj2 = (VibrationalQNType) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(Double.class)) {
				// Uses the Double rule, so [0.0, 1.0] matches [1.0, -0.0]: 0.0 finds -0.0 and 1.0
				// finds 1.0.
				for (int i = 0; i < list1Size; i++) {
					Double obj1 = (Double) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						Double obj2 = (Double) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else if (objClass.equals(Integer.class)) {
				for (int i = 0; i < list1Size; i++) {
					Integer obj1 = (Integer) list1.get(i);
					for (int j = 0; j < list2Size; j++) {
						Integer obj2 = (Integer) list2.get(j);
						if (QnsUtilCommon.equals(obj1, obj2)) {
							equal = true;
							break;
						} else
							equal = false;
					}
					if (!equal)
						break;
				}
			} else {
				// Any other element class, including subclasses of the types above, falls back to
				// list1.equals(list2), already found false above, so such lists match only through
				// that earlier shortcut.
				equal = list1.equals(list2);
			}
		}

		return equal;
	}
}
