package org.renrovan.spectcol_fx.bean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javafx.beans.property.ListProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;

public class RateCoefficients {

	/**
	 * The list and map properties start with no backing collection, so their getters return null
	 * until the matching setter has run.
	 */
	private final ListProperty<Object> initialLevels = new SimpleListProperty<>();
	private final ListProperty<Object> finalLevels = new SimpleListProperty<>();
	private final MapProperty<Double, Double> temperatures=new SimpleMapProperty<>();
	private final StringProperty temperaturesUnit = new SimpleStringProperty();
	private final StringProperty coeffUnit = new SimpleStringProperty();

	public RateCoefficients() {
	}

	/**
	 * @return the initial levels
	 */
	public final List<Object> getInitialLevels() {
		return initialLevels.get();
	}

	/**
	 * @return the final levels
	 */
	public final List<Object> getFinalLevels() {
		return finalLevels.get();
	}

	/**
	 * @return the temperatures associated with the coefficients
	 */
	public final Map<Double, Double> getTemperatures() {
		return temperatures.get();
	}

	/**
	 * @return the unit of the temperature
	 */
	public final String getTemperaturesUnit() {
		return temperaturesUnit.get();
	}

	/**
	 * @return the unit of the coefficient
	 */
	public final String getCoeffUnits() {
		return coeffUnit.get();
	}
	
	/**
	 * @return the initialLevels property
	 */
	public final ListProperty<Object> initialLevelsProperty() {
		return this.initialLevels;
	}

	/**
	 * @return the finalLevels property
	 */
	public final ListProperty<Object> finalLevelsProperty() {
		return this.finalLevels;
	}

	/**
	 * @return the temperatures property
	 */
	public final MapProperty<Double, Double> temperaturesProperty() {
		return this.temperatures;
	}

	/**
	 * @return the temperaturesUnit property
	 */
	public final StringProperty temperaturesUnitProperty() {
		return this.temperaturesUnit;
	}

	/**
	 * @return the coeffUnit property
	 */
	public final StringProperty coeffUnitProperty() {
		return this.coeffUnit;
	}

	/**
	 * @param list
	 *            the initialLevels to set
	 */
	public final void setInitialLevels(List<Object> list) {
		// The argument is copied into a new observable list, so later changes to the caller's list
		// are not seen here.
		this.initialLevels.set(FXCollections.observableArrayList(list));
	}

	/**
	 * @param list
	 *            the finalLevels to set
	 */
	public final void setFinalLevels(List<Object> list) {
		this.finalLevels.set(FXCollections.observableArrayList(list));
	}

	/**
	 * @param temp
	 *            the temperatures to set
	 */
	public final void setTemperatures(Map<Double, Double> temp) {
		// Copying into a TreeMap keeps temperatures in ascending key order. For example, keys
		// 300.0 and 10.0 iterate as 10.0 then 300.0. A null key is rejected under natural
		// ordering.
		this.temperatures.set(FXCollections.observableMap(new TreeMap<>(temp)));
	}

	/**
	 * @param value
	 *            the temperaturesUnit to set
	 */
	public final void setTemperaturesUnit(String value) {
		this.temperaturesUnit.set(value);
	}

	/**
	 * @param value
	 *            the coeffUnit to set
	 */
	public final void setCoeffUnit(String value) {
		this.coeffUnit.set(value);
	}

}
