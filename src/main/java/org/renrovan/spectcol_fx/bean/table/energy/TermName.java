/*
 * Lists the coupling-scheme term names, each paired with the display string that getName returns.
 */
package org.renrovan.spectcol_fx.bean.table.energy;

public enum TermName {
	LS("LS"), JJ("jj"), J1J2("J1J2"), JK("jK"), LK("LK");

	private final String name;

	private TermName(String s) {
		name = s;
	}

	public String getName() {
		return this.name;
	}
}
