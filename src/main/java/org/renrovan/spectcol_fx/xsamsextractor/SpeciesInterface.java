package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;

import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Interface to be implemented by all classes that needs to extract some
 * information about xsams Species types
 */

public interface SpeciesInterface<T> {

    /**
     * Parameters here are Object, whereas SpeciesEx takes its type T, so implementers must check
     * the species type themselves.
     */
    String getSpeciesComment(Object species);

    Collection<SourceType> getSources(Object species);

    Collection<MethodType> getMethods(Object species);

    Object getSpeciesFromSpeciesID(String speciesID, XSAMSData xsams);
}
