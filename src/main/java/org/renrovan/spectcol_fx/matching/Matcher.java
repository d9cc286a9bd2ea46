/*
 * Decides whether two state objects describe the same state. Molecular states are reduced to the
 * first case of each state. equalCase checks that pair for identity, null and exact class, then
 * passes it with the selected case type to CaseFactory.isEqual. Atomic states go to
 * AtomicStateTypeUtil and never use the selected case type.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.MolecularStateType;

public class Matcher {

	public static boolean equalStates(Object state1, Object state2, CaseType selectedCase) {
		if (state1 == state2)
			return true;
		if (state2 == null || state1 == null)
			return false;
		// Only objects of one shared class go on. A shared class other than the two below throws.
		if (state1.getClass() != state2.getClass())
			return false;

		if (state1 instanceof MolecularStateType) {
			MolecularStateType mState1 = (MolecularStateType) state1;
			MolecularStateType mState2 = (MolecularStateType) state2;
			// Only the first case of each state is compared. A null or empty case list or a null
			// case makes the comparison fail, and the caught exception turns that into "not equal".
			try {
				return equalCase(mState1.getCases().get(0), mState2.getCases().get(0), selectedCase);
			} catch (NullPointerException | IndexOutOfBoundsException e) {
				return false;
			}
		} else if (state1 instanceof AtomicStateType) {
			AtomicStateType aState1 = (AtomicStateType) state1;
			AtomicStateType aState2 = (AtomicStateType) state2;
			return equalAtomicStates(aState1, aState2);
		} else
			throw new RuntimeException("Not a valid state object. Must be of type MolecularStateType or AtomicStateType");
	}

	private static boolean equalAtomicStates(AtomicStateType state1, AtomicStateType state2) {
		AtomicStateTypeUtil util = new AtomicStateTypeUtil();
		return util.equals(state1, state2);
	}

	/**
	 * case1 may be null only when case2 is too; otherwise getClass on it throws
	 * NullPointerException, which equalStates catches and reports as not equal.
	 */
	public static boolean equalCase(BaseCase case1, BaseCase case2, CaseType selectedCase) {
		if (case1 == case2)
			return true;
		if (case2 == null)
			return false;
		if (!case1.getClass().equals(case2.getClass()))
			return false;

		return new CaseFactory().isEqual(case1, case2, selectedCase);
	}
}
