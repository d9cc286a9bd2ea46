/*
 * Exercises EnergyTableFactory on molecules read once from qn-cases.xsams into the shared DATA.
 * removeUnSelectedQN and changeSelectedQNValue return data that level() turns back into the
 * species' first energy row. The rows' own getters and setters then read and change single quantum
 * numbers. Each level() call builds a fresh row list from whatever data it is given.
 */
package org.renrovan.spectcol_fx.bean.table.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Removing, giving and reading quantum-number values of energy levels, as the energy group and
 * the quantum-number input of the matching do it.
 */
class EnergyTableFactoryTest {

	private static final EnergyTableFactory FACTORY = EnergyTableFactory.getInstance();
	private static final XSAMSData DATA = XsamsIO.readXsamsFile("src/test/resources/qn-cases.xsams");

	/**
	 * Takes the first energy row and casts it to EnergyTableMol, so the species must be a molecule
	 * with at least one level or the call throws.
	 */
	private static EnergyTableMol<?> level(XSAMSData data, String speciesID) {
		return (EnergyTableMol<?>) FACTORY.createEnergyTableList(SpeciesEx.getSpecies(speciesID, data)).get(0);
	}

	@Test
	void moleculesWithoutCaseDataOrStatesHaveNoValuesToChange() {
		// The XQNOCASE and XQNOSTATE molecules offer no values to change, yet the factory calls
		// must still return data rather than null, and J must read as absent.
		assertNotNull(FACTORY.removeUnSelectedQN(DATA, "XQNOCASE", List.of("J")));
		assertNotNull(FACTORY.changeSelectedQNValue(DATA, "XQNOCASE", Map.of("J", "1_true")));
		assertTrue(FACTORY.qnValuesNotExist(DATA, "XQNOCASE", "J"));
		assertNotNull(FACTORY.removeUnSelectedQN(DATA, "XQNOSTATE", List.of("J")));
	}

	@Test
	void removingOneFjColumnKeepsTheOthersAndGivingFAddsNoFjEntry() {
		for (String id : List.of("XQASYMCS", "XQASYMOS", "XQSPHCS", "XQSPHOS", "XQSTCS", "XQLPCS", "XQLPOS")) {
			// Removing F_1 takes it out of the row's names while F_2 keeps its value of 2.5;
			// setting F_1 on that row afterwards is still accepted and reads back.
			EnergyTableMol<?> level = level(FACTORY.removeUnSelectedQN(DATA, id, List.of("F_1")), id);
			assertFalse(level.getQnNames().contains("F_1"), id);
			assertEquals("2.5", level.getQNValue("F_2").get(), id);
			assertTrue(level.changeSpecificQnValue("F_1", "0.5"), id);
			assertEquals("0.5", level.getSpecificQNValue("F_1").get(), id);

			// The map gives F the text "3_true", which reads back as "3.0", and the F_1, F_2 names
			// are unchanged in order, so giving F adds no F_ entry.
			level = level(FACTORY.changeSelectedQNValue(DATA, id, Map.of("F", "3_true")), id);
			assertEquals("3.0", level.getQNValue("F").get(), id);
			assertEquals(List.of("F_1", "F_2"), level.getQnNames().stream().filter(n -> n.startsWith("F_")).toList(), id);
		}
	}

	@Test
	void symmetryAndSingleValuesAreReadAndSet() {
		// absent symmetries of the asymos case read as no value
		for (String sym : List.of("elecSym", "vibSym", "rotSym", "rovibSym")) {
			assertTrue(FACTORY.qnValuesNotExist(DATA, "XQASYMOS", sym), sym);
		}
		EnergyTableMol<?> lpcs = level(DATA, "XQLPCS");
		// changeSpecificQnValue returns true when the named value is set, and getQNValue returns
		// it as text. The checks cover L, rovibSym, and rotSym after J.
		assertTrue(lpcs.changeSpecificQnValue("L", "3"));
		assertEquals("3", lpcs.getQNValue("L").get());
		EnergyTableMol<?> sphcs = level(DATA, "XQSPHCS");
		assertTrue(sphcs.changeSpecificQnValue("rovibSym", "F2"));
		assertEquals("F2", sphcs.getQNValue("rovibSym").get());
		EnergyTableMol<?> stcs = level(DATA, "XQSTCS");
		assertTrue(stcs.changeSpecificQnValue("J", "3"));
		assertTrue(stcs.changeSpecificQnValue("rotSym", "A1"));
		assertEquals("A1", stcs.getQNValue("rotSym").get());
	}

	@Test
	void genericCaseShowsAndStoresItsSymsAndRemovedValues() {
		// In the generic case a symmetry named s is read and replaced like any other named value.
		EnergyTableMol<?> gen = level(DATA, "XQGEN");
		assertEquals("A1", gen.getQNValue("s").get());
		assertTrue(gen.changeSpecificQnValue("s", "E"));
		assertEquals("E", gen.getQNValue("s").get());

		// Removing a leaves only b and s in the names; giving a again is accepted, and the "3"
		// reads back as "3.0".
		EnergyTableMol<?> removed = level(FACTORY.removeUnSelectedQN(DATA, "XQGEN", List.of("a")), "XQGEN");
		assertEquals(List.of("b", "s"), removed.getQnNames());
		assertTrue(removed.changeSpecificQnValue("a", "3"));
		assertEquals("3.0", removed.getQNValue("a").get());
	}
}
