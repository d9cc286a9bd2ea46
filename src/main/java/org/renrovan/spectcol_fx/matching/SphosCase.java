/*
 * Compares the QNs blocks of two sphos cases field by field, stopping with false at the first
 * mismatch and returning true only when every compared field matches. ElecStateLabel, Parity and
 * ElecInv use a null-safe equals inline. Every other field, Lis included, goes through the
 * QnsUtilCommon.equals overload for its type.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.sphos.Case;
import org.renrovan.xsams.cases.sphos.QNs;

public class SphosCase extends GlobalCase<Case> {

	/**
	 * equals() calls getQNs on both cases, read back as this.principal and this.second, so neither
	 * may be null.
	 */
	public SphosCase(BaseCase principal, BaseCase second) {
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
		// If Lis is a list, the List overload matches its elements in any order and counts two
		// null lists as unequal.
		if (!QnsUtilCommon.equals(qns.getLis(), other.getLis()))
			return false;
		if (!QnsUtilCommon.equals(qns.getN(), other.getN()))
			return false;
		if (qns.getParity() == null) {
			if (other.getParity() != null)
				return false;
		} else if (!qns.getParity().equals(other.getParity()))
			return false;
		// ElecInv, like Parity, is compared null-safe: two nulls match.
		if (qns.getElecInv() == null) {
			if (other.getElecInv() != null)
				return false;
		} else if (!qns.getElecInv().equals(other.getElecInv()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRotSym(), other.getRotSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRovibSym(), other.getRovibSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRS(), other.getRS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getS(), other.getS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getVibSym(), other.getVibSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getElecSym(), other.getElecSym()))
			return false;
		if (!QnsUtilCommon.equals(qns.getVis(), other.getVis()))
			return false;
		return true;
	}
}
