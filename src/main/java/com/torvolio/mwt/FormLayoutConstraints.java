/*
 * Public per-edge settings: attachment kind, position, offset and neighbour component for each of
 * the four edges, plus a resizable flag.
 */
package com.torvolio.mwt;

import java.awt.Component;

/**
* This is the layout constraints class specifically for
* use with the form layout manager.
*/
public class FormLayoutConstraints implements FormConstants {
	public int topAttachment;
	public int bottomAttachment;
	public int leftAttachment;
	public int rightAttachment;
	public int topPosition;
	public int bottomPosition;
	public int leftPosition;
	public int rightPosition;
	public int topOffset;
	public int bottomOffset;
	public int leftOffset;
	public int rightOffset;
	public Component topComponent;
	public Component bottomComponent;
	public Component leftComponent;
	public Component rightComponent;
	
	public boolean resizable;

	/**
	 * Defaults attach top and left to the form and leave bottom and right unattached; positions
	 * and offsets start at 0 and components at null.
	 */
	public FormLayoutConstraints() {
		topAttachment = kAttachForm;
		bottomAttachment = kAttachNone;
		leftAttachment = kAttachForm;
		rightAttachment = kAttachNone;
		resizable = true;
	}
	public String toString() {
		return "top=" + topAttachment + " bottom = " + bottomAttachment +
			" left = " + leftAttachment + " right = " + rightAttachment;
	}
}
