package com.torvolio.ewt;

import java.net.URL;

/**
 * Locates files by name and path, either as packaged resources or under the
 * root directory.
 */
public class JDURL extends JDResources {
	static JDURL me = null;

	/**
	 * Returns null when the file is neither packaged nor under the root directory.
	 */
	public static URL getURL(String filename, String path) {
		return getMe().getLocalURL(filename, path);
	}

	public static String getRootPathURL() {
		return getMe().getRootPath();
	}

	static JDURL getMe() {
		if (me == null)
			me = new JDURL();
		return me;
	}

}
