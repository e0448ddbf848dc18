package com.torvolio.docstruct;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Holds the localisable strings of this package.
 */
public class DocStructResourceBundle extends ListResourceBundle {
	private static ResourceBundle localBundle;
	private static final String BUNDLE_NAME = "com.torvolio.docstruct.DocStructResourceBundle";

	public DocStructResourceBundle() {
	}

	/**
	 * Loaded lazily on first use and cached; the check is unsynchronised, so two threads may each
	 * load it once.
	 */
	public static ResourceBundle getLocalBundle() {
		if (localBundle == null)
			localBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		return localBundle;
	}

	/**
	 * Throws MissingResourceException when k has no entry.
	 */
	public static String getLocalString(String k) {
		return getLocalBundle().getString(k);
	}

	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
			// LOCALIZE THIS
			{"noClassName", "** UNNAMED CLASS **" },	// Used when no class
														//   name has been
														//   defined.
			{"defaultPackage", "<Default>" },			// Name of default package
			{"package", "package " },					// String used when package name is shown 
		};
}
