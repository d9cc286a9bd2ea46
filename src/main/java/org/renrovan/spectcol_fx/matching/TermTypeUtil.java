/*
 * Structural equality for XSAMS term descriptions and their coupling-scheme parts. The overload is
 * picked by the static type of the first argument. The TermType overload hands each non-null
 * coupling sub-object to the overload for its type, and the LS and LK overloads in turn call the
 * OrbitalAngularMomentumType overload for their L value. Each overload checks identity, then null,
 * then class, then compares fields in order and stops at the first difference. The first argument
 * must not be null, because its getters are called once the early checks pass.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.schema.JKCouplingType;
import org.renrovan.xsams.schema.JjCouplingType;
import org.renrovan.xsams.schema.LKCouplingType;
import org.renrovan.xsams.schema.LSCouplingType;
import org.renrovan.xsams.schema.OrbitalAngularMomentumType;
import org.renrovan.xsams.schema.TermType;

public class TermTypeUtil {

    public boolean equals(TermType tt1, Object obj) {
        // An identical reference is equal without inspecting any fields.
        if (tt1 == obj)
            return true;
        if (obj == null)
            return false;
        // The classes must match exactly; the cast below relies on this check.
        if (tt1.getClass() != obj.getClass())
            return false;
        TermType other = (TermType)obj;
        
        // Both null is treated as equal. When only this side is non-null, the recursive overload
        // receives a possibly null obj and returns false through its own null check.
        if (tt1.getJ1J2() == null) {
            if (other.getJ1J2() != null)
                return false;
        } else if (!equals(tt1.getJ1J2(),other.getJ1J2()))
            return false;
        
        if (tt1.getJj() == null) {
            if (other.getJj() != null)
                return false;
        } else if (!equals(tt1.getJj(),other.getJj()))
            return false;
        
        if (tt1.getLS() == null) {
            if (other.getLS() != null)
                return false;
        } else if (!equals(tt1.getLS(),other.getLS()))
            return false;
        if (tt1.getJK() == null) {
            if (other.getJK() != null)
                return false;
        } else if (!equals(tt1.getJK(),other.getJK()))
            return false;
        if (tt1.getLK() == null) {
            if (other.getLK() != null)
                return false;
        } else if (!equals(tt1.getLK(),other.getLK()))
            return false;
        // The term label is the only plain field here and uses its own equals.
        if (tt1.getTermLabel() == null) {
            if (other.getTermLabel() != null)
                return false;
        } else if (!tt1.getTermLabel().equals(other.getTermLabel()))
            return false;
        
        return true;
    }

    public boolean equals(LSCouplingType lsc, Object obj) {
        if (lsc == obj)
            return true;
        if (obj == null)
            return false;
        if (lsc.getClass() != obj.getClass())
            return false;
        LSCouplingType other = (LSCouplingType)obj;
        // L is a nested orbital-angular-momentum object, so it recurses into that overload rather
        // than QnsUtilCommon.
        if (lsc.getL() == null) {
            if (other.getL() != null)
                return false;
        } else if (!equals(lsc.getL(),other.getL()))
            return false;
        if (!QnsUtilCommon.equals(lsc.getMultiplicity(), other.getMultiplicity()))
            return false;
        if (!QnsUtilCommon.equals(lsc.getS(), other.getS()))
            return false;
        return true;
    }

    public boolean equals(OrbitalAngularMomentumType oamt, Object obj) {
        if (oamt == obj)
            return true;
        if (obj == null)
            return false;
        if (oamt.getClass() != obj.getClass())
            return false;

        OrbitalAngularMomentumType other = (OrbitalAngularMomentumType)obj;
        
        if (oamt.getSymbol() == null) {
            if (other.getSymbol() != null)
                return false;
        } else if (!oamt.getSymbol().equals(other.getSymbol()))
            return false;
        // For example, two objects with symbol "P" whose values differ fail here even though their
        // symbols match.
        if (!QnsUtilCommon.equals(oamt.getValue(), other.getValue()))
            return false;
        return true;
    }

    public boolean equals(JjCouplingType jjct, Object obj) {
        if (jjct == obj)
            return true;
        if (obj == null)
            return false;
        if (jjct.getClass() != obj.getClass())
            return false;
        JjCouplingType other = (JjCouplingType)obj;
        // Only the JS value is compared for this coupling type.
        if (!QnsUtilCommon.equals(jjct.getJS(), other.getJS()))
            return false;
        return true;
    }

    public boolean equals(LKCouplingType lkct, Object obj) {
        if (lkct == obj)
            return true;
        if (obj == null)
            return false;
        // Unlike the other overloads, this compares obj against the literal class, so obj must be
        // exactly LKCouplingType and a subclass instance is rejected.
        if (!obj.getClass().equals(LKCouplingType.class))
            return false;
        LKCouplingType other = (LKCouplingType)obj;
        // The order of checks is K, then L, then S2; the first mismatch ends the comparison.
        if (!QnsUtilCommon.equals(lkct.getK(), other.getK()))
            return false;
        if (lkct.getL() == null) {
            if (other.getL() != null)
                return false;
        } else if (!this.equals(lkct.getL(),other.getL()))
            return false;
        if (!QnsUtilCommon.equals(lkct.getS2(),other.getS2()))
            return false;
        return true;
    }

    public boolean equals(JKCouplingType jkct, Object obj) {
        if (jkct == obj)
            return true;
        if (obj == null)
            return false;
        // The same exact-class rule as the LK overload applies.
        if (!obj.getClass().equals(JKCouplingType.class))
            return false;
        JKCouplingType other = (JKCouplingType)obj;
        if (!QnsUtilCommon.equals(jkct.getJ(),other.getJ()))
            return false;
        if (!QnsUtilCommon.equals(jkct.getK(), other.getK()))
            return false;
        if (!QnsUtilCommon.equals(jkct.getS2(), other.getS2()))
            return false;
        return true;
    }

}
