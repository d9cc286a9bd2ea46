/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;

/**
 * A bibliographic source, referenced by its id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceType")
public class SourceType {

	@XmlID
	@XmlAttribute(name = "sourceID", required = true)
	private String sourceID;

	@XmlElement(name = "Category")
	private SourceCategoryType category;

	@XmlElement(name = "SourceName")
	private String sourceName;

	@XmlElement(name = "Year")
	private Integer year;

	@XmlElement(name = "Authors")
	private AuthorsType authors;

	@XmlElement(name = "Editors")
	private EditorsType editors;

	@XmlElement(name = "Title")
	private String title;

	@XmlElement(name = "Volume")
	private String volume;

	@XmlElement(name = "DigitalObjectIdentifier")
	private String digitalObjectIdentifier;

	@XmlElement(name = "PageBegin")
	private String pageBegin;

	@XmlElement(name = "PageEnd")
	private String pageEnd;

	@XmlElement(name = "UniformResourceIdentifier")
	private String uniformResourceIdentifier;

	@XmlElement(name = "Publisher")
	private String publisher;

	@XmlElement(name = "City")
	private String city;

	@XmlElement(name = "ProductionDate")
	private Date productionDate;

	@XmlElement(name = "Version")
	private String version;

	@XmlElement(name = "Comments")
	private String comments;

	@XmlElement(name = "BibTeX")
	private String bibTeX;

	public String getSourceID() {
		return sourceID;
	}

	public SourceCategoryType getCategory() {
		return category;
	}

	public String getSourceName() {
		return sourceName;
	}

	public Integer getYear() {
		return year;
	}

	public AuthorsType getAuthors() {
		return authors;
	}

	public EditorsType getEditors() {
		return editors;
	}

	public String getTitle() {
		return title;
	}

	public String getVolume() {
		return volume;
	}

	public String getDigitalObjectIdentifier() {
		return digitalObjectIdentifier;
	}

	public String getPageBegin() {
		return pageBegin;
	}

	public String getPageEnd() {
		return pageEnd;
	}

	public String getUniformResourceIdentifier() {
		return uniformResourceIdentifier;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getCity() {
		return city;
	}

	public Date getProductionDate() {
		return productionDate;
	}

	public String getVersion() {
		return version;
	}

	public String getComments() {
		return comments;
	}

	public String getBibTeX() {
		return bibTeX;
	}
}
