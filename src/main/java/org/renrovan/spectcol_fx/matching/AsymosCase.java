/*
 * Gives CaseFactory a field-by-field comparison of the QNs of two cases held by GlobalCase, and
 * returns false on the first field that differs.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.asymos.Case;
import org.renrovan.xsams.cases.asymos.QNs;
import org.renrovan.xsams.cases.common.BaseCase;

public class AsymosCase extends GlobalCase<Case>
{

    public AsymosCase(BaseCase p1,BaseCase p2)
    {
        super(p1,p2);        
    }

    @Override
    public boolean equals()
    {
        QNs other=second.getQNs();
        QNs side = principal.getQNs(); 
        // The same reference, including both being null, counts as equal.
        if (side == other)
            return true;
        if (side == null || other == null)
            return false;
        if (side.getClass() != other.getClass())
            return false;
        // The electronic state label, parity, electronic inversion and vibration inversion are
        // checked with an explicit null test before equals, because calling equals on a null would
        // throw.
        if (side.getElecStateLabel() == null) {
            if (other.getElecStateLabel() != null)
                return false;
        } else if (!side.getElecStateLabel().equals(other.getElecStateLabel()))
            return false;
        // Unlike the label checks, these fields go straight to QnsUtilCommon.equals with possibly
        // null arguments, so that helper's null handling decides the outcome.
        if (!QnsUtilCommon.equals(side.getF(),other.getF()))
            return false;
        if (!QnsUtilCommon.equals(side.getFjs(),other.getFjs()))
            return false;
        if (!QnsUtilCommon.equals(side.getI(),other.getI()))
            return false;
        if (!QnsUtilCommon.equals( side.getJ(),other.getJ()))
            return false;
        if (!QnsUtilCommon.equals(side.getKa(),other.getKa()))
            return false;
        if (!QnsUtilCommon.equals(side.getKc(),other.getKc())) 
            return false;
        if (!QnsUtilCommon.equals(side.getN(),other.getN())) 
            return false;
        if (side.getParity() == null) {
            if (other.getParity() != null)
                return false;
        } else if (!side.getParity().equals(other.getParity()))
            return false;
       if (side.getElecInv() == null) {
            if (other.getElecInv() != null)
                return false;
        } else if (!side.getElecInv().equals(other.getElecInv()))
            return false;
        if (!QnsUtilCommon.equals(side.getRotSym(),other.getRotSym()))
            return false;
        if (!QnsUtilCommon.equals(side.getElecSym(), other.getElecSym()))
            return false;
        if (!QnsUtilCommon.equals(side.getRS(),other.getRS()))
            return false;
        if (!QnsUtilCommon.equals(side.getS(),other.getS()))
            return false;
        if (side.getVibInv() == null)
        {
            if (other.getVibInv() != null)
                return false;
        } 
        else if (!side.getVibInv().equals(other.getVibInv()))
            return false;
        if (!QnsUtilCommon.equals(side.getVibSym(),other.getVibSym()))
            return false;
        if (!QnsUtilCommon.equals(side.getVis(),other.getVis())) 
            return false;
        if (!QnsUtilCommon.equals(side.getRovibSym(),other.getRovibSym()))
            return false;
        // All compared fields match, including N, S, the electronic symmetry and the electronic
        // inversion.
        return true;
    }
}
