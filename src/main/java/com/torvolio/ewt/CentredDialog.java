/*
 * Positions the dialog just before showing it: centred horizontally and a third down the screen,
 * or offset 20 pixels from a cascade point if one was set.
 */
package com.torvolio.ewt;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

/**
 A dialog box that centres itself on current screen.
*/
public class CentredDialog extends Dialog {
	Point hook;
	
	public CentredDialog(Frame f){
		super(f);
	}

	public CentredDialog(Frame f, String s){
		super(f, s);
	}

	public CentredDialog(Frame f, boolean m){
		super(f, m);
	}

	public CentredDialog(Frame f, String s, boolean m){
		super(f, s, m);
	}

	public void setCascadePoint(Point p) {
		hook= p;
	}

	public void show() {
		if (hook == null) {
			Dimension spaceSize= size();
			Dimension scrSize= getToolkit().getScreenSize();
			// For example, a 1024x768 screen and a 400x300 dialog give (312, 156); oversized
			// dialogs clamp to 0.
			setLocation(Math.max(0, (scrSize.width-spaceSize.width)/2),
						   Math.max(0, (scrSize.height-spaceSize.height)/3));
		} else {
			setLocation(hook.x+20, hook.y+20);
		}

		super.show();
	}
}
