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
 * The authors of a source.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorsType")
public class AuthorsType {

	@XmlElement(name = "Author")
	private List<AuthorType> authors;

	public List<AuthorType> getAuthors() {
		if (authors == null) {
			authors = new ArrayList<>();
		}
		return authors;
	}
}
