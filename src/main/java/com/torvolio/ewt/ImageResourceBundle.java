package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Hashtable;
import java.util.ListResourceBundle;

public class ImageResourceBundle extends ListResourceBundle {

	Hashtable table = new Hashtable();

	/**
	 * Create an empty image resource bundle.
	 */
	public ImageResourceBundle() {
	}

	/**
	 * Create a resource bundle.
	 * 
	 * @param paths
	 *            list of images to be loaded.
	 * @param comp
	 *            the parent Component to which these images are relevant.
	 */
	public ImageResourceBundle(String[] paths, java.awt.Component comp) {
		// Each entry is stored under its bare path; ".gif" is appended only when the file is
		// loaded.
		loadImages(paths, comp);
	}

	public Object[][] getContents() {
		// No static contents; images are kept in the table and read with getImage.
		return null;
	}

	public void loadImages(String paths[], Component c) {

		MediaTracker t;
		String path;
		Image img;

		t = new MediaTracker(c);

		for (int i = 0; i < paths.length; i++) {
			path = paths[i];
			img = JDImages.getImage(path + ".gif", c);
			if (img == null) {
				continue;
			}
			t.addImage(img, 0);
			table.put(path, img); // add it to our bundle
		}

		try {
			// Blocks until every image has loaded or failed; an interrupt ends the wait early and
			// is ignored.
			t.waitForAll();
		} catch (InterruptedException e) {
		}

	}

	public Image getImage(String key) {
		return (Image) table.get(key);
	}

}
