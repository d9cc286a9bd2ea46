/*
 * Compares the QNs blocks of two sphcs cases field by field, stopping with false at the first
 * mismatch and returning true only when every compared field matches. ElecStateLabel and Parity
 * use a null-safe equals inline. Most other fields go through the QnsUtilCommon.equals overload
 * for their type.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.sphcs.Case;
import org.renrovan.xsams.cases.sphcs.QNs;

public class SphcsCase extends GlobalCase<Case> {

	/**
	 * equals() calls getQNs on both cases, read back as this.principal and this.second, so neither
	 * may be null.
	 */
	public SphcsCase(BaseCase principal, BaseCase second) {
		super(principal, second);
	}

	@Override
	public boolean equals() {
		QNs qns = this.principal.getQNs();
		QNs other = this.second.getQNs();

		// QNs that are the same object, or both null, count as equal. A null block on one side only
		// counts as different.
		if (qns == other)
			return true;
		if (qns == null || other == null)
			return false;
		if (qns.getClass() != other.getClass())
			return false;
		if (qns.getElecStateLabel() == null) {
			if (other.getElecStateLabel() != null)
				return false;
		} else if (!qns.getElecStateLabel().equals(other.getElecStateLabel()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF(), other.getF()))
			return false;
		if (!QnsUtilCommon.equals(qns.getFjs(), other.getFjs()))
			return false;
		if (!QnsUtilCommon.equals(qns.getI(), other.getI()))
			return false;
		if (!QnsUtilCommon.equals(qns.getJ(), other.getJ()))
			return false;
		// Lis is compared with its own equals, not QnsUtilCommon, so getLis() on this side must
		// not be null and that type's equals rules apply.
		if (!qns.getLis().equals(other.getLis()))
			return false;
		if (qns.getParity() == null) {
			if (other.getParity() != null)
				return false;
		} else if (!qns.getParity().equals(other.getParity()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRotSym(), other.getRotSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRovibSym(), other.getRovibSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRS(), other.getRS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getVibSym(), other.getVibSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getVis(), other.getVis()))
			return false;
		return true;
	}
}
