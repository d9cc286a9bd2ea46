/*
 * Decides whether two cases from the hundb case package carry matching quantum numbers. GlobalCase
 * holds the pair; equals() fetches both QNs containers, settles shared reference, null and runtime
 * class, then walks the fields in a fixed order and returns false on the first difference. Some
 * fields go through their own equals and the rest through QnsUtilCommon.equals, with a null guard
 * in front of only some of those helper calls. No result is cached, so repeated calls reflect the
 * current field values.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.hundb.Case;
import org.renrovan.xsams.cases.hundb.QNs;

/**
 * T is bound to the hundb Case, which is what lets getQNs() return the hundb QNs type.
 */
public class HundbCase extends GlobalCase<Case> {

                /**
                 * Callers must pass hundb Case objects; the unchecked cast in GlobalCase lets any
                 * BaseCase in, and a mismatch surfaces as a ClassCastException when equals() first
                 * touches principal or second.
                 */
                public HundbCase(BaseCase principal,
                                                BaseCase second) {
                                super(principal, second);
                }

                /**
                 * Replaces the always-true default of GlobalCase; as a no-argument method it stays
                 * apart from Object.equals(Object), so collections and hash tables never use it.
                 */
                @Override
                public boolean equals() {

                                // Neither case may be null; a null QNs container is handled below.
                                QNs qns1 = principal.getQNs();
                                QNs qns2 = second.getQNs();
                                // Shared reference counts as a match, so two cases that both lack
                                // QNs are equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Exact class match is required; equal fields in a subclass
                                // instance still give false.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // -------------AsSym ---------------------
                                if (qns1.getAsSym() == null) {
                                                // Optional fields are guarded: principal null
                                                // matches only second null, and a non-null principal
                                                // value is judged by its own equals. Example: AsSym
                                                // null on the principal and set on the second
                                                // returns false here.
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
                                // -------------Electronic Invertion (quantum numbers) ----------------------
                                if (qns1.getElecInv() == null) {
                                                // ElecInv and ElecRefl come right after the labels
                                                // here, ahead of F and F1; the order only decides
                                                // which difference ends the call first.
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
                                // -------------F (quantum numbers) ----------------------
                                if (qns1.getF() == null) {
                                                // F and F1 get the guard before the helper call, so
                                                // F set on the principal and null on the second
                                                // leaves the null case to QnsUtilCommon.equals,
                                                // while the reverse returns false here.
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
                                //------------- HundB SpinComponentLabel ---------------------
                                if (!QnsUtilCommon.equals(qns1.getSpinComponentLabel(), qns2.getSpinComponentLabel()))
                                                return false;
                                // -------------J (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getJ(), qns2.getJ()))
                                                return false;
                                // -------------Kronig Parity (quantum numbers) ----------------------
                                if (qns1.getKronigParity() == null) {
                                                // SpinComponentLabel and J just above go to
                                                // QnsUtilCommon.equals without a guard, so a missing
                                                // value there is judged by that helper.
                                                if (qns2.getKronigParity() != null)
                                                                return false;
                                } else if (!qns1.getKronigParity().equals(qns2.getKronigParity()))
                                                return false;
                                // -------------Lambda (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getLambda(), qns2.getLambda()))
                                                return false;
                                // -------------N (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getN(), qns2.getN()))
                                                return false;
                                // -------------Parity (quantum numbers) ----------------------
                                if (qns1.getParity() == null) {
                                                // Lambda and N are also passed to the helper
                                                // unguarded.
                                                if (qns2.getParity() != null)
                                                                return false;
                                } else if (!qns1.getParity().equals(qns2.getParity()))
                                                return false;
                                // -------------R (quantum numbers) ----------------------
                                if (qns1.getR() == null) {
                                                if (qns2.getR() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getR(), qns2.getR()))
                                                return false;
                                // -------------S (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getS(), qns2.getS()))
                                                return false;
                                // -------------V (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV(), qns2.getV()))
                                                return false;
                                // -------------I (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getI(), qns2.getI()))
                                                return false;               
                                // Reached only when every compared field matched; QNs members not
                                // read above have no say in the result.
                                return true;
                }
}
