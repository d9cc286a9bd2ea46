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

import org.renrovan.xsams.cases.common.BaseCase;

/**
 * A state of a molecule, with its quantum numbers in a case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MolecularStateType")
public class MolecularStateType {

	@XmlID
	@XmlAttribute(name = "stateID", required = true)
	private String stateID;

	@XmlAttribute(name = "auxillary")
	private boolean auxillary;

	@XmlIDREF
	@XmlAttribute(name = "methodRef")
	private Object methodRef;

	@XmlElementRef(name = "SourceRef", type = JAXBElement.class, required = false)
	private List<JAXBElement<Object>> sourceReves;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "MolecularStateCharacterisation")
	private MolecularStateCharacterisationType molecularStateCharacterisation;

	@XmlElementRef
	private List<BaseCase> cases;

	public String getStateID() {
		return stateID;
	}

	public void setStateID(String value) {
		this.stateID = value;
	}

	public boolean isAuxillary() {
		return auxillary;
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

	public MolecularStateCharacterisationType getMolecularStateCharacterisation() {
		return molecularStateCharacterisation;
	}

	public List<BaseCase> getCases() {
		if (cases == null) {
			cases = new ArrayList<>();
		}
		return cases;
	}
}
