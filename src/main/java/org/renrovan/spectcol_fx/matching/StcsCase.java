/*
 * Decides whether two cases of the STCS kind describe the same state by comparing their
 * quantum-number sets field by field. The constructor hands both cases to the superclass, which
 * holds them as principal and second. The no-argument equals() reads each case's QNs and returns
 * false at the first field that differs, and true only when every field matches.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.stcs.Case;
import org.renrovan.xsams.cases.stcs.QNs;

public class StcsCase extends GlobalCase<Case> {

	public StcsCase(BaseCase principal, BaseCase second) {
		super(principal, second);
	}
	
	@Override
	public boolean equals() {
		QNs qns1 = principal.getQNs();
		QNs other = second.getQNs();

		// The same reference, which includes both being null, counts as a match.
		if (qns1 == other)
			return true;
		// Exactly one null set of quantum numbers means no match.
		if (qns1 == null || other == null)
			return false;
		// Runtime classes must be identical, so a subclass instance never matches a parent-class
		// instance.
		if (qns1.getClass() != other.getClass())
			return false;

		// Null-guarded pattern used for most fields: both null counts as equal, one null as
		// different, otherwise the values' own equals decides.
		if (qns1.getElecStateLabel() == null) {
			if (other.getElecStateLabel() != null)
				return false;
		} else if (!qns1.getElecStateLabel().equals(other.getElecStateLabel()))
			return false;
		if (qns1.getF() == null) {
			if (other.getF() != null)
				return false;
		} else if (!qns1.getF().equals(other.getF()))
			return false;

		// Composite values such as this one go to QnsUtilCommon.equals rather than their own
		// equals.
		if (qns1.getFjs() == null) {
			if (other.getFjs() != null)
				return false;
		} else if (!QnsUtilCommon.equals(qns1.getFjs(), other.getFjs()))
			return false;
		if (qns1.getIS() == null) {
			if (other.getIS() != null)
				return false;
		} else if (!QnsUtilCommon.equals(qns1.getIS(), other.getIS()))
			return false;
		// These four fields have no null branch here and are passed straight to
		// QnsUtilCommon.equals.
		if (!QnsUtilCommon.equals(qns1.getJ(),other.getJ()))
			return false;
		if (!QnsUtilCommon.equals(qns1.getRotSym(),other.getRotSym()))
			return false;
		if (!QnsUtilCommon.equals(qns1.getRovibSym(),other.getRovibSym()))
			return false;
		if (!QnsUtilCommon.equals(qns1.getK(),other.getK()))
			return false;
		if (qns1.getLis() == null) {
			if (other.getLis() != null)
				return false;
		} else if (!QnsUtilCommon.equals(qns1.getLis(), other.getLis()))
			return false;

		if (qns1.getParity() == null) {
			if (other.getParity() != null)
				return false;
		} else if (!qns1.getParity().equals(other.getParity()))
			return false;

		if (qns1.getRS() == null) {
			if (other.getRS() != null)
				return false;
		} else if (!QnsUtilCommon.equals(qns1.getRS(),other.getRS()))
			return false;
		if (qns1.getVibInv() == null) {
			if (other.getVibInv() != null)
				return false;
		} else if (!qns1.getVibInv().equals(other.getVibInv()))
			return false;
		if (qns1.getVibSym() == null) {
			if (other.getVibSym() != null)
				return false;
		} else if (!qns1.getVibSym().equals(other.getVibSym()))
			return false;
		if (qns1.getVis() == null) {
			if (other.getVis() != null)
				return false;
		} else if (!QnsUtilCommon.equals(qns1.getVis(),other.getVis()))
			return false;

		return true;
	}
}
