/*
 * A Swing LineBorder that keeps its color, thickness and initialization text.
 * getJavaInitializationString returns the text as given, and proxyObject passes the same three
 * values to a MyLineBorder.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.border.LineBorder;

import java.awt.Color;

class OurLineBorder extends LineBorder implements BorderEditorInterface, ProvidesProxy
{

	static final long serialVersionUID = 514740078156017428L;

	public OurLineBorder(Color lineColor, int thickness, String init)
	{
		super(lineColor, thickness);
		myThickness = thickness;
		myColor = lineColor;
		initialization = init;
	}

	public String getJavaInitializationString()
	{
		return initialization;
	}

	public String getBorderClassName()
	{
		return "LineBorder";
	}

	public Object proxyObject()
	{
		// The argument order is color, thickness, initialization, the same order as this class's
		// own constructor.
		return new MyLineBorder(myColor, myThickness, initialization);
	}
	
	public int myThickness;
	public Color myColor;
	public String initialization;
	
}
