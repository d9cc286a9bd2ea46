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
 * The functions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Functions")
public class Functions {

	@XmlElement(name = "Function")
	private List<FunctionType> functions;

	public List<FunctionType> getFunctions() {
		if (functions == null) {
			functions = new ArrayList<>();
		}
		return functions;
	}
}
