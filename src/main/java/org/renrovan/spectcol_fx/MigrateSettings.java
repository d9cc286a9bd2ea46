package org.renrovan.spectcol_fx;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Checks the previously stored application version and shows the licence
 * agreement if the stored version is older than the current one.
 * </p>
 */
public class MigrateSettings {

	/**
	 * The current version
	 */
	private static final String VERSION = "2502_r1";
	/**
	 * Path to the <code>FXML</code> file defining the layout of the conditions.
	 **/
	private static final String COND_FXML = "/ConditionView.fxml";
	/** Logger for saving output or exceptions **/
	private static final Logger logger = LogManager
			.getLogger(MigrateSettings.class);

	/**
	 *
	 * @param version
	 *            The previous version of SPECTCOL
	 *
	 */
	public static Stage call(final String version) {

		// A missing or unreadable stored version compares as older, so the licence is shown.
		final int result = compareVersion(version, VERSION);

		if (result < 0) {
			logger.info("Migrating settings to version " + VERSION
					+ " from " + version);

			// The stage is returned unshown; the caller wires its handlers and shows it.
			return showLicenceAgreement();
		}
		return null;

	}


	/**
	 * compares two version numbers
	 *
	 * @return number < 0, if 'version1' is older, than 'version2'<br>
	 *         number == 0, if both versions are same
	 *
	 **/
	public static int compareVersion(final String version1, final String version2) {
		// Versions have the form "<number>_r<number>", e.g. "2502_r1" splits into 2502 and 1.
		final String[] parts1 = version1.split("_r");
		final String[] parts2 = version2.split("_r");

		try {
			final int num1 = Integer.parseInt(parts1[0]);
			final int num2 = Integer.parseInt(parts2[0]);
			if (num1 != num2) {
				// Main numbers decide first: 1803 against 2502 gives a negative result.
				return Integer.compare(num1, num2);
			} else if (parts1.length > 1 && parts2.length > 1) {
				try {
					final int subVer1 = Integer.parseInt(parts1[1]);
					final int subVer2 = Integer.parseInt(parts2[1]);
					return Integer.compare(subVer1, subVer2);
				} catch (final NumberFormatException e) {
				}
			}
		} catch (final NumberFormatException e) {

		}
		// Reached when either main number is not an integer, or when the main numbers match but
		// either "_r" part is absent or unreadable. So "2502" against "2502" also yields -1.
		return -1;
	}

	/**
	 * Shows a Licence Agreement for the user to read and click agree if they
	 * have read the terms and conditions.
	 **/
	static Stage showLicenceAgreement() {
		final Stage popupStage = new Stage();

		popupStage.setTitle("SPECTCOL v" + VERSION + ": Terms and Conditions");

		popupStage.initModality(Modality.WINDOW_MODAL);

		final FXMLLoader loader = new FXMLLoader(
				MigrateSettings.class.getResource(COND_FXML));
		try {
			final Parent root = (Parent) loader.load();
			popupStage.setScene(new Scene(root));
			loader.getController();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return popupStage;
	}

	public static void saveLicence() {
		Setting.LicenseShown.saveValue(VERSION);
	}

	public static String getSaveLicence() {
		return Setting.LicenseShown.getValue();
	}

}
