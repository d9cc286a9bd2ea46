/*
 * Checks that MatchingExtractor joins one collision group with the spectroscopic data of a
 * species, keeping only the states whose quantum numbers match under the given case. It also
 * checks that the joined document then passes through EnergyTableFactory, CollisionEx and FileIO
 * into a RADEX file. Matcher.equalStates, NltosCase and QnsUtilCommon are probed with states or
 * numbers that have parts missing, where a match must fail.
 * CollisionTable.rebuildCollisionXsamsData is checked to build a new document from a subset of
 * rates while leaving its input untouched, including after the targets are swapped for atomic ion
 * states.
 */
package org.renrovan.spectcol_fx.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.spectcol_fx.bean.RateCoefficients;
import org.renrovan.spectcol_fx.bean.table.CaseType;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.io.FileIO;
import org.renrovan.spectcol_fx.io.LTERadex;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.cases.nltos.Case;
import org.renrovan.xsams.cases.nltos.QNs;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.XSAMSData;

class MatchingExtractorTest {

	/**
	 * JUnit fills this with a new temporary directory; only the RADEX output file is written
	 * there.
	 */
	@TempDir
	Path dir;

	@Test
	void coCollisionsJoinedWithCoSpectroscopyAndRadexFile() throws Exception {
		CollisionTable para = Samples.collisions("basecol").get(0);
		TransitionTable co = Samples.transition("cdms", "XCDMSCO");
		// The collision group is passed with its target species ID and the spectroscopic data with
		// its own ID; the joined document keeps the spectroscopic ID, which is why the molecule is
		// looked up as XCDMSCO below.
		XSAMSData matched = MatchingExtractor.getInstance().combineXsams(para.getData(), "XBASCO", co.getData(), "XCDMSCO",
				CaseType.DCS, new ArrayList<>());
		// the collisions reach J=3: four levels, the three lines between them, the six collisions
		MoleculeType molecule = (MoleculeType) SpeciesEx.getSpecies("XCDMSCO", matched);
		List<MolecularStateType> states = molecule.getMolecularStates();
		assertEquals(4, states.size());
		assertEquals(3, matched.getProcesses().getRadiative().getRadiativeTransitions().size());
		List<CollisionalTransitionType> collisions = matched.getProcesses().getCollisions().getCollisionalTransitions();
		assertEquals(6, collisions.size());
		// Every collision must point at the matched molecule's own state objects and, by identity,
		// at that molecule itself, so after the join the collisions refer into the spectroscopic
		// species.
		for (CollisionalTransitionType c : collisions) {
			assertTrue(states.contains(c.getReactants().get(0).getStateRef()));
			assertTrue(states.contains(c.getProducts().get(0).getStateRef()));
			assertTrue(molecule == c.getReactants().get(0).getSpeciesRef());
		}

		// Levels come from the matched molecule, so their count and numbering follow the four
		// states kept by the join.
		List<EnergyTable> levels = EnergyTableFactory.getInstance().createEnergyTableList(molecule);
		List<RateCoefficientTable> rates = new ArrayList<>();
		for (RateCoefficients r : CollisionEx.getInstance().extractRateCoefficients(collisions)) {
			rates.add(new RateCoefficientTable(r));
		}
		File file = dir.resolve("radex.dat").toFile();
		// LTERadex bundles the levels, Einstein rows, rate rows and both source tables; the
		// partner block below carries the collision group's comment.
		FileIO.getInstance().writeToRadexFile(new LTERadex(levels, Samples.einstein(matched, "XCDMSCO"), rates, co, para), file);
		String text = Files.readString(file.toPath());
		assertTrue(text.contains("!NUMBER OF ENERGY LEVELS\n4\n"), text);
		assertTrue(text.contains("!NUMBER OF RADIATIVE TRANSITIONS\n3\n"), text);
		// Line row: index 3, upper level 4, lower level 3, the Einstein coefficient, then the
		// 345795.9899 MHz frequency of the J=3-2 line written divided by 1000.
		assertTrue(text.contains("    3\t  4     3   2.4970E-6\t   345.7959899\t    33.193"), text);
		// Partner block: number 2 with the para-H2 label, then the comment of the collision group.
		assertTrue(text.contains("2 para-H$_2$-CO, Rotational de-excitation of CO by para-H2"), text);
		// Rate row: transition 6 from level 4 to level 3, followed by one rate per tabulated
		// temperature.
		assertTrue(text.contains("    6\t  4     3\t  3.02e-11\t  3.19e-11\t  3.43e-11\t  3.63e-11"), text);
	}

	@Test
	void quantumNumbersMatchOnlyWithinOneCase() {
		List<MolecularStateType> col = Samples.read("basecol").getSpecies().getMolecules().getMolecules().get(0).getMolecularStates();
		List<MoleculeType> cdms = Samples.read("cdms").getSpecies().getMolecules().getMolecules();
		List<MolecularStateType> co = cdms.get(0).getMolecularStates();
		// The CO state at position 1 matches its counterpart at the same position under DCS; the
		// CDMS state at position 2 does not.
		assertTrue(Matcher.equalStates(col.get(1), co.get(1), CaseType.DCS));
		assertFalse(Matcher.equalStates(col.get(1), co.get(2), CaseType.DCS));
		// HCN J=1 is in the ltcs case: never the same state as CO J=1
		assertFalse(Matcher.equalStates(col.get(1), cdms.get(1).getMolecularStates().get(1), CaseType.DCS));
		// a state without cases, an nltos case without quantum numbers, a zero against a missing number
		col.get(2).getCases().clear();
		// A state whose cases were cleared fails against the CDMS state at the same position.
		assertFalse(Matcher.equalStates(col.get(2), co.get(2), CaseType.DCS));
		// The anonymous subclass sets the inherited qNs field to an empty QNs in its initializer;
		// comparing it with a Case that has no quantum numbers must give false.
		assertFalse(new NltosCase(new Case(), new Case() {
			{
				qNs = new QNs();
			}
		}).equals());
		// The casts pick the Integer and Double overloads; a zero against null counts as unequal
		// rather than as a default of zero.
		assertFalse(QnsUtilCommon.equals(0, (Integer) null));
		assertFalse(QnsUtilCommon.equals(0.0, (Double) null));

		CollisionTable para = Samples.collisions("basecol").get(0);
		TransitionTable hcn = Samples.transition("cdms", "XCDMSHCN");
		// CO collisions cannot be joined with HCN, whose states are in another case, so
		// combineXsams returns null rather than an empty document.
		assertNull(MatchingExtractor.getInstance().combineXsams(para.getData(), "XBASCO", hcn.getData(), "XCDMSHCN", CaseType.DCS,
				new ArrayList<>()));
	}

	@Test
	void atomicStatesWithAMissingPartDoNotMatch() throws Exception {
		// Unedited ion states, compared below with the edited copy position by position.
		List<AtomicStateType> states = ionStates(Samples.read("atoms"));
		// the first state lacks its quantum numbers, the second its composition, the third its components
		List<AtomicStateType> edited = ionStates(Samples.edited("atoms",
				"<AtomicQuantumNumbers><TotalAngularMomentum>0.5</TotalAngularMomentum><Parity>odd</Parity></AtomicQuantumNumbers>", "",
				"<AtomicComposition><Component><Term><LS><L><Value>1</Value><Symbol>P</Symbol></L><S>0.5</S><Multiplicity>2</Multiplicity></LS><TermLabel>2P3/2</TermLabel></Term></Component></AtomicComposition>", "",
				"<Component><Term><LS><L><Value>1</Value><Symbol>P</Symbol></L><S>1.5</S><Multiplicity>4</Multiplicity></LS><TermLabel>4P1/2</TermLabel></Term></Component>", ""));
		// Each of the first three edited states, passed first and with null as the case type,
		// fails against its original.
		for (int i = 0; i < 3; i++) {
			assertFalse(Matcher.equalStates(edited.get(i), states.get(i), null));
		}
		// Swapping the arguments for the third state also fails, so a missing component breaks the
		// match from either side.
		assertFalse(Matcher.equalStates(states.get(2), edited.get(2), null));
		// The fourth state is untouched and still matches, so the failures above come from the
		// edits alone.
		assertTrue(Matcher.equalStates(edited.get(3), states.get(3), null));
	}

	@Test
	void rebuildingTheCollisionsOfTheChosenRatesWorksOnTheCopyAndRenumbersIonTargets() {
		CollisionTable para = Samples.collisions("basecol").get(0);
		XSAMSData data = para.getData();
		// Only the first two rate rows are passed, so only their collisions are rebuilt.
		XSAMSData rebuilt = para.rebuildCollisionXsamsData(data, para.getRates(data).subList(0, 2));
		List<CollisionalTransitionType> kept = rebuilt.getProcesses().getCollisions().getCollisionalTransitions();
		assertEquals(2, kept.size());
		for (CollisionalTransitionType c : kept) {
			// The species reference must be the rebuilt document's own XBASCO object, not the one
			// in the input.
			assertSame(SpeciesEx.getSpecies("XBASCO", rebuilt), c.getReactants().get(0).getSpeciesRef());
		}
		// The input still holds all six collisions, so the rebuild did not cut down its argument.
		assertEquals(6, data.getProcesses().getCollisions().getCollisionalTransitions().size());

		// The same collisions with the C+ ion as target, its states numbered against their energies.
		XSAMSData atoms = Samples.read("atoms");
		// Atoms and their sources are moved into the collision document so the ion is found by its
		// species ID in the same document.
		data.getSpecies().setAtoms(atoms.getSpecies().getAtoms());
		data.getSources().getSources().addAll(atoms.getSources().getSources());
		AtomicIonType ion = (AtomicIonType) SpeciesEx.getSpecies("XATMC1", data);
		List<AtomicStateType> ionStates = ion.getAtomicStates();
		for (CollisionalTransitionType c : data.getProcesses().getCollisions().getCollisionalTransitions()) {
			for (SpeciesStateRefType ref : List.of(c.getReactants().get(0), c.getProducts().get(0))) {
				// Each molecular state is replaced by the ion state at its ID number minus one;
				// for example, S3 gives substring "3" and index 2. The species reference is
				// replaced by the ion.
				ref.setStateRef(ionStates.get(Integer.parseInt(((MolecularStateType) ref.getStateRef()).getStateID().substring(1)) - 1));
				ref.setSpeciesRef(ion);
			}
		}
		for (int i = 0; i < ionStates.size(); i++) {
			// IDs now run downward from S50, so they no longer follow list order; the rebuild must
			// still keep all six collisions with ion targets.
			ionStates.get(i).setStateID("S" + (50 - i));
		}
		assertEquals(6, para.rebuildCollisionXsamsData(data, para.getRates(data)).getProcesses().getCollisions()
				.getCollisionalTransitions().size());
	}

	/**
	 * Path to the first ion of the first isotope of the first atom, the only ion read from the
	 * atoms sample here.
	 */
	private static List<AtomicStateType> ionStates(XSAMSData atoms) {
		return atoms.getSpecies().getAtoms().getAtoms().get(0).getIsotopes().get(0).getIons().get(0).getAtomicStates();
	}
}
