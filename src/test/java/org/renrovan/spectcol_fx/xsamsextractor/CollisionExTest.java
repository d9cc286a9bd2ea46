/*
 * Checks the collision path. Samples.collisions splits the basecol sample into one CollisionTable
 * per collision group, each with reactants, a comment, a case type and its own XSAMSData; getRates
 * turns that data into RateCoefficientTable rows, and RadexRateCoeff writes those rows out.
 * Further tests cover getCaseType per species, CollisionTableBuilder on an edited file with odd
 * collisions and species, and how RateCoefficientTable sorts and prints rows whose final levels
 * are missing or extra.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.spectcol_fx.bean.Element;
import org.renrovan.spectcol_fx.bean.RateCoefficients;
import org.renrovan.spectcol_fx.bean.SpeciesType;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.builder.CollisionTableBuilder;
import org.renrovan.spectcol_fx.io.RadexRateCoeff;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.XSAMSData;

class CollisionExTest {

	@Test
	void collisionRowsRatesAndRadex() throws Exception {
		List<CollisionTable> rows = Samples.collisions("basecol");
		// Three groups: para-H2 first, and third the one whose collider is the electron XBASE.
		assertEquals(3, rows.size());
		CollisionTable para = rows.get(0);
		assertEquals("Rotational de-excitation of CO by para-H2, sample rates (V1)", para.getComment());
		assertEquals("DCS", para.getCaseType());
		assertEquals("XBASCO", para.getReactants().get(0).getSpeciesID());
		assertEquals("XBASPH2", para.getReactants().get(1).getSpeciesID());
		assertEquals("XBASE", rows.get(2).getReactants().get(1).getSpeciesID());
		// The electron collider is typed as a particle, not a molecule.
		assertEquals(SpeciesType.PARTICLE, rows.get(2).getReactants().get(1).getSpeciesType());
		// the group keeps its 6 collisions, CO and para-H2 only, and the source of its method
		XSAMSData data = para.getData();
		assertEquals(6, data.getProcesses().getCollisions().getCollisionalTransitions().size());
		assertEquals(2, data.getSpecies().getMolecules().getMolecules().size());
		assertNull(data.getSpecies().getParticles());
		assertEquals("BBAS1", data.getSources().getSources().get(0).getSourceID());

		List<RateCoefficientTable> rates = para.getRates(data);
		assertEquals(6, rates.size());
		RateCoefficientTable j1j0 = rates.get(0);
		// Levels count from 1, so the first row goes from level 2 to level 1.
		assertEquals(2, j1j0.initialLevelProperty(0).get());
		assertEquals(1, j1j0.finalLevelProperty(0).get());
		// Rates are looked up by temperature value, here 10 K and 100 K.
		assertEquals(2.74e-11, j1j0.temperaturesProperty(10.0).get());
		assertEquals(3.3e-11, j1j0.temperaturesProperty(100.0).get());
		StringWriter radex = new StringWriter();
		// The writer takes the rate rows and the group, which supplies the partner header.
		new RadexRateCoeff().createRadexRateCoeff(radex, rates, para);
		String text = radex.toString();
		assertTrue(text.contains("2 para-H$_2$-CO, Rotational"), text);
		assertTrue(text.contains("!NUMBER OF COLL TRANS\n6"), text);
		// The sixth collision goes from level 4 to level 3 and starts with its 10 K rate.
		assertTrue(text.contains("    6\t  4     3\t  3.02e-11"), text);

		// the electron has no state: its level is 1
		List<RateCoefficientTable> eRates = rows.get(2).getRates(rows.get(2).getData());
		// The first seven characters are the four level fields: target 4 to 3, then the electron
		// with no state at 1 and 1.
		assertEquals("4;3;1;1", eRates.get(2).toString().substring(0, 7));
		assertEquals(1.92e-6, eRates.get(2).temperaturesProperty(1000.0).get());
	}

	@Test
	void collisionWithoutRateDataGivesNoRow() {
		CollisionTable para = Samples.collisions("basecol").get(0);
		List<CollisionalTransitionType> cols = para.getData().getProcesses().getCollisions().getCollisionalTransitions();
		// Dropping the first collision's data sets removes its row, so the row starting at level 3
		// moves to the front.
		cols.get(0).setDataSets(null);
		List<RateCoefficientTable> rates = para.getRates(para.getData());
		assertEquals(5, rates.size());
		assertEquals(3, rates.get(0).initialLevelProperty(0).get());
		// With no collision left to give rates, getRates returns null rather than an empty list.
		cols.forEach(c -> c.setDataSets(null));
		assertNull(para.getRates(para.getData()));
	}

	@Test
	void caseTypesPerSpecies() {
		XSAMSData basecol = Samples.read("basecol");
		// Maps each species ID to its case names; a species whose states carry no case, like the
		// electron, maps to UNKNOWN_CASE.
		Map<String, String> cases = CollisionEx.getInstance().getCaseType(basecol);
		assertEquals(Map.of("XBASCO", "DCS", "XBASPH2", "DCS", "XBASOH2", "DCS", "XBASE", "UNKNOWN_CASE"), cases);
		// both extractors give the same map, as the combined import requires
		assertEquals(cases, RadiativeExtractor.getInstance().getCaseType(basecol));
		assertEquals(Map.of("XATMC1", "UNKNOWN_CASE"), CollisionEx.getInstance().getCaseType(Samples.read("atoms")));
		// a molecule whose states have no case, and one with two cases
		MoleculeType co = basecol.getSpecies().getMolecules().getMolecules().get(0);
		MoleculeType h2 = basecol.getSpecies().getMolecules().getMolecules().get(1);
		// Clearing every CO state's cases gives UNKNOWN_CASE; adding the LTCS cases of an HCN
		// state to one H2 state gives both names joined by a semicolon, DCS first.
		co.getMolecularStates().forEach(s -> s.getCases().clear());
		h2.getMolecularStates().get(0).getCases().addAll(Samples.read("cdms").getSpecies().getMolecules().getMolecules().get(1)
				.getMolecularStates().get(0).getCases());
		cases = CollisionEx.getInstance().getCaseType(basecol);
		assertEquals("UNKNOWN_CASE", cases.get("XBASCO"));
		assertEquals("DCS;LTCS", cases.get("XBASPH2"));
	}

	@Test
	void rowsOfAFileWithOddCollisionsAndSpecies() throws Exception {
		// The para-H2 group comment, used as the search text of the first edit.
		String para = "<Comments>Rotational de-excitation of CO by para-H2, sample rates (V1)</Comments>";
		// Samples.edited takes pairs: the text to find, then the text to put in its place.
		XSAMSData xsams = Samples.edited("basecol",
				// the first para-H2 collision has no comment, the second no data sets, the third a fit
				// without parameters, then one with a function
				"id=\"Proc_01t1O1\"><SourceRef>BBAS1</SourceRef>\n    " + para, "id=\"Proc_01t1O1\"><SourceRef>BBAS1</SourceRef>",
				"<DataSets><DataSet dataDescription=\"rateCoefficient\"><TabulatedData methodRef=\"MBAS1\"><X units=\"K\"><DataList>10 20 50 100</DataList></X><Y units=\"cm3/s\"><DataList>2.08e-11 2.2e-11 2.37e-11 2.5e-11</DataList></Y></TabulatedData></DataSet></DataSets>", "",
				"<DataSet dataDescription=\"rateCoefficient\"><TabulatedData methodRef=\"MBAS1\"><X units=\"K\"><DataList>10 20 50 100</DataList></X><Y units=\"cm3/s\"><DataList>2.88e-11",
				"<DataSet dataDescription=\"rateCoefficient\"><FitData/><FitData><FitParameters functionRef=\"FBAS1\"/></FitData><TabulatedData methodRef=\"MBAS1\"><X units=\"K\"><DataList>10 20 50 100</DataList></X><Y units=\"cm3/s\"><DataList>2.88e-11",
				" <Species>", " <Functions><Function functionID=\"FBAS1\"/></Functions>\n <Species>",
				// an id too short for its group number, and CO without structural formula and properties
				"id=\"Proc_03t3O2\"", "id=\"P3t3\"",
				"<OrdinaryStructuralFormula><Value>CO</Value></OrdinaryStructuralFormula>", "",
				"<StableMolecularProperties><MolecularWeight><Value units=\"amu\">28.0</Value></MolecularWeight></StableMolecularProperties>", "");
		HashMap<String, String> cases = CollisionEx.getInstance().getCaseType(xsams);
		// splitByCollisionId cuts the document into one document per group; the builder then makes
		// one row per document, given the node name, an id and the case map.
		List<CollisionTable> rows = new CollisionTableBuilder().buildCollisionListFromXsams(CollisionEx.getInstance().splitByCollisionId(xsams),
				"basecol", "uuid", cases);
		// Three rows still come out despite the short id.
		assertEquals(3, rows.size());
		XSAMSData paraData = rows.get(0).getData();
		// One of the six para-H2 collisions is left out of the group's data.
		assertEquals(5, paraData.getProcesses().getCollisions().getCollisionalTransitions().size());
		// The group carries the document's functions, including the one the fit refers to.
		assertEquals(xsams.getFunctions().getFunctions(), paraData.getFunctions().getFunctions());
		Element co = rows.get(0).getReactants().get(0);
		// A missing structural formula stays null, while a missing weight becomes an empty string.
		assertNull(co.getStructuralFormula());
		assertEquals("CO", co.getStoichiometricFormula());
		assertEquals("", co.getWeight());

		// a document without processes after one with a comment: its own row, without reactants or comment
		XSAMSData noProcesses = Samples.read("basecol");
		noProcesses.setProcesses(null);
		// The second document has no processes, so its row has no reactants and does not inherit
		// the first row's comment.
		rows = new CollisionTableBuilder().buildCollisionListFromXsams(List.of(paraData, noProcesses), "basecol", "uuid", cases);
		assertEquals(2, rows.size());
		assertNull(rows.get(1).getComment());
		assertTrue(rows.get(1).getReactants().isEmpty());
	}

	@Test
	void rateRowsWithoutFinalLevelsSortAndExtraFinalLevelsAreWritten() {
		CollisionTable para = Samples.collisions("basecol").get(0);
		RateCoefficientTable j1j0 = para.getRates(para.getData()).get(0);
		// The first row's rate data is read again here for editing.
		RateCoefficients data = para.getRates(para.getData()).get(0).getRateData();
		List<Object> finals = new ArrayList<>(data.getFinalLevels());
		data.setFinalLevels(List.of());
		// A row without final levels sorts before the full first row.
		assertTrue(new RateCoefficientTable(data).compareTo(j1j0) < 0);
		// two initial and three final levels
		finals.add(data.getInitialLevels().get(0));
		// The final levels become target 1, collider 1, and the target's initial level 2 appended.
		data.setFinalLevels(finals);
		RateCoefficientTable three = new RateCoefficientTable(data);
		// Columns pair each initial level with its final level, then add the extra final level,
		// then the temperatures starting at 10.0.
		assertEquals("I1;F1;I2;F2;F3;10.0", three.getHeader(null).substring(0, 19));
		// Traced: I1 is 2, F1 is 1, I2 is 1, F2 is 1, F3 is 2, followed by the 10 K rate.
		assertEquals("2;1;1;1;2;2.74E-11", three.toString().substring(0, 18));
	}
}
