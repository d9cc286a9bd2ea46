/*
 * Compares two atomic states by their atomic composition and their atomic quantum numbers, using
 * two private overloads. The composition check compares only the term of the first component,
 * through TermTypeUtil. The quantum-number check compares the hyperfine momentum, kappa, magnetic
 * quantum number, parity and total angular momentum.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.schema.AtomicCompositionType;
import org.renrovan.xsams.schema.AtomicQuantumNumbersType;
import org.renrovan.xsams.schema.AtomicStateType;

public class AtomicStateTypeUtil
{

    /**
     * The principal may be null only when other is also null, because the class check below
     * dereferences it.
     */
    public boolean equals(AtomicStateType principal,AtomicStateType other)
    {
        if (principal == other)
            return true;
        if (other == null)
            return false;
        if (principal.getClass() != other.getClass())
            return false;
        if (!equals(principal.getAtomicComposition(), other.getAtomicComposition()))
            return false;
        if (!equals(principal.getAtomicQuantumNumbers(), other.getAtomicQuantumNumbers()))
            return false;
        return true;
    }

    /**
     * The second parameter is typed Object and is cast only after a runtime class check, so a
     * value of a different class simply returns false.
     */
    private boolean equals(AtomicQuantumNumbersType p1, Object p2)
    {
        if (p1 == p2)
            return true;
        if (p1 == null || p2 == null)
            return false;
        if (p1.getClass() != p2.getClass())
            return false;
        AtomicQuantumNumbersType other = (AtomicQuantumNumbersType) p2;
        if (!QnsUtilCommon.equals( p1.getHyperfineMomentum(),other.getHyperfineMomentum()))
            return false;
        if (!QnsUtilCommon.equals( p1.getKappa(),other.getKappa()))
            return false;
        if (!QnsUtilCommon.equals( p1.getMagneticQuantumNumber(), other.getMagneticQuantumNumber()))
            return false;
        // Parity is compared with its own equals, with two nulls counting as a match.
        if (p1.getParity() == null)
        {
            if (other.getParity() != null)
                return false;
        } else if (!p1.getParity().equals(other.getParity()))
            return false;
        if (!QnsUtilCommon.equals( p1.getTotalAngularMomentum(), other.getTotalAngularMomentum()))
            return false;
        return true;
    }

    /**
     * Returns true for two null compositions, and false when exactly one is null.
     */
    private boolean equals(AtomicCompositionType atomicComposition, Object obj)
    {
        if (atomicComposition == obj)
            return true;
        if (atomicComposition == null || obj == null)
            return false;
        if (atomicComposition.getClass() != obj.getClass())
            return false;
        AtomicCompositionType other = (AtomicCompositionType) obj;
        if (atomicComposition == null)
        {
            if (other != null)
                return false;
        } else if (atomicComposition.getComponents() == null)
        {
            if (other.getComponents() != null)
                return false;
        } else if (!atomicComposition.getComponents().isEmpty() && atomicComposition.getComponents().get(0) == null)
        {
            if (other.getComponents().isEmpty() || other.getComponents().get(0) != null)
                return false;
        } else if (atomicComposition.getComponents().isEmpty())
        {
            if (!other.getComponents().isEmpty())
                return false;
        }
        else
        if (other.getComponents().isEmpty() || !new TermTypeUtil().equals(atomicComposition.getComponents().get(0).getTerm(),other.getComponents().get(0).getTerm()))
            return false;
        return true;
    }

}
