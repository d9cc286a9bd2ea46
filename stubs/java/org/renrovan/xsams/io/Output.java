/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.io;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.NotIdentifiableEvent;

import org.renrovan.xsams.schema.XSAMSData;

/**
 * Writes the object tree as an XSAMS document; a reference is written as the id of the referenced
 * object, also when that object belongs to another document.
 */
public final class Output {

	private Output() {
	}

	static Marshaller createMarshaller() throws JAXBException {
		Marshaller marshaller = Input.getContext().createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, IOSettings.prettyprint.getIntValue() == 1);
		// A reference to an object of another document is not an error: its own id is written.
		marshaller.setEventHandler(event -> event instanceof NotIdentifiableEvent);
		return marshaller;
	}

	public static void writeFile(XSAMSData data, File file) throws JAXBException {
		createMarshaller().marshal(data, file);
	}
}
