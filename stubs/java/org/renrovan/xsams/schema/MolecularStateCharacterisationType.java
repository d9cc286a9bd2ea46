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
 * The characterisation of a molecular state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MolecularStateCharacterisationType")
public class MolecularStateCharacterisationType {

	@XmlElement(name = "StateEnergy")
	private DataType stateEnergy;

	@XmlElement(name = "TotalStatisticalWeight")
	private Integer totalStatisticalWeight;

	@XmlElement(name = "NuclearSpinIsomer")
	private NuclearSpinIsomerType nuclearSpinIsomer;

	@XmlElement(name = "Parameters")
	private List<CharacterisationType> parameters;

	@XmlElement(name = "LifeTime")
	private List<LifeTimeType> lifeTimes;

	public DataType getStateEnergy() {
		return stateEnergy;
	}

	public Integer getTotalStatisticalWeight() {
		return totalStatisticalWeight;
	}

	public NuclearSpinIsomerType getNuclearSpinIsomer() {
		return nuclearSpinIsomer;
	}

	public List<CharacterisationType> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return parameters;
	}

	public List<LifeTimeType> getLifeTimes() {
		if (lifeTimes == null) {
			lifeTimes = new ArrayList<>();
		}
		return lifeTimes;
	}
}
