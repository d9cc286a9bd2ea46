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
 * The molecules.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Molecules")
public class Molecules {

	@XmlElement(name = "Molecule")
	private List<MoleculeType> molecules;

	public List<MoleculeType> getMolecules() {
		if (molecules == null) {
			molecules = new ArrayList<>();
		}
		return molecules;
	}
}
