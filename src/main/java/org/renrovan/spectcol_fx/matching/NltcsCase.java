/*
 * Compares the QNs blocks of two nltcs cases field by field, returning false at the first field
 * that differs and true only when every compared field matches. Plain fields use a null-safe
 * equals inline. The rest go through the QnsUtilCommon.equals overload chosen by each getter's
 * type.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.nltcs.Case;
import org.renrovan.xsams.cases.nltcs.QNs;

public class NltcsCase extends GlobalCase<Case> {

	/**
	 * equals() reads both cases back as this.principal and this.second and calls getQNs on each,
	 * so neither argument may be null.
	 */
	public NltcsCase(BaseCase principal, BaseCase second) {
		super(principal, second);
	}

	@Override
	public boolean equals() {
		QNs qns = this.principal.getQNs();
		QNs other = this.second.getQNs();

		// The same object, or both null, counts as equal; null on one side only counts as
		// different.
		if (qns == other)
			return true;
		if (qns == null || other == null)
			return false;
		if (qns.getClass() != other.getClass())
			return false;
		if (qns.getAsSym() == null) {
			if (other.getAsSym() != null)
				return false;
		} else if (!qns.getAsSym().equals(other.getAsSym()))
			return false;
		if (qns.getElecStateLabel() == null) {
			if (other.getElecStateLabel() != null)
				return false;
		} else if (!qns.getElecStateLabel().equals(other.getElecStateLabel()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF(), other.getF()))
			return false;
		if (!QnsUtilCommon.equals(qns.getI(), other.getI()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF2(), other.getF2()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF1(), other.getF1()))
			return false;
		if (!QnsUtilCommon.equals(qns.getJ(), other.getJ()))
			return false;
		if (!QnsUtilCommon.equals(qns.getKa(), other.getKa()))
			return false;
		if (!QnsUtilCommon.equals(qns.getKc(), other.getKc()))
			return false;
		if (qns.getParity() == null) {
			if (other.getParity() != null)
				return false;
		} else if (!qns.getParity().equals(other.getParity()))
			return false;
		// RS is null-checked before QnsUtilCommon.equals, so a null RS on this side is decided
		// here; two null values match.
		if (qns.getRS() == null) {
			if (other.getRS() != null)
				return false;
		} else if (!QnsUtilCommon.equals(qns.getRS(), other.getRS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getV1(), other.getV1()))
			return false;
		if (!QnsUtilCommon.equals(qns.getV2(), other.getV2()))
			return false;
		if (!QnsUtilCommon.equals(qns.getV3(), other.getV3()))
			return false;
		if (qns.getKronigParity() == null) {
			if (other.getKronigParity() != null)
				return false;
		} else if (!qns.getKronigParity().equals(other.getKronigParity()))
			return false;
		return true;
	}
}
