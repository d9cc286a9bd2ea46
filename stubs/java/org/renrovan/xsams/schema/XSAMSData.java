/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of an XSAMS document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XSAMSData")
@XmlRootElement(name = "XSAMSData", namespace = "urn:renrovan:xsams")
public class XSAMSData {

	@XmlElement(name = "Sources")
	private Sources sources;

	@XmlElement(name = "Methods")
	private Methods methods;

	@XmlElement(name = "Functions")
	private Functions functions;

	@XmlElement(name = "Species")
	private SpeciesType species;

	@XmlElement(name = "Processes")
	private ProcessesType processes;

	@XmlElement(name = "Comments")
	private String comments;

	public Sources getSources() {
		return sources;
	}

	public void setSources(Sources value) {
		this.sources = value;
	}

	public Methods getMethods() {
		return methods;
	}

	public void setMethods(Methods value) {
		this.methods = value;
	}

	public Functions getFunctions() {
		return functions;
	}

	public void setFunctions(Functions value) {
		this.functions = value;
	}

	public SpeciesType getSpecies() {
		return species;
	}

	public void setSpecies(SpeciesType value) {
		this.species = value;
	}

	public ProcessesType getProcesses() {
		return processes;
	}

	public void setProcesses(ProcessesType value) {
		this.processes = value;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String value) {
		this.comments = value;
	}
}
