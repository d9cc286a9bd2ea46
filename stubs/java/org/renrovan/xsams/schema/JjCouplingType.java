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
 * jj coupling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JjCouplingType")
public class JjCouplingType {

	@XmlElement(name = "j")
	private List<Double> js;

	public List<Double> getJS() {
		if (js == null) {
			js = new ArrayList<>();
		}
		return js;
	}
}
