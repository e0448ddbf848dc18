/*
 * A Swing EtchedBorder that also stores its etch type, its highlight and shadow colors and its
 * initialization text. getJavaInitializationString returns that text unchanged, and proxyObject
 * packs the stored values into a MyEtchedBorder.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.border.EtchedBorder;

import java.awt.Color;

class OurEtchedBorder extends EtchedBorder implements BorderEditorInterface, ProvidesProxy
{

	static final long serialVersionUID = 5424702707211647666L;

	public OurEtchedBorder(int etchType, Color eh, Color es, String init)
	{
		super(etchType, eh, es);
		// proxyObject reads these fields, so they must stay equal to the superclass arguments.
		myType = etchType;
		myHighlight = eh;
		myShadow = es;
		initialization = init;
	}

	public String getJavaInitializationString()
	{
		return initialization;
	}

	public String getBorderClassName()
	{
		return "EtchedBorder";
	}
	
	public Object proxyObject()
	{
		return new MyEtchedBorder(myType, myHighlight, myShadow, initialization);
	}
	
	public int myType;
	public Color myHighlight;
	public Color myShadow;
	public String initialization;
	
}
