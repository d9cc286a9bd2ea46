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
 * A line shifting.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShiftingType")
public class ShiftingType {

	@XmlElement(name = "ShiftingParameter")
	private List<DataFuncType> shiftingParameters;

	public List<DataFuncType> getShiftingParameters() {
		if (shiftingParameters == null) {
			shiftingParameters = new ArrayList<>();
		}
		return shiftingParameters;
	}
}
