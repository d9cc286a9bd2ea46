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
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * A value with units, accuracies and references.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataType")
public class DataType {

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Value")
	private ValueType value;

	@XmlElement(name = "Accuracy")
	private List<AccuracyType> accuracies;

	@XmlElement(name = "Evaluation")
	private List<EvaluationType> evaluations;

	public Object getMethodRef() {
		return methodRef;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public ValueType getValue() {
		return value;
	}

	public List<AccuracyType> getAccuracies() {
		if (accuracies == null) {
			accuracies = new ArrayList<>();
		}
		return accuracies;
	}

	public List<EvaluationType> getEvaluations() {
		if (evaluations == null) {
			evaluations = new ArrayList<>();
		}
		return evaluations;
	}
}
