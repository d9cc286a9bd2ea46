/*
 * Stand-in for the outside XSAMS library (dictionary of the data descriptions and query
 * keywords), written from the callers of this project.
 */
package org.renrovan.dictionary;

/**
 * The keywords a query may be restricted by.
 */
public enum Restrictable {

	AtomSymbol,
	InchiKey,
	IonCharge,
	MoleculeStateNuclearSpinIsomer,
	MoleculeStoichiometricFormula,
	ParticleName,
	RadTransEnergy,
	RadTransFrequency,
	RadTransProbabilityA,
	RadTransWavelength,
	RadTransWavenumber,
	StateEnergy
}
