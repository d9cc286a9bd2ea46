/*
 * String fragments that are concatenated into VAMDC query requests. The URL suffixes end in QUERY=
 * so the encoded query text follows directly, the SELECT clauses end in WHERE so constraints can
 * be appended, and each restrictable field ends in "=" so only a value needs to follow. For
 * example, QueryManager builds the TAP URL plus URL_SUFFIX_VSS2 plus the encoded SELECT_ALL with
 * the query appended.
 */
package org.renrovan.spectcol_fx.query;

public class QueryConstants {

	/**
	 * The two suffixes differ only in the LANG value, VSS1 or VSS2.
	 */
	public final static String URL_SUFFIX = "sync?LANG=VSS1&REQUEST=doQuery&FORMAT=XSAMS&QUERY=";
	public final static String URL_SUFFIX_VSS2 = "sync?LANG=VSS2&REQUEST=doQuery&FORMAT=XSAMS&QUERY=";
	public final static String SELECT_ALL = "SELECT * WHERE ";
	public final static String SELECT_SPECIES = "SELECT Species WHERE ";
	public final static String SELECT_STATES_PROCESSES = "SELECT States , Processes WHERE ";
	public final static String SELECT_STATES_COLLISIONS = "SELECT States , Collisions WHERE ";
	public final static String SELECT_SPECIES_RADTRANS = "SELECT States , RadiativeTransitions WHERE ";
	
	/**
	 * Padded with spaces so that joined constraints stay separated.
	 */
	public final static String AND = " AND ";
	public final static String LIKE = " LIKE ";
	public final static String EQUALS = "=";
	
	public final static String REACTANT = "Reactant";
	public static final String ATOM_SYMBOL = "AtomSymbol =";
	public final static String MOLECULE_INCHI_KEY = "MoleculeInChIKey =";
	public final static String MOLECULE_STOICHIOMETRIC_FORMULA = "MoleculeStoichiometricFormula =";
	public static final String NUCLEAR_SPIN_ISOMER = "MoleculeStateNuclearSpinIsomer =";
	public final static String PARTICLE_NAME = "ParticleName =";
	public final static String ION_CHARGE = "IonCharge =";
	/**
	 * Upper-case labels rather than query fields.
	 */
	public final static String TARGET = "TARGET";
	public final static String COLLIDER = "COLLIDER";
}
