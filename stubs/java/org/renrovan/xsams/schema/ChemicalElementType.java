/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A chemical element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChemicalElementType")
public class ChemicalElementType {

	@XmlElement(name = "ElementSymbol")
	private ElementSymbolType elementSymbol;

	public ElementSymbolType getElementSymbol() {
		return elementSymbol;
	}
}
