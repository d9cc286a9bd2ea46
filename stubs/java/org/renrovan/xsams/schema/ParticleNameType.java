/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The name of a particle.
 */
@XmlType(name = "ParticleNameType")
@XmlEnum
public enum ParticleNameType {

	@XmlEnumValue("photon")
	PHOTON("photon"),
	@XmlEnumValue("electron")
	ELECTRON("electron"),
	@XmlEnumValue("positron")
	POSITRON("positron"),
	@XmlEnumValue("muon")
	MUON("muon"),
	@XmlEnumValue("proton")
	PROTON("proton"),
	@XmlEnumValue("neutron")
	NEUTRON("neutron"),
	@XmlEnumValue("alpha")
	ALPHA("alpha");

	private final String value;

	ParticleNameType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}
}
