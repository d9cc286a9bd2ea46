/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A data set of a collisional transition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSetType")
public class DataSetType {

	@XmlAttribute(name = "dataDescription")
	private String dataDescription;

	@XmlElement(name = "FitData")
	private List<FitDataType> fitDatas;

	@XmlElement(name = "TabulatedData")
	private List<TabulatedDataType> tabulatedDatas;

	public String getDataDescription() {
		return dataDescription;
	}

	public List<FitDataType> getFitDatas() {
		if (fitDatas == null) {
			fitDatas = new ArrayList<>();
		}
		return fitDatas;
	}

	public List<TabulatedDataType> getTabulatedDatas() {
		if (tabulatedDatas == null) {
			tabulatedDatas = new ArrayList<>();
		}
		return tabulatedDatas;
	}
}
