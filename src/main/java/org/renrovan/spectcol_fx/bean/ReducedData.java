/*
 * Groups the sources, methods, functions and processes gathered for one reduced data set. The
 * constructor gives every field an empty HashSet or a new ProcessesType, so the getters return
 * non-null values until a setter stores null. The setters keep the reference they are given
 * without copying it, and the getters return the stored objects. Callers therefore share these
 * objects and can change them in place.
 */
package org.renrovan.spectcol_fx.bean;

import java.util.HashSet;
import java.util.Set;

import org.renrovan.xsams.schema.FunctionType;
import org.renrovan.xsams.schema.MethodType;
import org.renrovan.xsams.schema.ProcessesType;
import org.renrovan.xsams.schema.SourceType;

public class ReducedData {

	private Set<SourceType> sourceSet;
	private Set<MethodType> methodSet;
	private Set<FunctionType> functionSet;
	private ProcessesType processes;

	public ReducedData() {
		sourceSet = new HashSet<>();
		methodSet = new HashSet<>();
		functionSet = new HashSet<>();
		processes = new ProcessesType();
	}

	public Set<SourceType> getSourceSet() {
		return sourceSet;
	}

	public void setSourceSet(Set<SourceType> sourceSet) {
		this.sourceSet = sourceSet;
	}

	public Set<MethodType> getMethodSet() {
		return methodSet;
	}

	public void setMethodSet(Set<MethodType> methodSet) {
		this.methodSet = methodSet;
	}

	public Set<FunctionType> getFunctionSet() {
		return functionSet;
	}

	public void setFunctionSet(Set<FunctionType> functionSet) {
		this.functionSet = functionSet;
	}

	public ProcessesType getProcesses() {
		return processes;
	}

	public void setProcesses(ProcessesType processes) {
		this.processes = processes;
	}

}
