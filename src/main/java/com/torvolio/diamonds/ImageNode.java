package com.torvolio.diamonds;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Wraps an image with optional known dimensions, where -1 means unknown until the image is asked
 * for them.
 */
class ImageNode {
	private Image myImage;
	private String alternate;
	private int width = -1, height = -1;
	private Component observer;
	
	public ImageNode(Image i, int width, int height, String alternate, Component c) {
		myImage = i;
		this.width = width;
		this.height = height;
		this.alternate = alternate;
		this.observer = c;
	}
	
	public String getAlternate() {
		return alternate;
	}
	
	public Image getImage() {
		return myImage;
	}
	
	public int getWidth(boolean block) {
		// A size given in the tag is never replaced by the image's real size.
		if (width != -1) return width;

		width = myImage.getWidth(observer);
		if (width == -1 && block == true) {
			// wait for the image to load to learn its width
			blockForImageInfo();
			// The block updates both width and height; both stay -1 if loading fails.
			return width;
		}
		return width;
	}

	public int getHeight(boolean block) {
		if (height != -1) return height;

		height = myImage.getHeight(observer);
		if (height == -1 && block == true) {
			// wait for the image to load to learn its height
			blockForImageInfo();
			return height;
		}
		return height;
	}

	protected void blockForImageInfo() {
		MediaTracker mt;
		mt = new MediaTracker(observer);
		
		mt.addImage(myImage, 0);
		try {
			mt.waitForAll();
		} catch (java.lang.InterruptedException e) {
			// couldn't get the image info; fall through and query again
		}
		
		// now try again.
		width = myImage.getWidth(observer);
		height = myImage.getHeight(observer);
	}
	
}
