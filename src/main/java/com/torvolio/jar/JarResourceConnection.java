package com.torvolio.jar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The connection of a "visajjar" URL: its file is "/JAR/" and the name of an entry held by
 * JarClassLoader.ourLoader.
 */
public class JarResourceConnection extends URLConnection {

	private String name;

	public JarResourceConnection(URL url) {
		super(url);
	}

	public void connect() throws IOException {
		if (connected) return;
		String file = url.getFile();
		if (!file.startsWith("/JAR/"))
			throw new IOException(JarClassLoader.localise("JarResourceConnectionStartWithExc"));
		// Five is the length of "/JAR/", so "/JAR/img/a.gif" gives the entry name "img/a.gif".
		name = file.substring(5);
		connected = true;
	}

	public InputStream getInputStream() throws IOException {
		connect();
		return JarClassLoader.ourLoader.getLocalResourceAsStream(name);
	}

	public String getContentType() {
		try {
			connect();
		} catch (IOException e) {
			// A file without the "/JAR/" prefix gives no content type rather than an exception.
			return null;
		}
		return JarClassLoader.ourLoader.getLocalResourceType(name);
	}
}
