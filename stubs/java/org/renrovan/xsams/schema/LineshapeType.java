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
 * A line shape.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineshapeType")
public class LineshapeType {

	@XmlIDREF
	@XmlAttribute(name = "functionRef")
	private Object functionRef;

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "LineshapeParameter")
	private List<DataFuncType> lineshapeParameters;

	public Object getFunctionRef() {
		return functionRef;
	}

	public Object getMethodRef() {
		return methodRef;
	}

	public List<JAXBElement<Object>> getSourceReves() {
		if (sourceReves == null) {
			sourceReves = new ArrayList<>();
		}
		return sourceReves;
	}

	public List<DataFuncType> getLineshapeParameters() {
		if (lineshapeParameters == null) {
			lineshapeParameters = new ArrayList<>();
		}
		return lineshapeParameters;
	}
}
