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
 * The radiative transitions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Radiative")
public class Radiative {

	@XmlElement(name = "RadiativeTransition")
	private List<RadiativeTransitionType> radiativeTransitions;

	public List<RadiativeTransitionType> getRadiativeTransitions() {
		if (radiativeTransitions == null) {
			radiativeTransitions = new ArrayList<>();
		}
		return radiativeTransitions;
	}
}
