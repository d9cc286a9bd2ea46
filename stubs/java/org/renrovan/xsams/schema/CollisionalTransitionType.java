/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * A collisional transition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CollisionalTransitionType")
public class CollisionalTransitionType {

	@XmlID
	@XmlAttribute(name = "id", required = true)
	private String id;

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "ProcessClass")
	private ProcessClassType processClass;

	@XmlElement(name = "Reactant")
	private List<SpeciesStateRefType> reactants;

	@XmlElement(name = "IntermediateState")
	private List<SpeciesStateRefType> intermediateStates;

	@XmlElement(name = "Product")
	private List<SpeciesStateRefType> products;

	@XmlElement(name = "Threshold")
	private DataType threshold;

	@XmlElement(name = "DataSets")
	private DataSetsType dataSets;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public Object getMethodRef() {
		return methodRef;
	}

	public void setMethodRef(Object value) {
		this.methodRef = value;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String value) {
		this.comments = value;
	}

	public ProcessClassType getProcessClass() {
		return processClass;
	}

	public void setProcessClass(ProcessClassType value) {
		this.processClass = value;
	}

	public List<SpeciesStateRefType> getReactants() {
		if (reactants == null) {
			reactants = new ArrayList<>();
		}
		return reactants;
	}

	public List<SpeciesStateRefType> getIntermediateStates() {
		if (intermediateStates == null) {
			intermediateStates = new ArrayList<>();
		}
		return intermediateStates;
	}

	public List<SpeciesStateRefType> getProducts() {
		if (products == null) {
			products = new ArrayList<>();
		}
		return products;
	}

	public DataType getThreshold() {
		return threshold;
	}

	public void setThreshold(DataType value) {
		this.threshold = value;
	}

	public DataSetsType getDataSets() {
		return dataSets;
	}

	public void setDataSets(DataSetsType value) {
		this.dataSets = value;
	}
}
