/*
 * Checks the BibTeX text built for a source. The journal article is read from the sample CDMS file
 * and compared as a whole: key from the sourceID, fields in a fixed order, pages joined by "--". A
 * proceedings source is unmarshalled from a small XML fragment, and its two editors must come out
 * joined by " and ".
 */
package org.renrovan.spectcol_fx.controller.processes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.xsams.schema.SourceType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * The sources view's BibTeX text of a journal article and of proceedings.
 */
class SourcesTypeUtilsTest {

	@Test
	void journalSourceIsBibTeXArticle() {
		XSAMSData data = XsamsIO.readXsamsFile("stubs/data/cdms.xsams");
		// get() throws if the ID is absent, which fails the test instead of passing a null on.
		SourceType article = data.getSources().getSources().stream()
				.filter(s -> s.getSourceID().equals("BCDMS2")).findFirst().get();
		assertEquals("@Article{BCDMS2,\n"
				+ "author = {D. Lab and E. Bench},\n"
				+ "title = {Rotational spectra of CO and HCN: sample measurements},\n"
				+ "journal = {Journal of Sample Spectroscopy},\n"
				+ "year = {2005},\n"
				+ "doi = {10.5555/sample.co-hcn},\n"
				+ "volume = {7},\n"
				+ "pages = {1--9}\n"
				+ "}", SourcesTypeUtils.getInstance().toBibTeX(article));

		// JAXB.unmarshal builds a lone SourceType from a fragment, without a whole XSAMS document.
		SourceType proceedings = JAXB.unmarshal(new StringReader("<Source sourceID=\"BP\"><Category>proceedings</Category>"
				+ "<Year>2001</Year><Title>T</Title><Editors><Name>A. One</Name><Name>B. Two</Name></Editors></Source>"), SourceType.class);
		String bib = SourcesTypeUtils.getInstance().toBibTeX(proceedings);
		assertTrue(bib.contains("\neditor = {A. One and B. Two}\n"), bib);
	}
}
