/*
 * A Swing SoftBevelBorder that also stores its bevel type, four colors and initialization text.
 * SoftBevelBorderEditor creates it on Apply, and getJavaInitializationString returns the stored
 * text. proxyObject packs the same values into a MySoftBevelBorder, whose realObject rebuilds this
 * class.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.border.SoftBevelBorder;

import java.awt.Color;

class OurSoftBevelBorder extends SoftBevelBorder implements BorderEditorInterface, ProvidesProxy
{

	static final long serialVersionUID = 8156088141674230247L;

	public OurSoftBevelBorder(int bevelType, Color oh, Color ih, Color os, Color is, String init)
	{
		super(bevelType, oh, ih, os, is);
		// SoftBevelBorderEditor reads these public fields to preload its controls.
		myType = bevelType;
		myOuterHighlight = oh;
		myInnerHighlight = ih;
		myOuterShadow = os;
		myInnerShadow = is;
		initialization = init;
	}

	public String getJavaInitializationString()
	{
		return initialization;
	}

	public String getBorderClassName()
	{
		return "SoftBevelBorder";
	}

	public Object proxyObject()
	{
		return new MySoftBevelBorder(myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
	}
	
	public int myType;
	public Color myOuterHighlight;
	public Color myInnerHighlight;
	public Color myOuterShadow;
	public Color myInnerShadow;
	public String initialization;
	
}
