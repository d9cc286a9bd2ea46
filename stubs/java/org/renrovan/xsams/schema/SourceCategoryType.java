/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The category of a source.
 */
@XmlType(name = "SourceCategoryType")
@XmlEnum
public enum SourceCategoryType {

	@XmlEnumValue("book")
	BOOK("book"),
	@XmlEnumValue("database")
	DATABASE("database"),
	@XmlEnumValue("journal")
	JOURNAL("journal"),
	@XmlEnumValue("preprint")
	PREPRINT("preprint"),
	@XmlEnumValue("private communication")
	PRIVATE_COMMUNICATION("private communication"),
	@XmlEnumValue("proceedings")
	PROCEEDINGS("proceedings"),
	@XmlEnumValue("report")
	REPORT("report"),
	@XmlEnumValue("thesis")
	THESIS("thesis");

	private final String value;

	SourceCategoryType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}
}
