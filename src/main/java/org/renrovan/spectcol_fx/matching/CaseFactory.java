/*
 * Names the case type of a quantum-number case object and compares two cases of a given type.
 * getCaseType turns the runtime class into a CaseType constant name. isEqual builds the matching
 * GlobalCase subclass for two cases and returns the result of its equals().
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.xsams.cases.common.BaseCase;

public class CaseFactory
{

    /**
     * Checks each case class in turn and returns the name of the first match, for example ASYMCS
     * for an asymcs Case. An unrecognised class, or a null argument, returns null because
     * instanceof is false for null.
     */
    public String getCaseType(BaseCase p1)
    {
        if (p1 instanceof org.renrovan.xsams.cases.asymcs.Case)
            return CaseType.ASYMCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.asymos.Case)
            return CaseType.ASYMOS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.dcs.Case)
            return CaseType.DCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.hunda.Case)
            return CaseType.HUNDA.name();
        else if (p1 instanceof org.renrovan.xsams.cases.hundb.Case)
            return CaseType.HUNDB.name();
        else if (p1 instanceof org.renrovan.xsams.cases.lpos.Case)
            return CaseType.LPOS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.ltcs.Case)
            return CaseType.LTCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.ltos.Case)
            return CaseType.LTOS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.nltcs.Case)
            return CaseType.NLTCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.nltos.Case)
            return CaseType.NLTOS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.sphcs.Case)
            return CaseType.SPHCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.sphos.Case)
            return CaseType.SPHOS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.stcs.Case)
            return CaseType.STCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.lpcs.Case)
            return CaseType.LPCS.name();
        else if (p1 instanceof org.renrovan.xsams.cases.gen.Case)
            return CaseType.GEN.name();
        return null;
    }

    /**
     * The caller supplies t, which is expected to describe the classes of p1 and p2, because each
     * branch hands both cases to the constructor of that type's comparer. A null t throws
     * NullPointerException at the switch.
     */
    public boolean isEqual(BaseCase p1, BaseCase p2, CaseType t)
    {
        switch (t)
        {
            case ASYMCS:
                return new AsymcsCase(p1,p2).equals();
            case ASYMOS:
                return new AsymosCase(p1,p2).equals();
            case DCS:
                return new DcsCase(p1,p2).equals();
            case HUNDA:
                return new HundaCase(p1,p2).equals();
            case HUNDB:
                return new HundbCase(p1,p2).equals();
            case LTCS:
                return new LtcsCase(p1,p2).equals();
            case NLTCS:
                return new NltcsCase(p1,p2).equals();
            case STCS:
                return new StcsCase(p1,p2).equals();
            case LPCS:
                return new LpcsCase(p1,p2).equals();
            case LPOS:
                return new LposCase(p1,p2).equals();
            case LTOS:
                return new LtosCase(p1,p2).equals();
            case NLTOS:
                return new NltosCase(p1,p2).equals();
            case SPHCS:
                return new SphcsCase(p1,p2).equals();
            case SPHOS:
                return new SphosCase(p1,p2).equals();
            case GEN:
                return new GenCase(p1,p2).equals();
            default:
                // Reached only for a CaseType constant that has no branch above. The message names
                // p1's class.
                throw new RuntimeException("No support for comparison of "+p1.getClass().getSimpleName());
        } 
    }

}
