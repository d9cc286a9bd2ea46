/*
 * Decides whether two cases from the ltos case package carry matching quantum numbers. GlobalCase
 * keeps the pair; equals() fetches each QNs container, resolves shared reference, null and runtime
 * class, then compares fields in a fixed order and stops with false at the first difference.
 * Fields compared by their own equals are null-guarded first, whereas every QnsUtilCommon.equals
 * call here is unguarded, so that helper judges missing values of those fields. Each call reads
 * current values.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.ltos.Case;
import org.renrovan.xsams.cases.ltos.QNs;

/**
 * T is bound to the ltos Case, which gives getQNs() the ltos QNs type.
 */
public class LtosCase extends GlobalCase<Case> {

                /**
                 * Both arguments must be ltos Case objects; the unchecked cast in GlobalCase lets
                 * a wrong subtype pass until equals() reads principal or second and a
                 * ClassCastException results.
                 */
                public LtosCase(BaseCase firstBase, BaseCase second) {
                                super(firstBase, second);
                }

                /**
                 * Replaces GlobalCase's default of true; with no parameter it is separate from
                 * Object.equals(Object) and never used by collections or hashing.
                 */
                @Override
                public boolean equals() {

                                // Neither case may be null; their QNs containers may be.
                                QNs qns1 = principal.getQNs();
                                QNs qns2 = second.getQNs();
                                // Same reference, both null included, means a match, so two cases
                                // lacking QNs are equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Runtime classes must be identical; a subclass instance on one
                                // side gives false even with equal fields.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // -------------AsSym ---------------------
                                if (qns1.getAsSym() == null) {
                                                // Guard pattern: a null principal value matches only
                                                // a null second value; a non-null principal value
                                                // decides through its own equals.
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
                                // -------------Anglar Moment (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getF(), qns2.getF()))
                                                return false;
                                // -------------Anglar Moment 1 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getF1(), qns2.getF1()))
                                                return false;
                                // -------------Anglar Moment 2 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getF2(), qns2.getF2()))
                                                return false;
                                // -------------J (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getJ(), qns2.getJ()))
                                                return false;
                                // -------------Kronig Parity (quantum numbers) ----------------------
                                if (qns1.getKronigParity() == null) {
                                                // F, F1, F2 and J above were handed to
                                                // QnsUtilCommon.equals unguarded, so a null among
                                                // them is judged by that helper.
                                                if (qns2.getKronigParity() != null)
                                                                return false;
                                } else if (!qns1.getKronigParity().equals(qns2.getKronigParity()))
                                                return false;
                                // -------------L2 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getL2(), qns2.getL2()))
                                                return false;
                                // -------------N (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getN(), qns2.getN()))
                                                return false;
                                // -------------Parity (quantum numbers) ----------------------
                                if (qns1.getParity() == null) {
                                                // L2 and N are unguarded helper calls as well.
                                                if (qns2.getParity() != null)
                                                                return false;
                                } else if (!qns1.getParity().equals(qns2.getParity()))
                                                return false;
                                // -------------Electronic Invertion (quantum numbers) ----------------------
                                if (qns1.getElecInv() == null) {
                                                // Example: ElecInv null on the principal and set on
                                                // the second returns false here; set on the
                                                // principal and null on the second leaves the answer
                                                // to ElecInv's own equals.
                                                if (qns2.getElecInv() != null)
                                                                return false;
                                } else if (!qns1.getElecInv().equals(qns2.getElecInv()))
                                                return false;
                                // -------------Electronic Reflection (quantum numbers) ----------------------
                                if (qns1.getElecRefl() == null) {
                                                // After ElecRefl, R, S and V1 to V3 all go to the
                                                // helper without a guard.
                                                if (qns2.getElecRefl() != null)
                                                                return false;
                                } else if (!qns1.getElecRefl().equals(qns2.getElecRefl()))
                                                return false;
                                // -------------R (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getR(), qns2.getR()))
                                                return false;
                                // -------------S (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getS(), qns2.getS()))
                                                return false;
                                // -------------V1 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV1(), qns2.getV1()))
                                                return false;
                                // -------------V2 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV2(), qns2.getV2()))
                                                return false;
                                // -------------V3 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV3(), qns2.getV3()))
                                                return false;

                                // Reached only when every compared field matched, V3 being the
                                // last.
                                return true;
                }
}
