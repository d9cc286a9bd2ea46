/*
 * Compares the QNs blocks of two nltos cases field by field, stopping with false at the first
 * mismatch and returning true only when every compared field matches. AsSym, ElecStateLabel,
 * ElecSym and Parity use a null-safe equals inline. The remaining fields go through the
 * QnsUtilCommon.equals overload picked by each getter's type, which for Integer and Double treats
 * two nulls as equal.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.nltos.Case;
import org.renrovan.xsams.cases.nltos.QNs;

public class NltosCase extends GlobalCase<Case> {

	/**
	 * equals() reads both cases back as this.principal and this.second and calls getQNs on each,
	 * so neither argument may be null.
	 */
	public NltosCase(BaseCase principal, BaseCase second) {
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
		if (qns.getElecSym() == null) {
			if (other.getElecSym() != null)
				return false;
		} else if (!qns.getElecSym().equals(other.getElecSym()))
			return false;
		// For Double-valued fields the overload counts 0.0 and -0.0 as equal, unlike
		// Double.equals.
		if (!QnsUtilCommon.equals(qns.getS(), other.getS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF(), other.getF()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF1(), other.getF1()))
			return false;
		if (!QnsUtilCommon.equals(qns.getF2(), other.getF2()))
			return false;
		if (!QnsUtilCommon.equals(qns.getJ(), other.getJ()))
			return false;
		if (!QnsUtilCommon.equals(qns.getKa(), other.getKa()))
			return false;
		if (!QnsUtilCommon.equals(qns.getKc(), other.getKc()))
			return false;
		if (!QnsUtilCommon.equals(qns.getN(), other.getN()))
			return false;
		if (qns.getParity() == null) {
			if (other.getParity() != null)
				return false;
		} else if (!qns.getParity().equals(other.getParity()))
			return false;
		if (!QnsUtilCommon.equals(qns.getRS(), other.getRS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getS(), other.getS()))
			return false;
		if (!QnsUtilCommon.equals(qns.getV1(), other.getV1()))
			return false;
		if (!QnsUtilCommon.equals(qns.getV2(), other.getV2()))
			return false;
		if (!QnsUtilCommon.equals(qns.getV3(), other.getV3()))
			return false;
		return true;
	}
}
