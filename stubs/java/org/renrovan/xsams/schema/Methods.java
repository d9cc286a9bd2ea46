/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The methods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Methods")
public class Methods {

	@XmlElement(name = "Method")
	private List<MethodType> methods;

	public List<MethodType> getMethods() {
		if (methods == null) {
			methods = new ArrayList<>();
		}
		return methods;
	}
}
