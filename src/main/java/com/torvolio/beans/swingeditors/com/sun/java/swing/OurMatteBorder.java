/*
 * A Swing MatteBorder that records its insets, its tile icon or matte color, and its
 * initialization text. proxyObject turns these into a MyMatteBorder, and MyMatteBorder.realObject
 * rebuilds this class from it. The icon constructor sets myColor to null and the color constructor
 * sets myIcon to null. proxyObject uses myColor to tell the two kinds apart.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.Icon;
import com.sun.java.swing.border.MatteBorder;

import java.awt.Color;
import java.awt.Insets;

class OurMatteBorder extends MatteBorder implements BorderEditorInterface, ProvidesProxy
{

	static final long serialVersionUID = 6813357220238340365L;

	public OurMatteBorder(int top, int left, int bottom, int right, Icon tileIcon, String init)
	{
		super(top, left, bottom, right, tileIcon);
		// The insets are rebuilt from the four ints because proxyObject reads them back as top,
		// left, bottom, right.
		myInsets = new Insets(top, left, bottom, right);
		myIcon = tileIcon;
		myColor = null;
		initialization = init;
	}

	public OurMatteBorder(int top, int left, int bottom, int right, Color matteColor, String init)
	{
		super(top, left, bottom, right, matteColor);
		myInsets = new Insets(top, left, bottom, right);
		myIcon = null;
		myColor = matteColor;
		initialization = init;
	}

	public String getJavaInitializationString()
	{
		return initialization;
	}

	public String getBorderClassName()
	{
		return "MatteBorder";
	}

	public Object proxyObject()
	{
		if (myColor == null)
			return new MyMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right, myIcon, initialization);
		else
			return new MyMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right, myColor, initialization);
	}
	
	public Insets myInsets;
	public Icon myIcon;
	public Color myColor;
	public String initialization;
	
}
