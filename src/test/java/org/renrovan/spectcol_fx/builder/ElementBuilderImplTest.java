/*
 * Builds Element objects with ElementBuilderImpl from two sample files and checks their species
 * order, type, formulas, InChIKey and comments. The basecol sample has its processes removed
 * first, so only its species block is read.
 */
package org.renrovan.spectcol_fx.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.NuclearSpinIsomer;
import org.renrovan.spectcol_fx.bean.SpeciesType;
import org.renrovan.xsams.schema.XSAMSData;

class ElementBuilderImplTest {

	@Test
	void elementsOfASpeciesOnlyDocument() {
		XSAMSData xsams = Samples.read("basecol");
		// With processes set to null the builder still returns all four species: molecules first,
		// the particle last.
		xsams.setProcesses(null);
		List<Element> elements = new ElementBuilderImpl().buildObjectListFromXsams(xsams, "BASECOL", NuclearSpinIsomer.PARA);
		assertEquals(List.of("XBASCO", "XBASPH2", "XBASOH2", "XBASE"), elements.stream().map(Element::getSpeciesID).toList());
		Element co = elements.get(0);
		assertEquals(SpeciesType.MOLECULE, co.getSpeciesType());
		assertEquals("CO", co.getStoichiometricFormula());
		assertEquals("UGFAIRIUMAVXCW-UHFFFAOYSA-N", co.getInChIKey());
		assertEquals("CO, ground vibrational state", co.getComment());
		assertEquals("H$_2$", elements.get(1).getStructuralFormula());
		Element electron = elements.get(3);
		assertEquals(SpeciesType.PARTICLE, electron.getSpeciesType());
		assertEquals("electron", electron.getStoichiometricFormula());
		assertEquals("electron collider", electron.getComment());

		// An atomic ion comes back with its ion species ID and the element symbol as formula; null
		// is given for the nuclear spin isomer.
		Element ion = new ElementBuilderImpl().buildObjectListFromXsams(Samples.read("atoms"), "ATOMS", null).get(0);
		assertEquals(SpeciesType.ATOM, ion.getSpeciesType());
		assertEquals("XATMC1", ion.getSpeciesID());
		assertEquals("C", ion.getStoichiometricFormula());
	}
}
