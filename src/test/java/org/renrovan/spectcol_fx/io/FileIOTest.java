/*
 * Writes CO sample data through FileIO and checks the text produced. The levels, lines and
 * partition rows come from the CDMS sample, the rate coefficients from the first BASECOL
 * collision. The LTE RADEX file is checked for its header, one level line and one line row. It is
 * checked again with no levels, where every section must still appear. Then each of four tables is
 * written as a VOTable, whose TR elements are counted, and as a CSV holding a header and the first
 * row.
 */
package org.renrovan.spectcol_fx.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrovan.spectcol_fx.Samples;
import org.renrovan.spectcol_fx.bean.table.AbstractTable;
import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.controller.processes.DynamicColumn;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.PartitionFunctionType;

class FileIOTest {

	@TempDir
	Path dir;

	@Test
	void lteRadexVoTablesAndCsvLines() throws Exception {
		TransitionTable co = Samples.transition("cdms", "XCDMSCO");
		List<EnergyTable> levels = Samples.energies(co.getData(), "XCDMSCO");
		List<EinsteinTable> einstein = Samples.einstein(co.getData(), "XCDMSCO");
		PartitionFunctionType q = ((MoleculeType) SpeciesEx.getSpecies("XCDMSCO", co.getData())).getMolecularChemicalSpecies()
				.getPartitionFunctions().get(0);
		List<PartitionFuncTable> partition = new ArrayList<>();
		// Seven partition rows taken from the one partition function, with indices 0 to 6.
		for (int i = 0; i < 7; i++) {
			partition.add(new PartitionFuncTable(q, i));
		}
		CollisionTable para = Samples.collisions("basecol").get(0);
		// The shared DynamicColumn instance gets the quantum-number names of the first level
		// before any table is written.
		DynamicColumn.getInstance().setColumnNames(levels.get(0).getQnNames());

		File radex = dir.resolve("co.txt").toFile();
		FileIO.getInstance().writeToLTERadexFile(new LTERadex(levels, einstein, co), radex);
		String text = Files.readString(radex.toPath());
		assertTrue(text.startsWith("!MOLECULE\nCO\n!MOLECULAR WEIGHT\n27.9949\n!NUMBER OF ENERGY LEVELS\n6\n"), text);
		// Level 6 at 57.67036 cm-1 with weight 11.
		assertTrue(text.contains("    6\t   57.67036\t11.0\t"), text);
		// 576267.9305 MHz is 576.2679305 GHz; 57.67036 cm-1 / 0.695 is 82.979 K
		assertTrue(text.contains("    5\t  6     5   1.2210E-5\t   576.2679305\t    82.979"), text);
		assertTrue(text.contains("!Spectroscopy from cdms:CO, v=0"), text);
		// A species without levels still gives every section.
		FileIO.getInstance().writeToLTERadexFile(new LTERadex(List.of(), List.of(), co), radex);
		String none = Files.readString(radex.toPath());
		assertTrue(none.contains("LEVELS\n0\n!LEVEL + ENERGIES(CM^-1) + WEIGHT +  \n!NUMBER OF RADIATIVE TRANSITIONS\n0\n"), none);
		assertTrue(none.contains("!Spectroscopy from cdms:CO, v=0"), none);

		// The four tables keyed by the type name that VOTableFactory receives.
		Map<String, List<? extends AbstractTable>> tables = Map.of("Energy", levels, "Radiative transitions", einstein,
				"Partition function", partition, "Rate coefficients", para.getRates(para.getData()));
		Map<String, Integer> rows = Map.of("Energy", 6, "Radiative transitions", 5, "Partition function", 7, "Rate coefficients", 4);
		Map<String, String> firstLines = Map.of("Energy", "1;0.0;1.0;", "Radiative transitions", "2;1;115271.2018;7.203E-8;",
				"Partition function", "9.375;3.7435", "Rate coefficients", "2;1;1;1;");
		// Map.of gives no iteration order; each pass checks only its own key, so the order does
		// not matter.
		for (String type : tables.keySet()) {
			File vot = dir.resolve(type + ".vot").toFile();
			FileIO.getInstance().writeToVOTableFile(VOTableFactory.createVOTable(type, "Sp_CO_" + type, tables.get(type)), vot,
					"All temperatures");
			// Parses the written file as XML; the TR count must equal the number of rows written.
			int tr = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(vot).getElementsByTagName("TR").getLength();
			assertEquals(rows.get(type), tr, type);
			// Only the radiative table is checked for the Einstein coefficient field with unit
			// 1/s.
			assertTrue(!type.startsWith("Radiative") || Files.readString(vot.toPath()).contains("\"Einstein coefficient\" datatype=\"double\" arraysize=\"\" unit=\"1/s\""));

			AbstractTable first = tables.get(type).get(0);
			File csv = dir.resolve(type).toFile();
			// The first call starts the file with the header, and the second appends the row; the
			// file is read back under the name with .csv added.
			FileIO.getInstance().writeToFile(first.getHeader(null), csv, false, FileIO.EXTENSION_CSV);
			FileIO.getInstance().writeToFile(first.toString(), csv, true, FileIO.EXTENSION_CSV);
			List<String> lines = Files.readAllLines(dir.resolve(type + ".csv"));
			assertEquals(2, lines.size(), type);
			assertTrue(lines.get(1).startsWith(firstLines.get(type)), lines.get(1));
		}
	}
}
