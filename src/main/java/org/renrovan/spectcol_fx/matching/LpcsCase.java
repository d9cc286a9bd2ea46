/*
 * Decides whether two cases from the lpcs case package carry matching quantum numbers. GlobalCase
 * keeps the pair; equals() takes each QNs container, resolves shared reference, null and runtime
 * class, then checks fields in a fixed order and stops with false at the first difference. Most
 * fields pass a null guard before being compared, by their own equals or by QnsUtilCommon.equals;
 * J and L go to the helper without one. Each call reads the fields afresh.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.lpcs.Case;
import org.renrovan.xsams.cases.lpcs.QNs;

/**
 * T is bound to the lpcs Case, so getQNs() on principal and second returns the lpcs QNs type.
 */
public class LpcsCase extends GlobalCase<Case> {

                /**
                 * Both arguments must be lpcs Case objects; GlobalCase's unchecked cast lets a
                 * wrong BaseCase subtype through until equals() reads the fields, where it fails
                 * with ClassCastException.
                 */
                public LpcsCase(BaseCase principal,
                                                BaseCase second) {
                                super(principal, second);
                }

                /**
                 * Replaces GlobalCase's default of true; as a no-argument method it is unrelated
                 * to Object.equals(Object) and is never invoked by collections or hashing.
                 */
                @Override
                public boolean equals() {
                                // Both cases must be non-null; the QNs containers themselves may
                                // be null.
                                QNs qns1 = principal.getQNs();  //principal
                                QNs qns2 = second.getQNs();  //second
                                // Same reference, both null included, is a match: two cases
                                // without QNs are equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Runtime classes must match exactly, so a subclass on one side
                                // fails even with equal fields.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // -------------AsSym ---------------------
                                if (qns1.getAsSym() == null) {
                                                // Guard pattern: a null principal value matches only
                                                // a null second value; a non-null principal value is
                                                // judged by its own equals.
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
                                                // F and Fjs are guarded before QnsUtilCommon.equals;
                                                // for example F null on the principal and present on
                                                // the second gives false without calling the helper.
                                                if (qns2.getF() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getF(), qns2.getF()))
                                                return false;
                                // -------------Fjs (quantum numbers) ----------------------
                                if (qns1.getFjs() == null) {
                                                if (qns2.getFjs() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getFjs(), qns2.getFjs()))
                                                return false;
                                // -------------J (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getJ(), qns2.getJ()))
                                                return false;
                                // -------------Kronig Parity (quantum numbers) ----------------------
                                if (qns1.getKronigParity() == null) {
                                                // J above is the first field sent to the helper
                                                // unguarded, so a missing J is judged by
                                                // QnsUtilCommon.equals.
                                                if (qns2.getKronigParity() != null)
                                                                return false;
                                } else if (!qns1.getKronigParity().equals(qns2.getKronigParity()))
                                                return false;
                                // -------------L (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getL(), qns2.getL()))
                                                return false;
                                // -------------Lis (quantum numbers) ----------------------
                                if (qns1.getLis() == null) {
                                                // L, just above, is also unguarded; Lis and the
                                                // fields after it are guarded again.
                                                if (qns2.getLis() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getLis(), qns2.getLis()))
                                                return false;
                                // -------------Parity (quantum numbers) ----------------------
                                if (qns1.getParity() == null) {
                                                if (qns2.getParity() != null)
                                                                return false;
                                } else if (!qns1.getParity().equals(qns2.getParity()))
                                                return false;
                                // -------------RS (quantum numbers) ----------------------
                                if (qns1.getRS() == null) {
                                                // RS and IS follow the guarded helper pattern.
                                                if (qns2.getRS() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getRS(), qns2.getRS()))
                                                return false;
                                // -------------IS (quantum numbers) ----------------------
                                if (qns1.getIS() == null) {
                                                if (qns2.getIS() != null)
                                                                return false;
                                } else if (!QnsUtilCommon.equals(qns1.getIS(), qns2.getIS()))
                                                return false;
                                // -------------Vibr Invertion (quantum numbers) ----------------------
                                if (qns1.getVibInv() == null) {
                                                // VibInv and VibRefl are compared with their own
                                                // equals behind the guard.
                                                if (qns2.getVibInv() != null)
                                                                return false;
                                } else if (!qns1.getVibInv().equals(qns2.getVibInv()))
                                                return false;
                                // -------------Vibr Reflection(quantum numbers) ----------------------
                                if (qns1.getVibRefl() == null) {
                                                if (qns2.getVibRefl() != null)
                                                                return false;
                                } else if (!qns1.getVibRefl().equals(qns2.getVibRefl()))
                                                return false;
                                // -------------Vis (quantum numbers) ----------------------
                                if (qns1.getVis() == null) {
                                                // Vis is guarded and compared with its own equals
                                                // rather than QnsUtilCommon.equals.
                                                if (qns2.getVis() != null)
                                                                return false;
                                } else if (!qns1.getVis().equals(qns2.getVis()))
                                                return false;
                                // Reached only when every compared field matched, Vis being the
                                // last.
                                return true;
                }
}
