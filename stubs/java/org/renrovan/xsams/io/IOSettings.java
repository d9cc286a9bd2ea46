/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.io;

/**
 * Global settings of the reading and writing: the HTTP timeouts (ms) and pretty printing (1 = on).
 */
public enum IOSettings {

	httpConnectTimeout(0),
	httpDataTimeout(0),
	prettyprint(0);

	private int intValue;

	IOSettings(int intValue) {
		this.intValue = intValue;
	}

	int getIntValue() {
		return intValue;
	}

	public void setIntValue(int value) {
		this.intValue = value;
	}
}
