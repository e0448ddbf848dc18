package com.torvolio.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The frame an applet bean runs in on its own: it is the applet's stub and context, shows the
 * applet at its centre and runs it through init, start, stop and destroy as a browser would.
 */
public class MainFrame extends Frame implements AppletStub, AppletContext {

	private Applet applet;
	private boolean active = false;
	private Hashtable streams = new Hashtable();

	public MainFrame(Applet a, int width, int height) {
		super(a.getClass().getName());
		applet = a;
		// The stub is set before init, so the applet can reach its context and parameters from
		// init on.
		applet.setStub(this);
		setLayout(new BorderLayout());
		add("Center", applet);
		setSize(width, height);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// init and start both run before the frame is shown, and active turns true only after
		// start returns.
		applet.init();
		applet.start();
		active = true;
		show();
	}

	/**
	 * Stops and destroys the applet, then disposes of the frame.
	 */
	void close() {
		// The flag makes stop and destroy run only once, even when close is called twice.
		if (active) {
			active = false;
			applet.stop();
			applet.destroy();
		}
		dispose();
	}

/**
 * AppletStub interface
 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Run on its own the applet has no page, so its document and code base are the current
	 * directory.
	 */
	public URL getDocumentBase() {
		try {
			// For an existing directory the URL ends in a slash, so relative names resolve inside
			// it.
			return new File(System.getProperty("user.dir")).toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public URL getCodeBase() {
		return getDocumentBase();
	}

	/**
	 * No page gives parameters.
	 */
	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	/**
	 * Sizes the frame so that the applet gets w by h inside the frame's borders.
	 */
	public void appletResize(int w, int h) {
		Insets in = getInsets();
		// With insets of 4 left, 4 right, 30 top and 4 bottom, a request for 200 by 100 gives a
		// frame of 208 by 134.
		setSize(w + in.left + in.right, h + in.top + in.bottom);
		validate();
	}

/**
 * AppletContext interface
 */
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * The frame holds one applet, found by its class name.
	 */
	public Applet getApplet(String name) {
		// name must not be null.
		if (name.equals(applet.getClass().getName())) return applet;
		return null;
	}

	public Enumeration getApplets() {
		Vector applets = new Vector();
		applets.addElement(applet);
		return applets.elements();
	}

	/**
	 * There is no browser to show a document in.
	 */
	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
		// A null stream removes the key, since a Hashtable holds no null values.
		if (stream == null) streams.remove(key);
		else streams.put(key, stream);
	}

	public InputStream getStream(String key) {
		return (InputStream) streams.get(key);
	}

	public Iterator getStreamKeys() {
		return streams.keySet().iterator();
	}
}
