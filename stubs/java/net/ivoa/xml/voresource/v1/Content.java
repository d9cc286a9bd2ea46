/*
 * Stand-in for the outside VOResource binding (net.ivoa.xml.voresource.v1): the content block of
 * a resource, with only the member this project calls.
 */
package net.ivoa.xml.voresource.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Content {

	protected String description;

	public String getDescription() {
		return description;
	}
}
