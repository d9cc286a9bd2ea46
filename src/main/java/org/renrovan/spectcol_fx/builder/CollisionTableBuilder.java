package org.renrovan.spectcol_fx.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.collections.FXCollections;

import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Class builder for the {@link CollisionTable} class.
 * 
 */
public class CollisionTableBuilder extends ProcessTableBuilder {

    /**
     * Constructor for a new {@link CollisionTableBuilder} instance.
     */
    public CollisionTableBuilder() {
    }

    /**
     * Initialize information about the reactants
     * 
     * @param xsams
     *            the {@link XSAMSData} holding the collisional transitions
     * @param source
     *            the node where the hit lies
     * @return list of {@link Element}
     */
    public List<Element> initReactantsInfo(XSAMSData xsams, String source) {
        // Reads only the first collisional transition. It requires processes and collisions to be
        // non-null and at least one transition to exist, otherwise it throws.
        List<Element> reactants = new ArrayList<>();
        List<CollisionalTransitionType> cTrans = xsams.getProcesses().getCollisions().getCollisionalTransitions();
        List<SpeciesStateRefType> reacs = cTrans.get(0).getReactants();
        for (SpeciesStateRefType r : reacs) {
            // Prefers the direct species reference and falls back to resolving the state
            // reference. A reactant that resolves to neither is dropped, so the result can be
            // shorter than reacs.
            Object p = r.getSpeciesRef();
            if (p == null) {
                p = this.getSpeciesFromState(r.getStateRef(), xsams);
            }
            if (p != null) {
                reactants.add(this.factory.createReactant(xsams, p, source, null));
            }
        }
        return reactants;
    }

    /**
     * Convert the list of {@link XSAMSData} to a list of {@link CollisionTable}
     * 
     * @param xsams
     *            list of {@link XSAMSData} to convert
     * @param source
     *            the node where the hit lies
     * @param uuid
     *            identifier passed on to every {@link CollisionTable}
     * @param caseTypeMap
     *            case type per species ID
     * @return list of {@link CollisionTable}
     */
    public List<CollisionTable> buildCollisionListFromXsams(List<XSAMSData> xsams, String source, String uuid,
            HashMap<String, String> caseTypeMap) {
        List<CollisionTable> list = new ArrayList<>();
        for (XSAMSData b : xsams) {
            String caseType = null;
            List<Element> species = new ArrayList<>();
            this.comment = null;
            if (b.getProcesses() != null) {
                if (b.getProcesses().getCollisions() != null) {
                    List<CollisionalTransitionType> coltrans = b.getProcesses().getCollisions()
                            .getCollisionalTransitions();
                    // Without transitions, species stays empty and no reactants are read.
                    if (coltrans.isEmpty() == false) {
                        species = this.initReactantsInfo(b, source); // reactants of
                                                                     // the
                                                                     // transition
                        this.comment = coltrans.get(0).getComments();
                    }
                }
            }

            if (!species.isEmpty()) {
                // Takes the case type from the first resolved reactant. Without one, or when its
                // species ID is missing from the map, the case type is null.
                caseType = caseTypeMap.get(species.get(0).getSpeciesID());
            }

            // Adds exactly one table per input document, in input order, all sharing the same
            // source and uuid.
            list.add(new CollisionTable(this.comment, source, b, FXCollections.observableArrayList(species), uuid,
                    caseType));
        }
        return list;
    }
}
