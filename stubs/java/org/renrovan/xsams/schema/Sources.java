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
 * The sources (bibliography).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sources")
public class Sources {

	@XmlElement(name = "Source")
	private List<SourceType> sources;

	public List<SourceType> getSources() {
		if (sources == null) {
			sources = new ArrayList<>();
		}
		return sources;
	}
}
