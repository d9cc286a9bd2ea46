/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The symbol of a chemical element (H, He, Fe, ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElementSymbolType")
public class ElementSymbolType {

	@XmlValue
	private String value;

	public String value() {
		return value;
	}
}
