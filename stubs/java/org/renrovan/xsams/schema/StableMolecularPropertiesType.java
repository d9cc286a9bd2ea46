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
 * The stable properties of a molecule.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StableMolecularPropertiesType")
public class StableMolecularPropertiesType {

	@XmlElement(name = "MolecularWeight")
	private DataType molecularWeight;

	@XmlElement(name = "OtherProperties")
	private List<CharacterisationType> otherProperties;

	public DataType getMolecularWeight() {
		return molecularWeight;
	}

	public List<CharacterisationType> getOtherProperties() {
		if (otherProperties == null) {
			otherProperties = new ArrayList<>();
		}
		return otherProperties;
	}
}
