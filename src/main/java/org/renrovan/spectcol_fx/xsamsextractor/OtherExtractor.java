package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;

import org.renrovan.xsams.schema.DataSeriesType;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.VectorsType;

/**
 * Extracts the references of one kind (sources, methods) from XSAMS data containers. Each method
 * returns null, not an empty collection, when nothing is found.
 *
 * @param <T> the referenced type
 */
public interface OtherExtractor<T> {

	Collection<T> getDataType(DataType data);

	Collection<T> getVectors(VectorsType vectors);

	Collection<T> getDataSeries(DataSeriesType dataSeries);
}
