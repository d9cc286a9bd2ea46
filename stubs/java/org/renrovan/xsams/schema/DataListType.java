/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A space separated list of numbers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataListType")
public class DataListType {

	@XmlValue
	@XmlList
	private List<Double> values;

	public List<Double> getValues() {
		if (values == null) {
			values = new ArrayList<>();
		}
		return values;
	}
}
