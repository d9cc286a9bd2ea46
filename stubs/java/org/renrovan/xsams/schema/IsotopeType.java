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
 * An isotope with its ions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IsotopeType")
public class IsotopeType {

	@XmlElement(name = "IsotopeParameters")
	private IsotopeParametersType isotopeParameters;

	@XmlElement(name = "Ion")
	private List<AtomicIonType> ions;

	public IsotopeParametersType getIsotopeParameters() {
		return isotopeParameters;
	}

	public List<AtomicIonType> getIons() {
		if (ions == null) {
			ions = new ArrayList<>();
		}
		return ions;
	}
}
