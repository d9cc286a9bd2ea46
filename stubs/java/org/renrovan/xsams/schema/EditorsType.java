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
 * The editors of a source.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EditorsType")
public class EditorsType {

	@XmlElement(name = "Name")
	private List<String> names;

	public List<String> getNames() {
		if (names == null) {
			names = new ArrayList<>();
		}
		return names;
	}
}
