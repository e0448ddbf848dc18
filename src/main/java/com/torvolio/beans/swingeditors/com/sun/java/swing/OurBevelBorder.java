/*
 * A Swing BevelBorder that also remembers its constructor arguments and the Java source text that
 * recreates it. getJavaInitializationString reports that text, and proxyObject hands out a
 * MyBevelBorder built from the same values. getBorderClassName reports the fixed name
 * "BevelBorder".
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.border.BevelBorder;

import java.awt.Color;

class OurBevelBorder extends BevelBorder implements BorderEditorInterface, ProvidesProxy
{
	
	static final long serialVersionUID = 5967343100140771761L;

	public OurBevelBorder(int bevelType, Color oh, Color ih, Color os, Color is, String init)
	{
		super(bevelType, oh, ih, os, is);
		// The arguments are kept in fields because proxyObject reads them from here rather than
		// from the superclass.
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
		return "BevelBorder";
	}
	
	public Object proxyObject()
	{
		return new MyBevelBorder(myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
	}
	
	public int myType;
	public Color myOuterHighlight;
	public Color myInnerHighlight;
	public Color myOuterShadow;
	public Color myInnerShadow;
	public String initialization;
	
}
