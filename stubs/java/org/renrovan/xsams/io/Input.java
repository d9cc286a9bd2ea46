/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.renrovan.xsams.schema.XSAMSData;

/**
 * Reads XSAMS documents into the object tree; references come back as the referenced objects.
 */
public final class Input {

	private static JAXBContext context;

	private Input() {
	}

	/** The context of the whole binding, built once. */
	static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null) {
			context = JAXBContext.newInstance(XSAMSData.class);
		}
		return context;
	}

	public static XSAMSData readFile(File file) throws JAXBException {
		return (XSAMSData) getContext().createUnmarshaller().unmarshal(file);
	}

	public static XSAMSData readStream(InputStream stream) throws JAXBException {
		return (XSAMSData) getContext().createUnmarshaller().unmarshal(stream);
	}

	/** Writes the object tree to XML in memory and returns that XML to read. */
	public static InputStream getXSAMSAsInputStream(XSAMSData data) throws JAXBException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Marshaller marshaller = Output.createMarshaller();
		marshaller.marshal(data, out);
		return new ByteArrayInputStream(out.toByteArray());
	}
}
