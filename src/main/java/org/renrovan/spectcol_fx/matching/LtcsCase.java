/*
 * Decides whether two cases from the ltcs case package carry matching quantum numbers. GlobalCase
 * stores the pair; equals() reads both QNs containers, resolves shared reference, null and runtime
 * class, then checks fields in a fixed order and returns false on the first difference. I, F1, F2
 * and R are null-guarded before QnsUtilCommon.equals, while F, J, L2 and V1 to V3 reach it
 * directly. Every call reads the current values.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.ltcs.Case;
import org.renrovan.xsams.cases.ltcs.QNs;

/**
 * T is bound to the ltcs Case, so getQNs() yields the ltcs QNs type.
 */
public class LtcsCase extends GlobalCase<Case> {

                /**
                 * Both arguments must be ltcs Case objects; GlobalCase's unchecked cast lets
                 * another subtype through until equals() reads the fields and throws
                 * ClassCastException.
                 */
                public LtcsCase(BaseCase firstBase,
                                                BaseCase second) {
                                super(firstBase, second);
                }

                /**
                 * Replaces GlobalCase's default of true; without a parameter it is not
                 * Object.equals(Object), so collections and hashing never call it.
                 */
                @Override
                public boolean equals() {

                                // Both cases must be non-null; a null QNs container is handled
                                // below.
                                QNs qns1 = principal.getQNs();
                                QNs qns2 = second.getQNs();
                                // Same reference, including both null, is a match: two cases
                                // without QNs compare equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Exact class match required; a subclass on one side fails
                                // whatever its fields hold.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // -------------AsSym ---------------------
                                if (qns1.getAsSym() == null) {
                                                // Guard pattern: a null principal value matches only
                                                // a null second value; a non-null one is judged by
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
                                // -------------I (quantum numbers) ----------------------
                                if (qns1.getI() == null) {
                                                if (qns2.getI() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getI(), qns2.getI()))
                                                return false;
                                // -------------Anglar Moment (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getF(), qns2.getF()))
                                                return false;
                                // -------------Anglar Moment 1 (quantum numbers) ----------------------
                                if (qns1.getF1() == null) {
                                                // F above has no guard, so a missing F is judged by
                                                // QnsUtilCommon.equals; F1 and F2 are guarded.
                                                if (qns2.getF1() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getF1(), qns2.getF1()))
                                                return false;
                                // -------------Anglar Moment 2 (quantum numbers) ----------------------
                                if (qns1.getF2() == null) {
                                                if (qns2.getF2() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getF2(), qns2.getF2()))
                                                return false;
                                // -------------J (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getJ(), qns2.getJ()))
                                                return false;
                                // -------------Kronig Parity (quantum numbers) ----------------------
                                if (qns1.getKronigParity() == null) {
                                                // J above is also compared without a guard.
                                                if (qns2.getKronigParity() != null)
                                                                return false;
                                } else if (!qns1.getKronigParity().equals(qns2.getKronigParity()))
                                                return false;
                                // -------------L2 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getL2(), qns2.getL2()))
                                                return false;
                                // -------------Parity (quantum numbers) ----------------------
                                if (qns1.getParity() == null) {
                                                // L2 above is unguarded; Parity uses the guard with
                                                // its own equals.
                                                if (qns2.getParity() != null)
                                                                return false;
                                } else if (!qns1.getParity().equals(qns2.getParity()))
                                                return false;
                                // -------------R (quantum numbers) ----------------------
                                if (qns1.getR() == null) {
                                                // R is guarded; V1, V2 and V3 after it are passed
                                                // straight to the helper.
                                                if (qns2.getR() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getR(), qns2.getR()))
                                                return false;
                                // -------------Vibration 1 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV1(), qns2.getV1()))
                                                return false;
                                // -------------Vibration 2 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV2(), qns2.getV2()))
                                                return false;
                                // -------------Vibration 3 (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getV3(), qns2.getV3()))
                                                return false;
                                // Reached only when every compared field matched.
                                return true;
                }

}
