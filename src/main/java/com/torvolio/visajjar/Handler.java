/*
 * Serves each URL by returning a new JarResourceConnection; the package name follows Java's
 * prefix.protocol.Handler lookup for the visajjar protocol.
 */
package com.torvolio.visajjar;

import com.torvolio.jar.JarResourceConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
	public URLConnection openConnection(URL url)
	throws IOException {
	  return new JarResourceConnection(url);
	}
}
