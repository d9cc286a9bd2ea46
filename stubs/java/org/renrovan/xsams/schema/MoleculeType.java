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
 * A molecule with its states.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MoleculeType")
public class MoleculeType {

	@XmlID
	@XmlAttribute(name = "speciesID", required = true)
	private String speciesID;

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "MolecularChemicalSpecies")
	private MolecularChemicalSpeciesType molecularChemicalSpecies;

	@XmlElement(name = "MolecularState")
	private List<MolecularStateType> molecularStates;

	public String getSpeciesID() {
		return speciesID;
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

	public String getComments() {
		return comments;
	}

	public MolecularChemicalSpeciesType getMolecularChemicalSpecies() {
		return molecularChemicalSpecies;
	}

	public List<MolecularStateType> getMolecularStates() {
		if (molecularStates == null) {
			molecularStates = new ArrayList<>();
		}
		return molecularStates;
	}
}
