package org.renrovan.spectcol_fx.builder;

import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Builder based on SpeciesType which contains AtomicIonType.
 * 
 */
public class AtomicIonTypeBuilder extends SpeciesTypeBuilder<AtomicIonType> implements Visitable {

    /**
     * The XSAMSData in which the ion is described. It can be accessed via the getter-method getXsams()
     */
    private XSAMSData xsams;

    /**
     * Remark presented in order to display it in a component.
     */
    private String comment;

    /**
     * The current element of which the comment should be set.
     */
    private AtomType atom;

    /**
     * Null when the instance was created with the two-argument constructor.
     */
    public XSAMSData getXsams() {
        return this.xsams;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAtom(AtomType atom) {
        this.atom = atom;
    }

    public AtomType getAtom() {
        return this.atom;
    }

    /**
     * Builder for AtomicIonType.
     * 
     * @param sp
     *            The particular AtomicType which needs to be build.
     * @param source
     *            The node on which the search has been started.
     * 
     */
    public AtomicIonTypeBuilder(AtomicIonType sp, String source) {
        // Leaves xsams null. Use the three-argument form when getXsams() is needed later.
        super(sp, source);
    }

    /**
     * Builder for AtomicIonType.
     * 
     * @param sp
     *            The particular AtomicType which needs to be build.
     * @param source
     *            The node on which the search has been started.
     * @param xsams
     *            The XSAMSData in which the AtomicIonType object is described.
     * 
     */
    public AtomicIonTypeBuilder(AtomicIonType sp, String source, XSAMSData xsams) {
        super(sp, source);
        this.xsams = xsams;
    }

    @Override
    public void accept(Visitor visitor) {
        // Double dispatch: passing this lets the visitor pick its AtomicIonTypeBuilder overload.
        visitor.buildElement(this);
    }

}
