package org.renrovan.spectcol_fx.xsamsextractor;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renrovan.xsams.schema.DataFuncType;
import org.renrovan.xsams.schema.FitParametersType;
import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.MethodType;

/**
 * Collects distinct functions referenced by methods or by data-function fit parameters. The
 * constructor is private, so getInstance returns the one shared instance.
 */
public class FunctionExtractor {

	private FunctionExtractor() {
	}
	
	private static class FunctionExtractorHolder {
	    private static final FunctionExtractor INSTANCE = new FunctionExtractor();
	}

	public static FunctionExtractor getInstance() {
	    return FunctionExtractorHolder.INSTANCE;
	}

	/**
	 * Get all functions by getting all the function elements linked to the list of methods placed in input
	 * 
	 * @param methods : List of MethodsType
	 * @return unduplicated list of FunctioType linked to the input methods.
	 */
	public Collection<FunctionType> getFunctionsMethods(final List<MethodType> methods) {
		Set<FunctionType> functions = new HashSet<>();
		if (methods != null) {
			for (MethodType method : methods) {
				functions = Utils.addFunctionIfNotNull(functions, (FunctionType) method.getFunctionRef());
			}
		}
		return functions;
	}

	/**
	 * Only fit parameters are searched for function references. A null list or null fit parameters
	 * contribute nothing.
	 */
	public Collection<FunctionType> getFunctionsDataFunc(final List<DataFuncType> dataFunctions){

		Set<FunctionType> functions = new HashSet<>();// Create a HashSet to contain unduplicated functions
		if (dataFunctions != null) {
			for (DataFuncType func : dataFunctions) {
				// Find the FunctionType element which can only be implemented in DataFuncType as FitParametersType
				if (func.getFitParameters() != null ){
					List<FitParametersType> fParameters = func.getFitParameters();			
					for (FitParametersType fPar : fParameters){					
						functions = Utils.addFunctionIfNotNull(functions, (FunctionType) fPar.getFunctionRef());
					}
				}
			}
		}
		return functions;
	}
}
