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
 * The collisional transitions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Collisions")
public class Collisions {

	@XmlElement(name = "CollisionalTransition")
	private List<CollisionalTransitionType> collisionalTransitions;

	public List<CollisionalTransitionType> getCollisionalTransitions() {
		if (collisionalTransitions == null) {
			collisionalTransitions = new ArrayList<>();
		}
		return collisionalTransitions;
	}
}
