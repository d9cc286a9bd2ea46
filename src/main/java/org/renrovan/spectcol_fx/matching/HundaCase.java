/*
 * Decides whether two cases from the hunda case package carry matching quantum numbers. GlobalCase
 * stores the pair at construction; equals() reads each case's QNs container, settles shared
 * reference, null and runtime class, then compares fields one at a time in a fixed order and
 * returns false at the first difference. Some fields are compared with their own equals, others
 * through QnsUtilCommon.equals, and only some of the helper calls sit behind a null check here.
 * Nothing is cached, so each call reads the current field values.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.hunda.Case;
import org.renrovan.xsams.cases.hunda.QNs;

/**
 * T is bound to the hunda Case, so principal and second hand back the hunda QNs type from
 * getQNs().
 */
public class HundaCase extends GlobalCase<Case> {

                /**
                 * Both arguments must be hunda Case objects at runtime: GlobalCase's unchecked
                 * cast accepts any BaseCase, and a wrong subtype fails only when equals() reads
                 * the fields.
                 */
                public HundaCase(BaseCase firstBase,
                                                BaseCase second) {
                                super(firstBase, second);
                }

                /**
                 * Replaces GlobalCase's default of true; having no parameter, it is separate from
                 * Object.equals(Object) and is not called by hashing or collections.
                 */
                @Override
                public boolean equals() {

                                // Both cases must be non-null; only their QNs containers may be
                                // null.
                                QNs qns1 = principal.getQNs();  //principal
                                QNs qns2 = second.getQNs();  //second
                                // One shared reference, both-null included, is a match, so two
                                // cases lacking QNs compare equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Runtime classes must be identical; a subclass instance on one
                                // side fails even when every field agrees.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // -------------AsSym ---------------------
                                if (qns1.getAsSym() == null) {
                                                // Guard pattern for optional fields: a null on the
                                                // principal side matches only a null on the second
                                                // side; a non-null principal value decides through
                                                // its own equals.
                                                if (qns2.getAsSym() != null)
                                                                return false;
                                } else if (!qns1.getAsSym().equals(qns2.getAsSym()))
                                                return false;
                                //------------- ElecStateLabel ---------------------
                                if (qns1.getElecStateLabel() == null) {
                                                if (qns2.getElecStateLabel() != null)
                                                                return false;
                                } else if (!qns1.getElecStateLabel().equals(qns2.getElecStateLabel()))
                                                return false;
                                // -------------F (quantum numbers) ----------------------
                                if (qns1.getF() == null) {
                                                // F and F1 are guarded before the helper, so F null
                                                // on the principal and set on the second returns
                                                // false without calling QnsUtilCommon.equals.
                                                if (qns2.getF() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getF(), qns2.getF()))
                                                return false;
                                // -------------F1 (quantum numbers) ----------------------
                                if (qns1.getF1() == null) {
                                                if (qns2.getF1() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getF1(), qns2.getF1()))
                                                return false;
                                // -------------J (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getJ(), qns2.getJ()))
                                                return false;
                                // -------------Kronig Parity (quantum numbers) ----------------------
                                if (qns1.getKronigParity() == null) {
                                                // J, just above, goes to QnsUtilCommon.equals with
                                                // no guard, so how a missing J is judged is up to
                                                // that helper.
                                                if (qns2.getKronigParity() != null)
                                                                return false;
                                } else if (!qns1.getKronigParity().equals(qns2.getKronigParity()))
                                                return false;
                                // -------------Lambda (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getLambda(), qns2.getLambda()))
                                                return false;
                                // -------------Omega (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getOmega(), qns2.getOmega()))
                                                return false;
                                // -------------Parity (quantum numbers) ----------------------
                                if (qns1.getParity() == null) {
                                                // Lambda and Omega above are likewise passed to the
                                                // helper unguarded.
                                                if (qns2.getParity() != null)
                                                                return false;
                                } else if (!qns1.getParity().equals(qns2.getParity()))
                                                return false;
                                // -------------Electronic Invertion (quantum numbers) ----------------------
                                if (qns1.getElecInv() == null) {
                                                // ElecInv and ElecRefl use the guard pattern with
                                                // their own equals.
                                                if (qns2.getElecInv() != null)
                                                                return false;
                                } else if (!qns1.getElecInv().equals(qns2.getElecInv()))
                                                return false;
                                // -------------Electronic Reflection (quantum numbers) -----------------------------
                                if (qns1.getElecRefl() == null) {
                                                if (qns2.getElecRefl() != null)
                                                                return false;
                                } else if (!qns1.getElecRefl().equals(qns2.getElecRefl()))
                                                return false;
                                // -------------R (quantum numbers) ----------------------
                                if (qns1.getR() == null) {
                                                // R is the last guarded helper call; S, Sigma and V
                                                // after it reach QnsUtilCommon.equals directly.
                                                if (qns2.getR() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getR(), qns2.getR()))
                                                return false;
                                // -------------S (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getS(), qns2.getS()))
                                                return false;
                                // -------------Sigma (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getSigma(), qns2.getSigma()))
                                                return false;
                                // -------------V (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV(), qns2.getV()))
                                                return false;
                                // Reached only after every compared field matched; members of QNs
                                // that no check above reads have no influence on the result.
                                return true;
                }

}
