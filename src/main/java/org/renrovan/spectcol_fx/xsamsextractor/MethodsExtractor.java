/*
 * Collects the methods referenced by an XSAMS data value, vector set or data series into a set.
 * One shared instance is handed out through a lazily loaded holder class. Each getter starts from
 * a fresh HashSet and passes every reference through Utils.addMethodIfNotNull, then returns null
 * instead of an empty set, so callers must handle null.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.xsams.schema.DataSeriesType;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.VectorType;
import org.renrovan.xsams.schema.VectorsType;

public class MethodsExtractor implements OtherExtractor<MethodType> {

    private MethodsExtractor(){}

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    private static class MethodsExtractorHolder{
        private static final MethodsExtractor instance = new MethodsExtractor();
    }

    public static MethodsExtractor getInstance(){
        return MethodsExtractorHolder.instance;
    }

    @Override
    public Collection<MethodType> getDataType(DataType data) {
        Set<MethodType> methods = new HashSet<>();
        if(data!=null)
                methods= Utils.addMethodIfNotNull(methods, (MethodType) data.getMethodRef());
        // A null argument, or one with no method reference, ends here and yields null.
        if(!methods.isEmpty())
            return methods;
        else
            return null;
    }

    @Override
    public Collection<MethodType> getVectors(VectorsType vectors) {
        Set<MethodType> methods = new HashSet<>();
        if(vectors!=null){
            // The set's own reference is added first, then each vector's, and equal methods are
            // kept once.
            methods = Utils.addMethodIfNotNull(methods, (MethodType) vectors.getMethodRef());
            // If the vector list is present add the method of each vector
            List<VectorType> vectorsList=vectors.getVectors();
            if(vectorsList !=null) {
                for (VectorType vector : vectorsList) {
                    methods = Utils.addMethodIfNotNull(methods, (MethodType) vector.getMethodRef());
                }
            }
        }
        if(!methods.isEmpty())
            return methods;
        else
            return null;
    }

    @Override
    public Collection<MethodType> getDataSeries(DataSeriesType dataSeries) {
        Set<MethodType> methods = new HashSet<>();
        if(dataSeries!=null)
            methods= Utils.addMethodIfNotNull(methods, (MethodType) dataSeries.getMethodRef());
        if(!methods.isEmpty())
            return methods;
        else
            return null;
    }
}
