/*
 * Decides whether two cases from the lpos case package carry matching quantum numbers. GlobalCase
 * holds the pair; equals() reads both QNs containers, resolves shared reference, null and runtime
 * class, then compares fields in a fixed order, returning false at the first difference. Fields
 * compared with their own equals sit behind a null guard, while every QnsUtilCommon.equals call is
 * made without one, leaving missing values of those fields to the helper. Each call reads the
 * current field values; nothing is cached.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.lpos.Case;
import org.renrovan.xsams.cases.lpos.QNs;

/**
 * T is bound to the lpos Case, so principal and second return the lpos QNs type from getQNs().
 */
public class LposCase extends GlobalCase<Case> {

                /**
                 * Both arguments must be lpos Case objects at runtime; GlobalCase's unchecked cast
                 * defers a wrong subtype to a ClassCastException when equals() reads principal or
                 * second.
                 */
                public LposCase(BaseCase principal, BaseCase second) {
                                super(principal, second);
                }

                /**
                 * Replaces GlobalCase's default of true; taking no argument, it is not
                 * Object.equals(Object) and is never reached through hashing or collections.
                 */
                @Override
                public boolean equals() {

                                // Both cases must be non-null; their QNs containers may be null.
                                QNs qns1 = principal.getQNs();
                                QNs qns2 = second.getQNs();
                                // Same reference, including both null, is a match, so two cases
                                // with no QNs are equal.
                                if (qns1 == qns2)
                                                return true;
                                if (qns1 == null || qns2 == null)
                                                return false;
                                // Runtime classes must be identical; a subclass instance on one
                                // side fails even when all fields agree.
                                if (qns1.getClass() != qns2.getClass())
                                                return false;
                                // -------------AsSym ---------------------
                                if (qns1.getAsSym() == null) {
                                                // Guard pattern: a null principal value matches only
                                                // a null second value; otherwise the principal
                                                // value's own equals decides.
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
                                if (!QnsUtilCommon.equals(qns1.getF(), qns2.getF()))
                                                return false;
                                // -------------Fjs (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getFjs(), qns2.getFjs()))
                                                return false;
                                // -------------I (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getI(), qns2.getI()))
                                                return false;
                                // -------------J (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getJ(), qns2.getJ()))
                                                return false;
                                // -------------Kronig Parity (quantum numbers) ----------------------
                                if (qns1.getKronigParity() == null) {
                                                if (qns2.getKronigParity() != null)
                                                                return false;
                                } else if (!qns1.getKronigParity().equals(qns2.getKronigParity()))
                                                return false;
                                // -------------Lis (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getLis(), qns2.getLis()))
                                                return false;
                                // -------------L (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getL(), qns2.getL()))
                                                return false;
                                // -------------N (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getN(), qns2.getN()))
                                                return false;
                                // -------------Parity (quantum numbers) ----------------------
                                if (qns1.getParity() == null) {
                                                // Lis, L and N are likewise unguarded helper
                                                // comparisons. Example: the principal having Parity
                                                // set and the second Parity null hands the null to
                                                // Parity's own equals, whereas the reverse returns
                                                // false right away.
                                                if (qns2.getParity() != null)
                                                                return false;
                                } else if (!qns1.getParity().equals(qns2.getParity()))
                                                return false;
                                // -------------Electronic Invertion (quantum numbers) ----------------------
                                if (qns1.getElecInv() == null) {
                                                // ElecInv and ElecRefl use the same guard with their
                                                // own equals.
                                                if (qns2.getElecInv() != null)
                                                                return false;
                                } else if (!qns1.getElecInv().equals(qns2.getElecInv()))
                                                return false;
                                // -------------Electronic Reflection (quantum numbers) ----------------------
                                if (qns1.getElecRefl() == null) {
                                                if (qns2.getElecRefl() != null)
                                                                return false;
                                } else if (!qns1.getElecRefl().equals(qns2.getElecRefl()))
                                                return false;
                                // -------------RS (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getRS(), qns2.getRS()))
                                                return false;
                                // -------------S (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getS(), qns2.getS()))
                                                return false;
                                // -------------Vib Invertion (quantum numbers) ----------------------
                                if (qns1.getVibInv() == null) {
                                                // RS and S just above are unguarded helper calls;
                                                // VibInv and VibRefl return to the guarded
                                                // own-equals pattern.
                                                if (qns2.getVibInv() != null)
                                                                return false;
                                } else if (!qns1.getVibInv().equals(qns2.getVibInv()))
                                                return false;
                                // -------------Vib Reflection (quantum numbers) ----------------------
                                if (qns1.getVibRefl() == null) {
                                                if (qns2.getVibRefl() != null)
                                                                return false;
                                } else if (!qns1.getVibRefl().equals(qns2.getVibRefl()))
                                                return false;
                                // -------------Vis (quantum numbers) ----------------------
                                if (!QnsUtilCommon.equals(qns1.getVis(), qns2.getVis()))
                                                return false;         
                                // Reached after Vis, the last field and another unguarded helper
                                // call, has matched along with every earlier check.
                                return true;
                }
}
