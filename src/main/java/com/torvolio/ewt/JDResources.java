/*
 * Resolves a name joined to a path, first as a class-path resource whose URL starts with jar: or
 * systemresource:/ZIP, else as a file under the root directory, returning null if neither is
 * found.
 */
package com.torvolio.ewt;

import com.torvolio.util.VisajProperties;

import java.io.FileNotFoundException;
import java.net.URL;

/**
 * Internal base class for locating images, templates and other resources.
 */
class JDResources {

	public JDResources() {
	}

	String jdroot = VisajProperties.getVisajRootDir();

	public String getRootDir() {
		return jdroot;
	}

	public String getRootPath() {
		return new StringBuffer("file:" + getRootDir()).toString();
	}

	public URL getLocalURL(String filename, String path) {
		String urlStr = path + filename;
		try {
			URL file = null;
			file = getClass().getResource(urlStr);
			if (file != null) {
				// Class-path hits outside an archive fall through to the root-directory lookup.
				if (file.toString()
						.startsWith("systemresource:/ZIP")
						|| file.toString()
								.startsWith("jar:")) {
					return file;
				}
			}
		} catch (Exception e) {
		}
		try {
			URL url = null;
			url = new URL(getRootPath() + urlStr);
			// check that the file exists
			url.openStream().close();
			return url;
		} catch (FileNotFoundException fileNotFound) {

		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

}
