/*
 * Holds the descriptive fields of one reactant or product as JavaFX properties, so that bindings
 * and listeners can track edits. Each field has a getter and a setter that read and write the same
 * property object. Except for weight, each field also has an accessor that returns that live
 * property object.
 */
package org.renrovan.spectcol_fx.bean;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A reactants or a product
 * 
 *
 */
public class Element {

	/**
	 * The text properties start as empty strings, so their getters return "" rather than null
	 * until a value is set.
	 */
	private final StringProperty structuralFormula = new SimpleStringProperty("");
	private final StringProperty stoichiometricFormula = new SimpleStringProperty("");
	private final StringProperty inChIKey = new SimpleStringProperty("");
	private final StringProperty speciesID = new SimpleStringProperty("");
	private final StringProperty comment = new SimpleStringProperty("");
	private final StringProperty source = new SimpleStringProperty("");
	/**
	 * SimpleIntegerProperty defaults to 0, so getIndex returns 0 until setIndex is called.
	 */
	private final IntegerProperty index = new SimpleIntegerProperty();
	/**
	 * Starts as null, so getSpin returns null until a NuclearSpinIsomer is set; the same holds for
	 * speciesType.
	 */
	private final ObjectProperty<NuclearSpinIsomer> spin = new SimpleObjectProperty<>();
	private final ObjectProperty<SpeciesType> speciesType = new SimpleObjectProperty<>();
	/**
	 * Unlike the other text fields it has no initial value, so getWeight returns null until
	 * setWeight is called.
	 */
	private final StringProperty weight = new SimpleStringProperty();

	
	
	/**
	 * No property accessor exposes weight, so it can only be read and written through this getter
	 * and setter.
	 */
	public final String getWeight() { return weight.get(); }
	public final void setWeight(String value) { weight.set(value);}

	/**
	 * 
	 * @return structuralFormula
	 */
	public final String getStructuralFormula() {
		return structuralFormula.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setStructuralFormula(String value) {
		// The value goes into the same object that structuralFormulaProperty returns, so anything
		// bound to that property sees the new text.
		structuralFormula.set(value);
	}

	/**
	 * 
	 * @return property structuralFormula
	 */
	public final StringProperty structuralFormulaProperty() {
		// Returns the property object itself, not a copy, so a binding made on it follows this
		// element's value from then on.
		return structuralFormula;
	}

	/**
	 * 
	 * @return stoichiometricFormula
	 */
	public final String getStoichiometricFormula() {
		return stoichiometricFormula.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setStoichiometricFormula(String value) {
		stoichiometricFormula.set(value);
	}

	/**
	 * 
	 * @return property stoichiometricFormula
	 */
	public final StringProperty stoichiometricFormulaProperty() {
		return stoichiometricFormula;
	}

	/**
	 * 
	 * @return spin
	 */
	public final NuclearSpinIsomer getSpin() {
		return spin.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setSpin(NuclearSpinIsomer value) {
		spin.set(value);
	}

	/**
	 * 
	 * @return property spin
	 */
	public final ObjectProperty<NuclearSpinIsomer> spinProperty() {
		return spin;
	}

	/**
	 * 
	 * @return inChIKey
	 */
	public final String getInChIKey() {
		return inChIKey.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setInChIKey(String value) {
		inChIKey.set(value);
	}

	/**
	 * 
	 * @return property inChIKey
	 */
	public final StringProperty inChIKeyProperty() {
		return inChIKey;
	}

	/**
	 * 
	 * @return speciesID
	 */
	public final String getSpeciesID() {
		return speciesID.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setSpeciesID(String value) {
		speciesID.set(value);
	}

	/**
	 * 
	 * @return property speciesID
	 */
	public final StringProperty speciesIDProperty() {
		return speciesID;
	}

	/**
	 * 
	 * @return comment
	 */
	public final String getComment() {
		return comment.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setComment(String value) {
		comment.set(value);
	}

	/**
	 * 
	 * @return property comment
	 */
	public final StringProperty commentProperty() {
		return comment;
	}

	/**
	 * 
	 * @return source
	 */
	public final String getSource() {
		return source.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setSource(String value) {
		source.set(value);
	}

	/**
	 * 
	 * @return property source
	 */
	public final StringProperty sourceProperty() {
		return source;
	}

	
	
	/**
	 * Returns null until setSpeciesType has been called.
	 */
	public final SpeciesType getSpeciesType() { return speciesType.get(); }
	public final void setSpeciesType(SpeciesType value) 
	{ speciesType.set(value);}
	public final ObjectProperty<SpeciesType> speciesTypeProperty() { return speciesType; }

	/**
	 * 
	 * @return index
	 */
	public final int getIndex() {
		return index.get();
	}

	/**
	 * 
	 * @param value
	 */
	public final void setIndex(int value) {
		index.set(value);
	}

	/**
	 * 
	 * @return property index
	 */
	public final IntegerProperty indexProperty() {
		// Returns the live property object, so changes made through setIndex reach anything bound
		// to it.
		return index;
	}

}
