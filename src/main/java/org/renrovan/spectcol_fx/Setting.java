package org.renrovan.spectcol_fx;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class for getting settings
 *
 */
public enum Setting {
	/**
	 * The default becomes the string "1803", which compareVersion treats as older than the current
	 * version.
	 */
	LicenseShown("LicenseShown",1803),
	/**
	 * Address of the registry that lists the database nodes. The default is the stand-in server
	 * started on this machine with its default port.
	 */
	RegistryURL("RegistryURL","http://localhost:8090/registry"),
	/**
	 * Address of the citation page of a query, completed with the query token. The default is the
	 * stand-in server started on this machine with its default port.
	 */
	CiteURL("CiteURL","http://localhost:8090/references.html?uuid="),



	;

	private final String preferenceName;
	private String value;
	private final String defValue;

	private static final Logger logger = LogManager.getLogger(Setting.class);

	Setting(final String option, final Object defValue) {
		preferenceName = option;
		this.defValue = defValue.toString();
		this.value = defValue.toString();
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public void saveValue(final Object value) {
		if (value != null) {
			setValue(value.toString());
			final Preferences prefs = getPrefs();
			prefs.put(preferenceName, value.toString());
			savePrefs(prefs);
		}
	}

	public String getValue() {
		return value;
	}

	public int getInt() {
		return Integer.parseInt(getValue());
	}

	public boolean getBool() {
		return Boolean.parseBoolean(getValue());
	}

	public static Stage load() {
		final Preferences prefs = getPrefs();
		for (final Setting node : Setting.values()) {
			// Keys absent from the store fall back to each constant's default.
			node.setValue(prefs.get(node.preferenceName, node.defValue));
		}
		// The fallback here is "" rather than the default, so a first run never parses and always
		// gets the licence popup.
		return MigrateSettings.call(prefs.get(LicenseShown.preferenceName, ""));
	}

	public static void save() {
		final Preferences prefs = getPrefs();
		for (final Setting node : Setting.values()) {
			prefs.put(node.preferenceName, node.value);
		}
		savePrefs(prefs);
	}

	private static Preferences getPrefs() {
		return Preferences.userNodeForPackage(Setting.class);
	}

	private static void savePrefs(final Preferences prefs) {
		try {
			prefs.sync();
		} catch (final BackingStoreException e) {
			// Sync failures are only logged; in-memory values stay updated.
			logger.error("Exception while saving preferences", e);
		}
	}
}
