/*
 * Collects the source references attached to XSAMS data elements, vectors, data series and methods
 * into sets that drop duplicates. A single shared instance is reached through getInstance.
 * getDataType, getVectors and getDataSeries return null instead of an empty collection when they
 * find nothing, while getMethodSources returns a set even when it is empty.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.xsams.schema.DataSeriesType;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.VectorType;
import org.renrovan.xsams.schema.VectorsType;

/**
 * It extracts the SourceType references from XSAMS elements.
 *
 */
public class SourcesExtractor implements OtherExtractor<SourceType> {

    private SourcesExtractor() {

    }

    private static class SourcesExtractorHolder {

        /**
         * Created once, when the first getInstance call loads the holder class.
         */
        private static final SourcesExtractor instance = new SourcesExtractor();
    }

    public static SourcesExtractor getInstance() {
        return SourcesExtractorHolder.instance;
    }

    @Override
    public Collection<SourceType> getDataType(DataType data) {

        Set<SourceType> sources = new HashSet<>();
        if (data != null) {
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(data.getSourceReves()));
        }
        // Returns null rather than an empty set when no sources are found, and a null data
        // argument ends here too. Callers such as RadiativeExtractor rely on this when merging
        // results.
        return sources.isEmpty() ? null : sources;

    }

    /**
     * Returns all sources in the given VectorsType.
     *
     * @param vectors VectorsType from which sources are extracted
     * @return sources collection of SourceType objects found in the VectorsType
     * object, or null if none
     */
    @Override
    public Collection<SourceType> getVectors(VectorsType vectors) {
        // Gathers the container's own references first and then each vector's references. A null
        // vector list is skipped.
        Set<SourceType> sources = new HashSet<>();
        if (vectors != null) {
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(vectors.getSourceReves()));
            List<VectorType> vectorsList = vectors.getVectors();
            if (vectorsList != null) {
                for (VectorType vector : vectorsList) {
                    sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(vector.getSourceReves()));
                }
            }
        }
        return sources.isEmpty() ? null : sources;

    }

    @Override
    public Collection<SourceType> getDataSeries(DataSeriesType dataSeries) {
        Set<SourceType> sources = new HashSet<>();
        if (dataSeries != null) {
            sources = Utils.addAllSourcesIfNotNull(sources, Utils.sourceRefToSourceList(dataSeries.getSourceReves()));
        }
        return sources.isEmpty() ? null : sources;
    }

    /**
     * Returns an empty set, not null, when there are no methods or no references, and it accepts
     * null input.
     */
    public Collection<SourceType> getMethodSources(Collection<MethodType> methods) {
        Set<SourceType> sources = new HashSet<>();
        if (methods != null) {
            for (MethodType method : methods) {
                sources = Utils.addAllSourcesIfNotNull(sources,
                        Utils.sourceRefToSourceList(method.getSourceReves()));
            }
        }
        return sources;
    }

}
