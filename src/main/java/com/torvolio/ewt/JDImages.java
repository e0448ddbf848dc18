package com.torvolio.ewt;

import com.torvolio.util.VisajBaseProperties;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

/**
 * Loads and caches images and icons found under the configured image and
 * icon paths.
 */
public class JDImages extends JDResources {
	String imagePath = VisajBaseProperties.getImagePath();
	String iconPath = VisajBaseProperties.getIconPath();
	boolean loadImagesAsynchronously = VisajBaseProperties
			.getLoadImagesAsynchronously();

	/**
	 * All the static accessors share one lazily created instance, which holds the configured
	 * paths.
	 */
	public static URL getImageURL(String filename) {
		return getMe().getLocalImageURL(filename);
	}

	public static URL getIconURL(String filename) {
		return getMe().getLocalIconURL(filename);
	}

	private static Hashtable iconCache = new Hashtable();

	/**
	 * Return the icon denoted by filename.
	 * 
	 * @param filename
	 *            the file name of icon to return.
	 * @param comp
	 *            the component from which the icon will be viewed.
	 */
	public static Image getIcon(String filename, Component comp) {
		// Icons and images are cached separately and forever, by file name; a failed load is not
		// cached, so it is retried on the next call.
		Image newImage = (Image) iconCache.get(filename);
		if (newImage != null) {
			return newImage;
		}

		newImage = getMe().getLocalIcon(filename, comp);
		if (newImage != null) {
			iconCache.put(filename, newImage);
		}
		return newImage;
	}

	private static Hashtable imageCache = new Hashtable();

	/**
	 * Return the image denoted by filename.
	 * 
	 * @param filename
	 *            the file name of image to return.
	 * @param comp
	 *            the component from which the image will be viewed.
	 */
	public static Image getImage(String filename, Component comp) {
		// Loads synchronously unless asynchronous loading is set in the properties.
		return getImage(filename, comp, false); // don't load the image
												// asynchronously
	}

	/**
	 * Return the image denoted by filename. Pass true as the loadNow parameter
	 * when you may never use the image.
	 * 
	 * @param filename
	 *            the file name of image to return.
	 * @param comp
	 *            the component from which the image will be viewed.
	 * @param loadNow
	 *            true to return without waiting for the image to load.
	 */
	public static Image getImage(String filename, Component comp,
			boolean loadNow) {
		Image newImage = (Image) imageCache.get(filename);
		if (newImage != null) {
			return newImage;
		}

		// On the first request the loadNow flag decides whether to wait; later requests return the
		// cached image whatever flag they pass.
		newImage = getMe().getLocalImage(filename, comp, loadNow);
		if (newImage != null) {
			imageCache.put(filename, newImage);
		}
		return newImage;
	}

	/**
	 * Return the image denoted by URL.
	 */
	public static Image getImageFromURL(URL url, Component comp) {
		return getMe().fetchImageFromURL(url, comp); // don't load the image
														// asynchronously
	}

	URL getLocalImageURL(String filename) {
		return getLocalURL(filename, imagePath);
	}

	URL getLocalIconURL(String filename) {
		return getLocalURL(filename, iconPath);
	}

	/**
	 * Return the image denoted by filename, loading it immediately unless
	 * images are loaded asynchronously.
	 * 
	 * @param filename
	 *            the file name of image to return.
	 * @param comp
	 *            the component from which the image will be viewed.
	 */
	Image getLocalImage(String filename, Component c) {
		return getLocalImage(filename, c, false);
	}

	Image getLocalImage(String filename, Component c, boolean asynchronously) {
		try {
			URL file = getLocalImageURL(filename);
			if (file == null)
				return null;
			return fetchImageFromURL(file, c, asynchronously);
		} catch (java.lang.NullPointerException e) {
			return null;
		}
	}

	Image getLocalIcon(String filename, Component c) {
		try {
			URL file = getLocalIconURL(filename);
			if (file == null)
				return null;
			return fetchImageFromURL(file, c); // don't image asynchronously
		} catch (java.lang.NullPointerException e) {
			return null;
		}
	}

	Image fetchImageFromURL(URL url, Component c) {
		return fetchImageFromURL(url, c, false);
	}

	Image fetchImageFromURL(URL url, Component c, boolean asynchronously) {
		Image image = Toolkit.getDefaultToolkit().getImage(url);
		// With asynchronous loading the image may still be loading when it is returned.
		if (loadImagesAsynchronously || asynchronously) {
			return image;
		} else {
			// load it now...
			MediaTracker t = new MediaTracker(c);
			// Blocks the caller until the image is loaded; an interrupt cancels the wait but the
			// image is still returned.
			t.addImage(image, 1);
			try {
				t.waitForAll();
			} catch (InterruptedException e) {
			}
			return image;
		}
	}

	static JDImages me = null;

	static JDImages getMe() {
		// Creation is not synchronized, so first calls on two threads can each build an instance.
		if (me == null)
			me = new JDImages();
		return me;
	}

}
