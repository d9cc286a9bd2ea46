/*
 * Tests that MoleculeEx1 also finds methods and sources cited only from value data: the edited
 * basecol sample gives CO an other property whose ValueData has a methodRef and a SourceRef, and a
 * state parameter whose ValueData has a methodRef only.
 */
package org.renrovan.spectcol_fx.xsamsextractor.notused;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.XSAMSData;

class MoleculeEx1Test {

	@Test
	void sourcesAndMethodsOfValueOnlyPropertiesAndParameters() throws Exception {
		// CO has another property and a state parameter, each with value data only
		XSAMSData xsams = Samples.edited("basecol",
				"<Value units=\"amu\">28.0</Value></MolecularWeight>",
				"<Value units=\"amu\">28.0</Value></MolecularWeight><OtherProperties><ValueData methodRef=\"MBAS1\"><SourceRef>BBAS1</SourceRef><Value>1</Value></ValueData></OtherProperties>",
				"<TotalStatisticalWeight>1</TotalStatisticalWeight></MolecularStateCharacterisation>",
				"<TotalStatisticalWeight>1</TotalStatisticalWeight><Parameters><ValueData methodRef=\"MBAS2\"><Value>2</Value></ValueData></Parameters></MolecularStateCharacterisation>");
		MoleculeType co = xsams.getSpecies().getMolecules().getMolecules().get(0);
		// Both sides are sets, so the order and any duplicates of the method list don't count, and
		// every method in the document is expected.
		assertEquals(new HashSet<>(xsams.getMethods().getMethods()), MoleculeEx1.getInstance().getMethods(co));
		// Only the document's first source is expected; Set.of equals any Set holding just that
		// element.
		assertEquals(Set.of(xsams.getSources().getSources().get(0)), MoleculeEx1.getInstance().getSources(co));
	}
}
