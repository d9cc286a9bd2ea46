/*
 * Stand-in for the database nodes: reads a VSS2 query as the program's forms send it and reduces
 * a node's XSAMS document to what the query matches.
 */
package org.renrovan.standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBElement;

import org.renrovan.xsams.schema.AtomType;
import org.renrovan.xsams.schema.AtomicIonType;
import org.renrovan.xsams.schema.AtomicStateType;
import org.renrovan.xsams.schema.CollisionalTransitionType;
import org.renrovan.xsams.schema.DataType;
import org.renrovan.xsams.schema.EnergyWavelengthType;
import org.renrovan.xsams.schema.Functions;
import org.renrovan.xsams.schema.IsotopeType;
import org.renrovan.xsams.schema.Methods;
import org.renrovan.xsams.schema.MolecularStateType;
import org.renrovan.xsams.schema.MoleculeType;
import org.renrovan.xsams.schema.ParticleType;
import org.renrovan.xsams.schema.ProcessesType;
import org.renrovan.xsams.schema.RadiativeTransitionType;
import org.renrovan.xsams.schema.Sources;
import org.renrovan.xsams.schema.SpeciesStateRefType;
import org.renrovan.xsams.schema.SpeciesType;
import org.renrovan.xsams.schema.XSAMSData;

/**
 * A query "SELECT * WHERE ..." or "SELECT Species WHERE ...": restrictions joined by AND, each
 * "name = 'value'", "name = number", "name &gt;= number" or "name &lt;= number", ranges in
 * parentheses or not. Names carry the prefix TARGET. or COLLIDER. (reactants 0 and 1 of a
 * collision) or upper. or lower. (the states of a radiative transition). Values are in the units
 * the forms send: RadTransWavelength in Angstrom, StateEnergy in 1/cm, RadTransProbabilityA in 1/s.
 */
class NodeQuery {

	private static final Pattern SELECT = Pattern.compile("\\s*SELECT\\s+(\\*|Species)\\s+WHERE\\s+(.*)",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	/**
	 * Only =, >= and <= are read, so a restriction using <, > or <> fails this pattern and the
	 * constructor throws, although VSS2 has those operators too.
	 */
	private static final Pattern RESTRICTION = Pattern.compile("(?:(TARGET|COLLIDER|upper|lower)\\.)?(\\w+)\\s*(>=|<=|=)\\s*(.*)",
			Pattern.DOTALL);
	private static final List<String> SPECIES_NAMES = Arrays.asList("InchiKey", "MoleculeStoichiometricFormula",
			"MoleculeStateNuclearSpinIsomer", "AtomSymbol", "ParticleName");
	private static final List<String> RADIATIVE_NAMES = Arrays.asList("RadTransWavelength", "RadTransProbabilityA", "StateEnergy");
	/** Speed of light in Angstrom per second, 1/cm per eV, Angstrom times eV. */
	private static final double C = 2.99792458e18, CM_PER_EV = 8065.543937, A_EV = 12398.419843;

	/** prefix ("" when none), restrictable name, operator, value without quotes. */
	private final List<String[]> restrictions = new ArrayList<>();
	private final boolean speciesOnly;
	private boolean radiative;
	private boolean collision;

	private final Map<Object, Object> speciesOfState = new IdentityHashMap<>();
	private final Map<Object, String> symbolOfIon = new IdentityHashMap<>();

	/**
	 * @throws IllegalArgumentException for a query this node cannot read
	 */
	NodeQuery(String query) {
		Matcher select = SELECT.matcher(query);
		if (!select.matches()) {
			throw new IllegalArgumentException("Unsupported query: " + query);
		}
		speciesOnly = select.group(1).equalsIgnoreCase("Species");
		for (String term : splitAnd(select.group(2))) {
			term = term.trim();
			while (term.startsWith("(")) {
				term = term.substring(1).trim();
			}
			while (term.endsWith(")")) {
				term = term.substring(0, term.length() - 1).trim();
			}
			Matcher m = RESTRICTION.matcher(term);
			String prefix = m.matches() && m.group(1) != null ? m.group(1) : "";
			if (!m.matches() || !known(prefix, m.group(2))) {
				throw new IllegalArgumentException("Unsupported restriction: " + term);
			}
			String value = m.group(4).trim();
			if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1).replace("''", "'");
			}
			restrictions.add(new String[] { prefix, m.group(2), m.group(3), value });
			radiative |= RADIATIVE_NAMES.contains(m.group(2));
			collision |= prefix.equals("TARGET") || prefix.equals("COLLIDER");
		}
	}

	/** StateEnergy comes with upper. or lower., the species restrictions with no prefix or a reactant's. */
	private static boolean known(String prefix, String name) {
		if (prefix.equals("upper") || prefix.equals("lower")) {
			return name.equals("StateEnergy");
		}
		return SPECIES_NAMES.contains(name) || prefix.isEmpty() && RADIATIVE_NAMES.contains(name) && !name.equals("StateEnergy");
	}

	/** Splits at the AND keywords that are not inside a quoted value. */
	private static List<String> splitAnd(String where) {
		List<String> terms = new ArrayList<>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < where.length(); i++) {
			if (where.charAt(i) == '\'') {
				quoted = !quoted;
			} else if (!quoted && where.regionMatches(true, i, " AND ", 0, 5)) {
				terms.add(where.substring(start, i));
				start = i + 5;
				i += 4;
			}
		}
		terms.add(where.substring(start));
		return terms;
	}

	/**
	 * Reduces the document to the matching species, their states, the processes between them and
	 * the sources, methods and functions these use.
	 * @return false when nothing matches
	 */
	boolean reduce(XSAMSData data) {
		List<Object> species = new ArrayList<>();
		SpeciesType all = data.getSpecies();
		if (all != null && all.getAtoms() != null) {
			for (AtomType atom : all.getAtoms().getAtoms()) {
				for (IsotopeType isotope : atom.getIsotopes()) {
					for (AtomicIonType ion : isotope.getIons()) {
						species.add(ion);
						symbolOfIon.put(ion, atom.getChemicalElement().getElementSymbol().value().trim());
						ion.getAtomicStates().forEach(s -> speciesOfState.put(s, ion));
					}
				}
			}
		}
		if (all != null && all.getMolecules() != null) {
			for (MoleculeType molecule : all.getMolecules().getMolecules()) {
				species.add(molecule);
				molecule.getMolecularStates().forEach(s -> speciesOfState.put(s, molecule));
			}
		}
		if (all != null && all.getParticles() != null) {
			species.addAll(all.getParticles().getParticles());
		}

		Set<Object> keptSpecies = Collections.newSetFromMap(new IdentityHashMap<>());
		Set<Object> keptStates = Collections.newSetFromMap(new IdentityHashMap<>());
		ProcessesType processes = data.getProcesses();
		if (speciesOnly) {
			for (Object s : species) {
				if (matches(s, null, "")) {
					keptSpecies.add(s);
					statesOf(s).stream().filter(state -> matches(s, state, "")).forEach(keptStates::add);
				}
			}
			data.setProcesses(null);
		} else if (processes != null) {
			if (processes.getRadiative() != null) {
				List<RadiativeTransitionType> transitions = processes.getRadiative().getRadiativeTransitions();
				transitions.removeIf(t -> collision || !matches(t));
				for (RadiativeTransitionType t : transitions) {
					keep(t.getSpeciesRef(), t.getUpperStateRef(), keptSpecies, keptStates);
					keep(null, t.getLowerStateRef(), keptSpecies, keptStates);
				}
				if (transitions.isEmpty()) {
					processes.setRadiative(null);
				}
			}
			if (processes.getCollisions() != null) {
				List<CollisionalTransitionType> collisions = processes.getCollisions().getCollisionalTransitions();
				collisions.removeIf(c -> radiative || !matches(c));
				for (CollisionalTransitionType c : collisions) {
					for (SpeciesStateRefType r : c.getReactants()) {
						keep(r.getSpeciesRef(), r.getStateRef(), keptSpecies, keptStates);
					}
					for (SpeciesStateRefType r : c.getProducts()) {
						keep(r.getSpeciesRef(), r.getStateRef(), keptSpecies, keptStates);
					}
				}
				if (collisions.isEmpty()) {
					processes.setCollisions(null);
				}
			}
			if (processes.getRadiative() == null && processes.getCollisions() == null) {
				data.setProcesses(null);
			}
		}
		if (keptSpecies.isEmpty()) {
			return false;
		}

		if (all.getAtoms() != null) {
			for (AtomType atom : all.getAtoms().getAtoms()) {
				for (IsotopeType isotope : atom.getIsotopes()) {
					isotope.getIons().removeIf(ion -> !keptSpecies.contains(ion));
					isotope.getIons().forEach(ion -> ion.getAtomicStates().removeIf(s -> !keptStates.contains(s)));
				}
				atom.getIsotopes().removeIf(isotope -> isotope.getIons().isEmpty());
			}
			all.getAtoms().getAtoms().removeIf(atom -> atom.getIsotopes().isEmpty());
			if (all.getAtoms().getAtoms().isEmpty()) {
				all.setAtoms(null);
			}
		}
		if (all.getMolecules() != null) {
			all.getMolecules().getMolecules().removeIf(m -> !keptSpecies.contains(m));
			all.getMolecules().getMolecules().forEach(m -> m.getMolecularStates().removeIf(s -> !keptStates.contains(s)));
			if (all.getMolecules().getMolecules().isEmpty()) {
				all.setMolecules(null);
			}
		}
		if (all.getParticles() != null) {
			all.getParticles().getParticles().removeIf(p -> !keptSpecies.contains(p));
			if (all.getParticles().getParticles().isEmpty()) {
				all.setParticles(null);
			}
		}

		Set<Object> used = Collections.newSetFromMap(new IdentityHashMap<>());
		reach(data, used);
		if (data.getSources() != null) {
			data.getSources().getSources().removeIf(s -> !used.contains(s));
			if (data.getSources().getSources().isEmpty()) {
				data.setSources(null);
			}
		}
		if (data.getMethods() != null) {
			data.getMethods().getMethods().removeIf(m -> !used.contains(m));
			if (data.getMethods().getMethods().isEmpty()) {
				data.setMethods(null);
			}
		}
		if (data.getFunctions() != null) {
			data.getFunctions().getFunctions().removeIf(f -> !used.contains(f));
			if (data.getFunctions().getFunctions().isEmpty()) {
				data.setFunctions(null);
			}
		}
		return true;
	}

	/** Keeps a state and its species (the one given, else the state's own). */
	private void keep(Object species, Object state, Set<Object> keptSpecies, Set<Object> keptStates) {
		Object owner = species != null ? species : speciesOfState.get(state);
		if (state != null) {
			keptStates.add(state);
		}
		if (owner != null) {
			keptSpecies.add(owner);
		}
	}

	/**
	 * Marks every schema object reachable from o, references included, except through the
	 * containers of sources, methods and functions.
	 */
	private static void reach(Object o, Set<Object> used) {
		if (o instanceof JAXBElement) {
			reach(((JAXBElement<?>) o).getValue(), used);
		} else if (o instanceof Collection) {
			((Collection<?>) o).forEach(e -> reach(e, used));
		} else if (o != null && !(o instanceof Enum) && o.getClass().getName().startsWith("org.renrovan.xsams.")
				&& !(o instanceof Sources || o instanceof Methods || o instanceof Functions) && used.add(o)) {
			for (Class<?> c = o.getClass(); c.getName().startsWith("org.renrovan.xsams."); c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (!Modifier.isStatic(f.getModifiers())) {
						f.setAccessible(true);
						try {
							reach(f.get(o), used);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}

	private boolean matches(RadiativeTransitionType t) {
		Object upper = t.getUpperStateRef();
		Object lower = t.getLowerStateRef();
		Object species = t.getSpeciesRef() != null ? t.getSpeciesRef() : speciesOfState.get(upper);
		if (!matches(species, upper, "") || !matches(species, lower, "")) {
			return false;
		}
		for (String[] r : restrictions) {
			Double value = r[1].equals("RadTransWavelength") ? wavelength(t.getEnergyWavelength())
					: r[1].equals("RadTransProbabilityA") ? (t.getProbabilities().isEmpty() ? null
							: value(t.getProbabilities().get(0).getTransitionProbabilityA(), 1))
					: r[1].equals("StateEnergy") ? energy(r[0].equals("upper") ? upper : lower) : null;
			if (RADIATIVE_NAMES.contains(r[1]) && !compare(value, r[2], r[3])) {
				return false;
			}
		}
		return true;
	}

	private boolean matches(CollisionalTransitionType c) {
		List<SpeciesStateRefType> reactants = c.getReactants();
		String[] prefixes = { "TARGET", "COLLIDER" };
		for (int i = 0; i < prefixes.length; i++) {
			SpeciesStateRefType r = i < reactants.size() ? reactants.get(i) : null;
			Object state = r == null ? null : r.getStateRef();
			Object species = r == null ? null : r.getSpeciesRef() != null ? r.getSpeciesRef() : speciesOfState.get(state);
			if (!matches(species, state, prefixes[i]) || i == 0 && !matches(species, state, "")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param state the state of the species to check the nuclear spin isomer on, null for any of
	 *            its states
	 * @return true when the species (and state) pass every species restriction with this prefix
	 */
	private boolean matches(Object species, Object state, String prefix) {
		for (String[] r : restrictions) {
			if (!r[0].equals(prefix) || !SPECIES_NAMES.contains(r[1])) {
				continue;
			}
			if (species == null) {
				return false;
			}
			String value = r[3];
			boolean ok;
			switch (r[1]) {
			case "InchiKey":
				ok = value.equalsIgnoreCase(species instanceof MoleculeType ? ((MoleculeType) species).getMolecularChemicalSpecies().getInChIKey()
						: species instanceof AtomicIonType ? ((AtomicIonType) species).getInChIKey() : null);
				break;
			case "MoleculeStoichiometricFormula":
				ok = species instanceof MoleculeType
						&& value.equals(((MoleculeType) species).getMolecularChemicalSpecies().getStoichiometricFormula());
				break;
			case "MoleculeStateNuclearSpinIsomer":
				ok = (state != null ? Collections.singletonList(state) : statesOf(species)).stream().anyMatch(s -> s instanceof MolecularStateType
						&& ((MolecularStateType) s).getMolecularStateCharacterisation() != null
						&& ((MolecularStateType) s).getMolecularStateCharacterisation().getNuclearSpinIsomer() != null
						&& value.equalsIgnoreCase(((MolecularStateType) s).getMolecularStateCharacterisation().getNuclearSpinIsomer().getName()));
				break;
			case "AtomSymbol":
				ok = value.equalsIgnoreCase(symbolOfIon.get(species));
				break;
			default:
				ok = species instanceof ParticleType && value.equalsIgnoreCase(((ParticleType) species).getName().value());
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private static List<?> statesOf(Object species) {
		return species instanceof MoleculeType ? ((MoleculeType) species).getMolecularStates()
				: species instanceof AtomicIonType ? ((AtomicIonType) species).getAtomicStates() : Collections.emptyList();
	}

	/** @return the value times the factor of its units, null when absent */
	private static Double value(DataType data, double factor) {
		return data == null || data.getValue() == null ? null : data.getValue().getValue() * factor;
	}

	/** @return the wavelength of a transition in Angstrom, from its wavelength, frequency, wavenumber or energy */
	private static Double wavelength(EnergyWavelengthType ew) {
		if (ew == null) {
			return null;
		}
		if (!ew.getWavelengths().isEmpty()) {
			DataType d = ew.getWavelengths().get(0);
			return value(d, "nm".equals(d.getValue().getUnits()) ? 10 : 1);
		}
		if (!ew.getFrequencies().isEmpty()) {
			DataType d = ew.getFrequencies().get(0);
			String units = d.getValue().getUnits();
			return C / value(d, "GHz".equals(units) ? 1e9 : "Hz".equals(units) ? 1 : 1e6);
		}
		if (!ew.getWavenumbers().isEmpty()) {
			return 1e8 / value(ew.getWavenumbers().get(0), 1);
		}
		if (!ew.getEnergies().isEmpty()) {
			DataType d = ew.getEnergies().get(0);
			return "eV".equals(d.getValue().getUnits()) ? A_EV / value(d, 1) : 1e8 / value(d, 1);
		}
		return null;
	}

	/** @return the energy of a state in 1/cm */
	private static Double energy(Object state) {
		DataType d = state instanceof MolecularStateType && ((MolecularStateType) state).getMolecularStateCharacterisation() != null
				? ((MolecularStateType) state).getMolecularStateCharacterisation().getStateEnergy()
				: state instanceof AtomicStateType && ((AtomicStateType) state).getAtomicNumericalData() != null
						? ((AtomicStateType) state).getAtomicNumericalData().getStateEnergy() : null;
		return d == null || d.getValue() == null ? null : value(d, "eV".equals(d.getValue().getUnits()) ? CM_PER_EV : 1);
	}

	/** Compares with a relative tolerance, so that values converted by the form still match. */
	private static boolean compare(Double actual, String op, String bound) {
		if (actual == null) {
			return false;
		}
		double v = Double.parseDouble(bound);
		double tolerance = 1e-9 * Math.abs(v);
		return op.equals(">=") ? actual >= v - tolerance : op.equals("<=") ? actual <= v + tolerance : Math.abs(actual - v) <= tolerance;
	}
}
