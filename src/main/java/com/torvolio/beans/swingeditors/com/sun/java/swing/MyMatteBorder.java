package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;
import com.sun.java.swing.Icon;

import java.awt.Color;
import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyMatteBorder implements ProxyObject, Serializable
{
	
	static final long serialVersionUID = 6813357220238340365L;

	public MyMatteBorder(int top, int left, int bottom, int right, Icon tileIcon, String init)
	{
		myInsets = new Insets(top, left, bottom, right);
		myIcon = tileIcon;
		myColor = null;
		initialization = init;
	}

	public MyMatteBorder(int top, int left, int bottom, int right, Color matteColor, String init)
	{
		myInsets = new Insets(top, left, bottom, right);
		myIcon = null;
		myColor = matteColor;
		initialization = init;
	}
	
	/**
	 * Default serialization restores the fields first. The initialization text is then replaced by
	 * RenamePackages.renamePackage's result, but only when RenamePackages.doPackageRenaming()
	 * returns true.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		stream.defaultReadObject();
		if (RenamePackages.doPackageRenaming())
		{
			initialization = RenamePackages.renamePackage(initialization);
		}
	}

	public Object realObject()
	{
		// A null color selects the icon constructor, so an instance built with a null matte color
		// comes back icon-based, with a null icon.
		if (myColor == null)
			return new OurMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right, myIcon, initialization);
		else
			return new OurMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right, myColor, initialization);
	}


	public Insets myInsets;
	public Icon myIcon;
	public Color myColor;
	public String initialization;
	
}
