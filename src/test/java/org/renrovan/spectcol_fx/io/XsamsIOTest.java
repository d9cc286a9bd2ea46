/*
 * Checks that XsamsIO reads, writes and clones the sample files. Reading is checked by collecting
 * each file's states, species and sources by identity. Every reference held by a radiative or
 * collisional transition must then be one of those same objects. Writing is checked by writing,
 * reading back and writing again, then comparing the two outputs. Cloning must give a copy whose
 * references stay inside the copy and whose changes leave the original alone. An unreadable file
 * must give null, and its alert is closed on the FX thread.
 */
package org.renrovan.spectcol_fx.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

import javax.xml.bind.JAXBElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrovan.spectcol_fx.FxTestUtils;
import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * Reading, writing and cloning of the sample node files through XsamsIO.
 */
class XsamsIOTest {

	/**
	 * Sample files under stubs/data, read by every loop below.
	 */
	private static final String[] FILES = { "basecol.xsams", "cdms.xsams", "jpl.xsams", "hitran.xsams", "atoms.xsams" };

	@BeforeAll
	static void startToolkit() {
		// A failed read posts its alert to the FX thread, which must be running
		FxTestUtils.startToolkit();
	}

	private static XSAMSData read(String name) {
		return XsamsIO.readXsamsFile("stubs/data/" + name);
	}

	@Test
	void readingResolvesReferencesToTheObjectsOfTheFile() {
		for (String name : FILES) {
			XSAMSData data = read(name);
			assertNotNull(data, name);
			// Identity sets, because the test asks whether a reference is the very object of the
			// file, not an equal one.
			Set<Object> states = Collections.newSetFromMap(new IdentityHashMap<>());
			Set<Object> species = Collections.newSetFromMap(new IdentityHashMap<>());
			// Molecules, atoms and particles are each optional, so a file may have any of these
			// blocks missing.
			if (data.getSpecies().getMolecules() != null) {
				for (MoleculeType m : data.getSpecies().getMolecules().getMolecules()) {
					species.add(m);
					states.addAll(m.getMolecularStates());
				}
			}
			if (data.getSpecies().getAtoms() != null) {
				for (AtomType a : data.getSpecies().getAtoms().getAtoms()) {
					for (IsotopeType i : a.getIsotopes()) {
						species.addAll(i.getIons());
						i.getIons().forEach(ion -> states.addAll(ion.getAtomicStates()));
					}
				}
			}
			if (data.getSpecies().getParticles() != null) {
				species.addAll(data.getSpecies().getParticles().getParticles());
			}
			Set<Object> sources = Collections.newSetFromMap(new IdentityHashMap<>());
			sources.addAll(data.getSources().getSources());

			List<List<JAXBElement<Object>>> sourceRefs = new ArrayList<>();
			if (data.getProcesses().getRadiative() != null) {
				for (RadiativeTransitionType t : data.getProcesses().getRadiative().getRadiativeTransitions()) {
					assertTrue(states.contains(t.getUpperStateRef()), name);
					assertTrue(states.contains(t.getLowerStateRef()), name);
					// The species reference of a radiative transition may be absent; when present
					// it must be one of the file's species.
					assertTrue(t.getSpeciesRef() == null || species.contains(t.getSpeciesRef()), name);
					sourceRefs.add(t.getSourceReves());
				}
			}
			if (data.getProcesses().getCollisions() != null) {
				for (CollisionalTransitionType c : data.getProcesses().getCollisions().getCollisionalTransitions()) {
					List<SpeciesStateRefType> refs = new ArrayList<>(c.getReactants());
					refs.addAll(c.getProducts());
					for (SpeciesStateRefType r : refs) {
						assertTrue(species.contains(r.getSpeciesRef()), name);
						// A state reference may be absent; the species reference must always
						// resolve.
						assertTrue(r.getStateRef() == null || states.contains(r.getStateRef()), name);
					}
					sourceRefs.add(c.getSourceReves());
				}
			}
			// Each file must have at least one transition, so the loop below checks something.
			assertTrue(!sourceRefs.isEmpty(), name);
			for (List<JAXBElement<Object>> refs : sourceRefs) {
				// The first source reference of every transition must be one of the file's Source
				// objects.
				assertTrue(!refs.isEmpty() && sources.contains(refs.get(0).getValue()), name);
			}
		}
		// the upper state of the first CO line is the J=1 state object of the species block
		XSAMSData cdms = read("cdms.xsams");
		MoleculeType co = cdms.getSpecies().getMolecules().getMolecules().get(0);
		RadiativeTransitionType line = cdms.getProcesses().getRadiative().getRadiativeTransitions().get(0);
		assertSame(co, line.getSpeciesRef());
		assertSame(co.getMolecularStates().get(1), line.getUpperStateRef());
	}

	@Test
	void writingThenReadingGivesTheSameData(@TempDir Path dir) throws Exception {
		for (String name : FILES) {
			File first = dir.resolve("first-" + name).toFile();
			File second = dir.resolve("second-" + name).toFile();
			// Compares two written outputs rather than the sample with an output, so formatting
			// differences between the sample and XsamsIO's writer do not count.
			XsamsIO.writeXsamsFile(read(name), first);
			XSAMSData back = XsamsIO.readXsamsFile(first);
			XsamsIO.writeXsamsFile(back, second);
			assertEquals(Files.readString(first.toPath()), Files.readString(second.toPath()), name);
		}
		// The round trip must also keep the reference from the first collision to state S2 and the
		// tabulated X values.
		XSAMSData back = XsamsIO.readXsamsFile(dir.resolve("first-basecol.xsams").toFile());
		CollisionalTransitionType c = back.getProcesses().getCollisions().getCollisionalTransitions().get(0);
		assertEquals("Proc_01t1O1", c.getId());
		assertEquals("S2", ((MolecularStateType) c.getReactants().get(0).getStateRef()).getStateID());
		assertEquals(List.of(10.0, 20.0, 50.0, 100.0),
				c.getDataSets().getDataSets().get(0).getTabulatedDatas().get(0).getXS().get(0).getDataList().getValues());
	}

	@Test
	void cloneIsADeepCopy() {
		XSAMSData original = read("basecol.xsams");
		XSAMSData copy = XsamsIO.cloneXsams(original);
		CollisionalTransitionType o = original.getProcesses().getCollisions().getCollisionalTransitions().get(0);
		CollisionalTransitionType c = copy.getProcesses().getCollisions().getCollisionalTransitions().get(0);
		MoleculeType copyCo = copy.getSpecies().getMolecules().getMolecules().get(0);
		MolecularStateType copyState = (MolecularStateType) c.getReactants().get(0).getStateRef();
		assertNotSame(o, c);
		// References in the copy point to objects in the copy, not in the original.
		assertSame(copyCo.getMolecularStates().get(1), copyState);
		List<Double> rates = o.getDataSets().getDataSets().get(0).getTabulatedDatas().get(0).getY().getDataList().getValues();
		List<Double> before = new ArrayList<>(rates);

		// Changes the copy in four ways: a rate value, a state ID, the state list and the reactant
		// list.
		c.getDataSets().getDataSets().get(0).getTabulatedDatas().get(0).getY().getDataList().getValues().set(0, 1.0);
		copyState.setStateID("S99");
		copyCo.getMolecularStates().clear();
		c.getReactants().clear();

		// The original's rates, state, reference and count of six states must all be untouched.
		assertEquals(before, rates);
		MolecularStateType originalState = (MolecularStateType) o.getReactants().get(0).getStateRef();
		assertEquals("S2", originalState.getStateID());
		assertSame(original.getSpecies().getMolecules().getMolecules().get(0).getMolecularStates().get(1), originalState);
		assertEquals(6, original.getSpecies().getMolecules().getMolecules().get(0).getMolecularStates().size());
	}

	@Test
	void anUnreadableFileGivesNull(@TempDir Path dir) throws Exception {
		// Plain text that is not XML, so reading it must fail.
		Path bad = Files.writeString(dir.resolve("bad.xsams"), "not an XSAMS document");
		assertNull(XsamsIO.readXsamsFile(bad.toFile()));
		// the alert comes up on the FX thread; accept it as a user would so that no window stays open
		for (int i = 0; i < 50 && !FxTestUtils.onFx(XsamsIOTest::closeAlert); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean closeAlert() {
		// Iterates over a copy, because firing OK closes the window and changes the live window
		// list.
		for (Window w : new ArrayList<>(Window.getWindows())) {
			if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane pane) {
				((Button) pane.lookupButton(ButtonType.OK)).fire();
				return true;
			}
		}
		return false;
	}
}
