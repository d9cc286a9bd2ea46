/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory of the schema objects; also declares the SourceRef element, whose value is the
 * referenced source itself (an IDREF).
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName SOURCE_REF_QNAME = new QName("", "SourceRef");

	public ObjectFactory() {
	}

	public SpeciesStateRefType createSpeciesStateRefType() {
		return new SpeciesStateRefType();
	}

	@XmlElementDecl(namespace = "", name = "SourceRef")
	@XmlIDREF
	public JAXBElement<Object> createSourceRef(Object value) {
		return new JAXBElement<>(SOURCE_REF_QNAME, Object.class, null, value);
	}
}
