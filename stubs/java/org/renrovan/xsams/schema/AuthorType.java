/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An author.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorType")
public class AuthorType {

	@XmlElement(name = "Name")
	private String name;

	@XmlElement(name = "Address")
	private String address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
