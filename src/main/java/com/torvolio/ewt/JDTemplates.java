/*
 * Opens a reader on a named template by resolving it under the configured template directory
 * through a lazily created singleton.
 */
package com.torvolio.ewt;

import com.torvolio.util.VisajBaseProperties;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * Opens readers on templates found under the configured template directory.
 */
public class JDTemplates extends JDResources {
	String templateDir = VisajBaseProperties.getTemplateDir();

	static JDTemplates me = null;

	static JDTemplates getMe() {
		if (me == null)
			me = new JDTemplates();
		return me;
	}

	public static InputStreamReader getInputStreamReader(String filename) {
		return getMe().getLocalStreamReader(filename);
	}

	InputStreamReader getLocalStreamReader(String filename) {
		return getLocalStreamReaderFromURL(getLocalURL(filename, templateDir));
	}

	InputStreamReader getLocalStreamReaderFromURL(URL file) {
		try {
			// If the lookup found nothing, file is null and the resulting exception is caught, so
			// callers get null for a missing template.
			return new InputStreamReader(file.openStream());
		} catch (Exception e) {
			return null;
		}
	}

}
