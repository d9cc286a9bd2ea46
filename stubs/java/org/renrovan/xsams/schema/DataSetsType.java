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
 * The data sets of a collisional transition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSetsType")
public class DataSetsType {

	@XmlElement(name = "DataSet")
	private List<DataSetType> dataSets;

	public List<DataSetType> getDataSets() {
		if (dataSets == null) {
			dataSets = new ArrayList<>();
		}
		return dataSets;
	}
}
