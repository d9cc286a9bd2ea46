/*
 * Decides whether two cases of this kind have the same quantum numbers by comparing the QNs of the
 * principal and second cases, which are held by GlobalCase. Each field is checked in turn, and the
 * method returns false on the first mismatch. CaseFactory.isEqual constructs this class and calls
 * equals() on it.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.asymcs.Case;
import org.renrovan.xsams.cases.asymcs.QNs;
import org.renrovan.xsams.cases.common.BaseCase;

public class AsymcsCase extends GlobalCase<Case>
{

    public AsymcsCase(BaseCase p1,BaseCase p2)
    {
        super(p1,p2); 
    }
    
    /**
     * This is the no-argument equals declared by GlobalCase, not Object.equals(Object), so HashMap
     * and similar collections do not use it.
     */
    @Override
    public boolean equals()
    {
        QNs other=second.getQNs();
        QNs side = principal.getQNs();
        // Covers both QNs being the same object and both being null.
        if (side == other)
            return true;
        if (side == null || other == null)
            return false;
        if (side.getClass() != other.getClass())
            return false;
        // Each field follows the same null-safe pattern: two nulls match, and a null against a
        // non-null fails. Plain values such as the label, the vibration inversion and the parity
        // use their own equals.
        if (side.getElecStateLabel() == null) {
            if (other.getElecStateLabel() != null)
                return false;
        } else if (!side.getElecStateLabel().equals(other.getElecStateLabel()))
            return false;
        if (side.getVibInv() == null) {
            if (other.getVibInv() != null)
                return false;
        } else if (!side.getVibInv().equals(other.getVibInv()))
            return false;
        // Numeric quantum numbers are passed to QnsUtilCommon.equals only when the principal's
        // value is non-null, because the null cases are already settled here.
        if (side.getF() == null) {
            if (other.getF() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getF(),other.getF()))
            return false;
        if (side.getFjs() == null) {
            if (other.getFjs() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getFjs(),other.getFjs()))
            return false;
        if (side.getI() == null) {
            if (other.getI() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getI(),other.getI()))
            return false;
        if (side.getJ() == null) {
            if (other.getJ() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getJ(),other.getJ()))
            return false;
        if (side.getKa() == null) {
            if (other.getKa() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getKa(),other.getKa()))
            return false;
        if (side.getKc() == null) {
            if (other.getKc() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getKc(),other.getKc()))
            return false;
        if (side.getParity() == null) {
            if (other.getParity() != null)
                return false;
        } else if (!side.getParity().equals(other.getParity()))
            return false;
        if (side.getRotSym() == null) {
            if (other.getRotSym() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getRotSym(),other.getRotSym()))
            return false;
        if (side.getRovibSym() == null) {
            if (other.getRovibSym() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getRovibSym(),other.getRovibSym()))
            return false;
        if (side.getRS() == null) {
            if (other.getRS() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getRS(),other.getRS()))
            return false;
        if (side.getVibSym() == null) {
            if (other.getVibSym() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getVibSym(),other.getVibSym()))
            return false;
        if (side.getVis() == null) {
            if (other.getVis() != null)
                return false;
        } else if (!QnsUtilCommon.equals(side.getVis(),other.getVis()))
            return false;
        // Reached only when every listed field matched.
        return true;
    }

}
