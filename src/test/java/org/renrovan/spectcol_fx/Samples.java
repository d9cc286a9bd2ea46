package org.renrovan.spectcol_fx;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.renrovan.spectcol_fx.bean.table.CollisionTable;
import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.TransitionTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTableFactory;
import org.renrovan.spectcol_fx.builder.CollisionTableBuilder;
import org.renrovan.spectcol_fx.builder.TransitionTableBuilder;
import org.renrovan.spectcol_fx.io.XsamsIO;
import org.renrovan.spectcol_fx.xsamsextractor.CollisionEx;
import org.renrovan.spectcol_fx.xsamsextractor.FabriqueSpeciesEx;
import org.renrovan.spectcol_fx.xsamsextractor.MoleculeEx;
import org.renrovan.spectcol_fx.xsamsextractor.RadiativeExtractor;
import org.renrovan.spectcol_fx.xsamsextractor.SpeciesEx;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * The sample node files of stubs/data turned into the program's result rows, as the search forms
 * and the tables' buttons do it.
 */
public final class Samples {

	private Samples() {
	}

	public static XSAMSData read(String node) {
		return XsamsIO.readXsamsFile("stubs/data/" + node + ".xsams");
	}

	/** A sample file read with some of its text replaced: each old text is followed by its new text. */
	public static XSAMSData edited(String node, String... oldNew) throws IOException {
		String text = Files.readString(Path.of("stubs/data/" + node + ".xsams"));
		for (int i = 0; i < oldNew.length; i += 2) {
			if (!text.contains(oldNew[i])) {
				throw new IllegalArgumentException(oldNew[i]);
			}
			text = text.replace(oldNew[i], oldNew[i + 1]);
		}
		Path file = Files.createTempFile(node, ".xsams");
		Files.writeString(file, text);
		try {
			return XsamsIO.readXsamsFile(file.toFile());
		} finally {
			Files.delete(file);
		}
	}

	/** The collision rows of a node, as the collision search builds them. */
	public static List<CollisionTable> collisions(String node) {
		XSAMSData xsams = read(node);
		return new CollisionTableBuilder().buildCollisionListFromXsams(CollisionEx.getInstance().splitByCollisionId(xsams),
				node, "uuid", CollisionEx.getInstance().getCaseType(xsams));
	}

	/** The transition row of a species, as the transition search builds it. */
	public static TransitionTable transition(String node, String speciesID) {
		XSAMSData xsams = read(node);
		List<TransitionTable> rows = new TransitionTableBuilder().buildTransitionListFromXsams(
				RadiativeExtractor.getInstance().splitByRadTransInitialSpecies(xsams), node, null, "uuid",
				RadiativeExtractor.getInstance().getCaseType(xsams));
		return rows.stream().filter(r -> r.getElement().getSpeciesID().equals(speciesID)).findFirst().orElse(null);
	}

	/** Energy levels of a row's species, on a clone as the energy button does. */
	public static List<EnergyTable> energies(XSAMSData data, String speciesID) {
		return EnergyTableFactory.getInstance().createEnergyTableList(SpeciesEx.getSpecies(speciesID, XsamsIO.cloneXsams(data)));
	}

	/** Einstein coefficients of a row's species, as the Einstein button reads them. */
	public static List<EinsteinTable> einstein(XSAMSData data, String speciesID) {
		XSAMSData clone = XsamsIO.cloneXsams(data);
		SpeciesEx<?> ex = new FabriqueSpeciesEx().createSpeciesExTractorByIdSpecies(speciesID, clone);
		MoleculeEx.getInstance().renumberMolStateIDs(((MoleculeType) ex.getSpecies()).getMolecularStates());
		List<EinsteinTable> result = new ArrayList<>();
		for (RadiativeTransitionType rad : ex.getRadTransitionsForSpecies(clone)) {
			result.add(new EinsteinTable(rad));
		}
		return result;
	}
}
