/*
 * Compares the QNs of the two cases held by GlobalCase, field by field, and returns false at the
 * first field that differs. CaseFactory.isEqual uses it for the DCS type.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;
import org.renrovan.xsams.cases.dcs.Case;
import org.renrovan.xsams.cases.dcs.QNs;

public class DcsCase extends GlobalCase<Case>
{

    public DcsCase(BaseCase p1,BaseCase p2)
    {
        super(p1,p2);
    }
    
    @Override
    public boolean equals()
    {
        QNs other = second.getQNs();
        QNs side = principal.getQNs();
        // The same reference, or both being null, counts as equal.
        if (side == other)
            return true;
        if (other == null
                || side == null)
            return false;
        if (side.getClass() != other.getClass())
            return false;
        // AsSym, the electronic state label and the parity are compared with their own equals
        // after an explicit null check, so two nulls match.
        if (side.getAsSym() == null)
        {
            if (other.getAsSym() != null)
                return false;
        } else if (!side.getAsSym().equals(other.getAsSym()))
            return false;
        if (side.getElecStateLabel() == null)
        {
            if (other.getElecStateLabel() != null)
                return false;
        } else if (!side.getElecStateLabel().equals(other.getElecStateLabel()))
            return false;
        // F, F1, J and V go straight to QnsUtilCommon.equals, while RS below is passed to it only
        // when the principal's value is non-null.
        if (!QnsUtilCommon.equals(side.getF(),other.getF()))
            return false;
        if (!QnsUtilCommon.equals( side.getF1(),other.getF1()))
            return false;
        if (!QnsUtilCommon.equals(side.getJ(),other.getJ()))
            return false;
        if (side.getParity() == null)
        {
            if (other.getParity() != null)
                return false;
        } else if (!side.getParity().equals(other.getParity()))
            return false;
        if (side.getRS() == null)
        {
            if (other.getRS() != null)
                return false;
        } else if  (!QnsUtilCommon.equals( side.getRS(),other.getRS()))
            return false; 
        if (!QnsUtilCommon.equals(side.getV(),other.getV()))
            return false; 
        return true;
    }
}
