/*
 * Callback that supplies the caption and image for each represented object.
 */
package com.torvolio.tree;

import java.awt.Image;

public interface IconInfoFinder {
	
	/**
	 * A null label makes the icon show its default name.
	 */
	public String getLabel(Object represented);
	public Image getImage(Object represented);
}
