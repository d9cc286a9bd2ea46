/*
 * Lists the nuclear spin isomer choices, each carrying the label that getName returns.
 */
package org.renrovan.spectcol_fx.bean;

public enum NuclearSpinIsomer {
	_any_ ("_any_"), 
	ORTHO ("ortho"), 
	PARA ("para"), 
	META ("meta"), 
	A("A"),
	E("E"); 

	private final String name;

	private NuclearSpinIsomer(String name) {
		this.name = name;
	}

	/**
	 * @return the user-friendly name
	 */
	public String getName() {
		return name;
	}
}
