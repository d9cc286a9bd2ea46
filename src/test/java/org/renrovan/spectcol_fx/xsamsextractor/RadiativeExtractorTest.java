package org.renrovan.spectcol_fx.xsamsextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.spectcol_fx.bean.SpeciesType;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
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
		assertEquals(5, co.getData().getProcesses().getRadiative().getRadiativeTransitions().size());
		assertEquals("LTCS", Samples.transition("cdms", "XCDMSHCN").getCaseType());

		List<EnergyTable> levels = Samples.energies(co.getData(), "XCDMSCO");
		assertEquals(6, levels.size());
		assertEquals(57.67036, levels.get(5).energyProperty().get());
		assertEquals(11.0, levels.get(5).degeneracyProperty().get());
		List<EinsteinTable> einstein = Samples.einstein(co.getData(), "XCDMSCO");
		assertEquals("2;1;115271.2018;7.203E-8;-5.0105;5.0E-4;3", einstein.get(0).toString());
		assertEquals("MHz", einstein.get(0).unitFreqProperty().get());

		PartitionFunctionType q = ((MoleculeType) SpeciesEx.getSpecies("XCDMSCO", co.getData())).getMolecularChemicalSpecies()
				.getPartitionFunctions().get(0);
		assertEquals("300.0;108.8653", new PartitionFuncTable(q, 6).toString());

		// the atomic ion, found from the upper states of its transitions, has its own row
		TransitionTable ion = Samples.transition("atoms", "XATMC1");
		assertEquals(SpeciesType.ATOM, ion.getElement().getSpeciesType());
		assertEquals("C", ion.getElement().getStoichiometricFormula());
		assertEquals("UNKNOWN_CASE", ion.getCaseType());
		List<EnergyTable> ionLevels = Samples.energies(ion.getData(), "XATMC1");
		assertEquals(5, ionLevels.size());
		assertEquals(63.395, ionLevels.get(1).energyProperty().get());
	}

	@Test
	void statesRenumberedByEnergy() {
		XSAMSData cdms = Samples.read("cdms");
		MoleculeType hcn = cdms.getSpecies().getMolecules().getMolecules().get(1);
		MolecularStateType hyperfineGround = hcn.getMolecularStates().get(4);
		assertEquals("S11", hyperfineGround.getStateID());
		List<EnergyTable> levels = EnergyTableFactory.getInstance().createEnergyTableList(hcn);
		// S7..S14 become S1..S8 by rising energy; equal energies keep the file order
		assertEquals("S2", hyperfineGround.getStateID());
		for (int i = 0; i < levels.size(); i++) {
			assertEquals(i + 1, levels.get(i).indexProperty().get());
			assertTrue(i == 0 || levels.get(i - 1).energyProperty().get() <= levels.get(i).energyProperty().get());
		}
		// the last state of the file, F=0 of J=1, is the sixth by energy
		assertEquals("S6", hcn.getMolecularStates().get(7).getStateID());
	}

	@Test
	void hyperfineLevelsAndLinesSplit() {
		TransitionTable hcn = Samples.transition("cdms", "XCDMSHCN");
		List<EnergyTable> levels = Samples.energies(hcn.getData(), "XCDMSHCN");
		List<EnergyTable> hyperfine = Utils.getEnergyWithHyperfine(levels);
		List<EnergyTable> classic = Utils.getEnergyWithoutHyperfine(levels);
		assertEquals(List.of(2, 3, 5, 6), hyperfine.stream().map(e -> e.indexProperty().get()).toList());
		assertEquals(List.of(1, 4, 7, 8), classic.stream().map(e -> e.indexProperty().get()).toList());
		List<EinsteinTable> einstein = Samples.einstein(hcn.getData(), "XCDMSHCN");
		assertEquals(6, einstein.size());
		List<EinsteinTable> hyperfineLines = Utils.getSpecificEinstein(einstein, classic);
		assertEquals(List.of(88630.4157, 88631.8473, 88633.936),
				hyperfineLines.stream().map(e -> e.frequencyProperty().get()).toList());
		assertEquals(3, Utils.getSpecificEinstein(einstein, hyperfine).size());
	}

	@Test
	void einsteinHeaderOfALineWithoutProbabilityOrEnergyBlock() {
		RadiativeTransitionType line = Samples.transition("cdms", "XCDMSCO").getData().getProcesses().getRadiative()
				.getRadiativeTransitions().get(0);
		line.getProbabilities().clear();
		String columns = ";Log intensity;Uncertainty; Upper degeneracy";
		assertEquals("Upper level;Lower level;Frequency [MHz];Einstein coeff" + columns, new EinsteinTable(line).getHeader(null));
		assertEquals("Upper level;Lower level;Frequency;Einstein coeff" + columns,
				new EinsteinTable(new RadiativeTransitionType()).getHeader(null));
	}
}
