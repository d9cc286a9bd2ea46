/*
 * Checks the radiative path. Samples.transition gives the TransitionTable row of one species with
 * its comment, case type and own data; Samples.energies and Samples.einstein build level and line
 * rows from that data, and PartitionFuncTable prints a partition function. EnergyTableFactory is
 * shown to rewrite state IDs in place by rising energy, putting states without an energy last, and
 * Utils to split levels and lines into hyperfine and other groups. The last test checks the
 * Einstein header when a line lacks probabilities or energy data.
 */
package org.renrovan.spectcol_fx.xsamsextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.spectcol_fx.bean.SpeciesType;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.builder.TransitionTableBuilder;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.PartitionFunctionType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.XSAMSData;

class RadiativeExtractorTest {

	@Test
	void transitionRowsLevelsEinsteinAndPartition() {
		TransitionTable co = Samples.transition("cdms", "XCDMSCO");
		assertEquals("CO, v=0", co.getComment());
		assertEquals("DCS", co.getCaseType());
		assertEquals(1, co.getData().getSpecies().getMolecules().getMolecules().size());
		// One molecule and five lines, whose six levels are checked next.
		assertEquals(5, co.getData().getProcesses().getRadiative().getRadiativeTransitions().size());
		assertEquals("LTCS", Samples.transition("cdms", "XCDMSHCN").getCaseType());

		List<EnergyTable> levels = Samples.energies(co.getData(), "XCDMSCO");
		assertEquals(6, levels.size());
		assertEquals(57.67036, levels.get(5).energyProperty().get());
		assertEquals(11.0, levels.get(5).degeneracyProperty().get());
		List<EinsteinTable> einstein = Samples.einstein(co.getData(), "XCDMSCO");
		// Fields in header order: upper 2, lower 1, frequency, Einstein coefficient, log
		// intensity, uncertainty, and upper degeneracy 3.
		assertEquals("2;1;115271.2018;7.203E-8;-5.0105;5.0E-4;3", einstein.get(0).toString());
		// The frequency unit is taken from the line data.
		assertEquals("MHz", einstein.get(0).unitFreqProperty().get());

		PartitionFunctionType q = ((MoleculeType) SpeciesEx.getSpecies("XCDMSCO", co.getData())).getMolecularChemicalSpecies()
				.getPartitionFunctions().get(0);
		// Prints one temperature followed by its partition value.
		assertEquals("300.0;108.8653", new PartitionFuncTable(q, 6).toString());

		// the atomic ion, found from the upper states of its transitions, has its own row
		TransitionTable ion = Samples.transition("atoms", "XATMC1");
		assertEquals(SpeciesType.ATOM, ion.getElement().getSpeciesType());
		assertEquals("C", ion.getElement().getStoichiometricFormula());
		assertEquals("UNKNOWN_CASE", ion.getCaseType());
		List<EnergyTable> ionLevels = Samples.energies(ion.getData(), "XATMC1");
		assertEquals(5, ionLevels.size());
		assertEquals(63.395, ionLevels.get(1).energyProperty().get());

		// a document without processes after one with a transition comment: no comment of its own
		XSAMSData noProcesses = Samples.read("cdms");
		noProcesses.setProcesses(null);
		List<TransitionTable> rows = new TransitionTableBuilder().buildTransitionListFromXsams(List.of(co.getData(), noProcesses), "cdms",
				null, "uuid", new HashMap<>());
		assertEquals("CO, v=0", rows.get(0).getComment());
		assertNull(rows.get(1).getComment());
	}

	@Test
	void statesRenumberedByEnergy() throws Exception {
		XSAMSData cdms = Samples.read("cdms");
		MoleculeType hcn = cdms.getSpecies().getMolecules().getMolecules().get(1);
		// File position 4, with ID S11 before renumbering.
		MolecularStateType hyperfineGround = hcn.getMolecularStates().get(4);
		assertEquals("S11", hyperfineGround.getStateID());
		// The call renames the molecule's own state objects, so the same object is read again
		// below.
		List<EnergyTable> levels = EnergyTableFactory.getInstance().createEnergyTableList(hcn);
		// S7..S14 become S1..S8 by rising energy; equal energies keep the file order
		assertEquals("S2", hyperfineGround.getStateID());
		for (int i = 0; i < levels.size(); i++) {
			// Each index is its position plus one, and energies never fall along the list.
			assertEquals(i + 1, levels.get(i).indexProperty().get());
			assertTrue(i == 0 || levels.get(i - 1).energyProperty().get() <= levels.get(i).energyProperty().get());
		}
		// the last state of the file, F=0 of J=1, is the sixth by energy
		assertEquals("S6", hcn.getMolecularStates().get(7).getStateID());

		// states without an energy come last, in file order: CO J=1 lacks its energy, J=3 its characterisation
		MoleculeType co = Samples.edited("cdms", "<StateEnergy><Value units=\"1/cm\">3.845033</Value></StateEnergy>", "",
				"<MolecularStateCharacterisation><StateEnergy><Value units=\"1/cm\">23.069466</Value></StateEnergy><TotalStatisticalWeight>7</TotalStatisticalWeight></MolecularStateCharacterisation>", "")
				.getSpecies().getMolecules().getMolecules().get(0);
		EnergyTableFactory.getInstance().createEnergyTableList(co);
		// Traced in file order: J=0 keeps S1, J=1 without an energy becomes S5, J=2 becomes S2,
		// J=3 without characterisation becomes S6, then S3 and S4.
		assertEquals(List.of("S1", "S5", "S2", "S6", "S3", "S4"), co.getMolecularStates().stream().map(MolecularStateType::getStateID).toList());
		// the same for an ion: the ground state lacks its energy, the third state its numerical data
		AtomicIonType ion = Samples.edited("atoms", "<StateEnergy><Value units=\"1/cm\">0.0</Value></StateEnergy>", "",
				"<AtomicNumericalData><StateEnergy><Value units=\"1/cm\">43003.3</Value></StateEnergy><StatisticalWeight>2</StatisticalWeight></AtomicNumericalData>", "")
				.getSpecies().getAtoms().getAtoms().get(0).getIsotopes().get(0).getIons().get(0);
		// Copied before the call so the check reads the states in file order.
		List<AtomicStateType> fileOrder = new ArrayList<>(ion.getAtomicStates());
		EnergyTableFactory.getInstance().createEnergyTableList(ion);
		// The ground state without an energy becomes S4 and the third, without numerical data, S5;
		// the rest take S1 to S3 by energy.
		assertEquals(List.of("S4", "S1", "S5", "S2", "S3"), fileOrder.stream().map(AtomicStateType::getStateID).toList());
	}

	@Test
	void hyperfineLevelsAndLinesSplit() {
		TransitionTable hcn = Samples.transition("cdms", "XCDMSHCN");
		List<EnergyTable> levels = Samples.energies(hcn.getData(), "XCDMSHCN");
		// The eight HCN levels split by index into four hyperfine levels and four others.
		List<EnergyTable> hyperfine = Utils.getEnergyWithHyperfine(levels);
		List<EnergyTable> classic = Utils.getEnergyWithoutHyperfine(levels);
		assertEquals(List.of(2, 3, 5, 6), hyperfine.stream().map(e -> e.indexProperty().get()).toList());
		assertEquals(List.of(1, 4, 7, 8), classic.stream().map(e -> e.indexProperty().get()).toList());
		List<EinsteinTable> einstein = Samples.einstein(hcn.getData(), "XCDMSHCN");
		assertEquals(6, einstein.size());
		// Passing the non-hyperfine levels yields the three lines at these frequencies; passing
		// the hyperfine levels also yields three lines.
		List<EinsteinTable> hyperfineLines = Utils.getSpecificEinstein(einstein, classic);
		assertEquals(List.of(88630.4157, 88631.8473, 88633.936),
				hyperfineLines.stream().map(e -> e.frequencyProperty().get()).toList());
		assertEquals(3, Utils.getSpecificEinstein(einstein, hyperfine).size());
	}

	@Test
	void einsteinHeaderOfALineWithoutProbabilityOrEnergyBlock() {
		RadiativeTransitionType line = Samples.transition("cdms", "XCDMSCO").getData().getProcesses().getRadiative()
				.getRadiativeTransitions().get(0);
		// With its probabilities cleared the line still has its frequency, so the header keeps the
		// MHz unit; a bare transition has none, so its Frequency column carries no unit.
		line.getProbabilities().clear();
		String columns = ";Log intensity;Uncertainty; Upper degeneracy";
		assertEquals("Upper level;Lower level;Frequency [MHz];Einstein coeff" + columns, new EinsteinTable(line).getHeader(null));
		assertEquals("Upper level;Lower level;Frequency;Einstein coeff" + columns,
				new EinsteinTable(new RadiativeTransitionType()).getHeader(null));
	}
}
