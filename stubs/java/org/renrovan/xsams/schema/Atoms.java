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
 * The atoms.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Atoms")
public class Atoms {

	@XmlElement(name = "Atom")
	private List<AtomType> atoms;

	public List<AtomType> getAtoms() {
		if (atoms == null) {
			atoms = new ArrayList<>();
		}
		return atoms;
	}
}
