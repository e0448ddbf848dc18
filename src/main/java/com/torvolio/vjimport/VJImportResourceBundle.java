/*
 * Holds the import package's localized strings as a list bundle, and caches a single bundle,
 * loaded by this class's own name, so every caller shares it.
 */
package com.torvolio.vjimport;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class VJImportResourceBundle extends ListResourceBundle {
	private static ResourceBundle localBundle = null;
	private static final String BUNDLE_NAME = "com.torvolio.vjimport.VJImportResourceBundle";
	static public ResourceBundle getLocalBundle() { 
		// Loaded on first call only; getBundle may return a locale subclass such as the _en one
		// for the default locale.
		if (localBundle == null) {
			localBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
		return localBundle;
	}

	
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The leadin opens an HTML page and a UL list that the runout closes, so the two must frame
	 * whatever goes between them.
	 */
	private final Object[][] contents = { 
		{"data_loss_leadin",
			"<HTML><HEAD><TITLE>Data loss during import</TITLE>" + 
				" <BODY><H1>Warning - data loss</H1><P>Some data from your file has not been imported into Visaj: <UL>" },
		{"more_info", "Click here for more" },
		{"data_loss_runout", "</UL></BODY></HTML>" }
	};

}
