/*
 * A Swing EmptyBorder that keeps its Insets and initialization text. getJavaInitializationString
 * returns the text, and proxyObject packs both values into a MyEmptyBorder.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProvidesProxy;
import com.sun.java.swing.border.EmptyBorder;

import java.awt.Insets;

class OurEmptyBorder extends EmptyBorder implements BorderEditorInterface, ProvidesProxy
{
	static final long serialVersionUID = -7058971439642246158L;

	public OurEmptyBorder(Insets borderInsets, String init)
	{
		super(borderInsets);
		// The Insets reference passed in is kept here and handed on to MyEmptyBorder by
		// proxyObject.
		myInsets = borderInsets;
		initialization = init;
	}

	public String getJavaInitializationString()
	{
		return initialization;
	}

	public String getBorderClassName()
	{
		return "EmptyBorder";
	}
	
	public Object proxyObject()
	{
		return new MyEmptyBorder(myInsets, initialization);
	}

	public Insets myInsets;
	public String initialization;
	
}
