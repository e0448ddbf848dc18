/*
 * A Swing TitledBorder that stores its title, justification, position, font, color and
 * initialization text. getJavaInitializationString returns the text, and proxyObject packs the
 * stored title settings into a MyTitledBorder.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.border.Border;
import com.sun.java.swing.border.TitledBorder;

import java.awt.Color;
import java.awt.Font;

class OurTitledBorder extends TitledBorder implements BorderEditorInterface, ProvidesProxy
{
	
	static final long serialVersionUID = 5534716048615118838L;

	public OurTitledBorder(Border border, String title, int titleJustification, 
				int titlePosition, Font titleFont, Color titleColor, String init)
	{
		super(border, title, titleJustification, titlePosition, titleFont, titleColor);
		// The border argument goes only to the superclass and is not stored. proxyObject therefore
		// passes null for it, and the round trip through MyTitledBorder keeps the title settings
		// but not the inner border.
		myTitle = title;
		myJustification = titleJustification;
		myPosition = titlePosition;
		myFont = titleFont;
		myColor = titleColor;
		initialization = init;
	}

	public String getJavaInitializationString()
	{
		return initialization;
	}

	public String getBorderClassName()
	{
		return "TitledBorder";
	}

	public Object proxyObject()
	{
		return new MyTitledBorder(null, myTitle, myJustification, myPosition, myFont, myColor, initialization);
	}
	
	public String myTitle;
	public int myJustification;
	public int myPosition;
	public Font myFont;
	public Color myColor;
	public String initialization;
	
}
