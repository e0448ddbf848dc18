package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;
import com.sun.java.swing.border.Border;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyTitledBorder implements ProxyObject, Serializable
{

	static final long serialVersionUID = 5534716048615118838L;

	public MyTitledBorder(Border border, String title, int titleJustification, 
				int titlePosition, Font titleFont, Color titleColor, String init)
	{
		myTitle = title;
		myJustification = titleJustification;
		myPosition = titlePosition;
		myFont = titleFont;
		myColor = titleColor;
		initialization = init;
	}

	/**
	 * Default serialization restores the fields. The initialization text is then rewritten by
	 * RenamePackages.renamePackage, but only when RenamePackages.doPackageRenaming() returns true.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		stream.defaultReadObject();
		if (RenamePackages.doPackageRenaming()) {
			initialization = RenamePackages.renamePackage(initialization);
		}
	}

	/**
	 * realObject passes null as the inner border, so only the title settings and the text carry
	 * across the round trip.
	 */
	public Object realObject()
	{
		return new OurTitledBorder(null, myTitle, myJustification, myPosition, myFont, myColor, initialization);
	}
	
	public String myTitle;
	public int myJustification;
	public int myPosition;
	public Font myFont;
	public Color myColor;
	public String initialization;
	
}
