/*
 * Stand-in for the outside VOResource binding (net.ivoa.xml.voresource.v1): only the members
 * this project calls. Filled by JAXB from a registry record.
 */
package net.ivoa.xml.voresource.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class Resource {

	protected String title;

	protected String identifier;

	@XmlAttribute
	protected String status;

	protected Content content;

	public String getTitle() {
		return title;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getStatus() {
		return status;
	}

	public Content getContent() {
		return content;
	}
}
