/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;

/**
 * A solid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SolidType")
public class SolidType {

	@XmlID
	@XmlAttribute(name = "speciesID", required = true)
	private String speciesID;

	public String getSpeciesID() {
		return speciesID;
	}
}
