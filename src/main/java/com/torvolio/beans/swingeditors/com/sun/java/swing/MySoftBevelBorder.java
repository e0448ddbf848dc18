package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MySoftBevelBorder implements ProxyObject, Serializable
{

	static final long serialVersionUID = 8156088141674230247L;

	public MySoftBevelBorder(int bevelType, Color oh, Color ih, Color os, Color is, String init)
	{
		myType = bevelType;
		myOuterHighlight = oh;
		myInnerHighlight = ih;
		myOuterShadow = os;
		myInnerShadow = is;
		initialization = init;
	}
	
	/**
	 * After the default field restore, only the initialization text goes through
	 * RenamePackages.renamePackage, and only when RenamePackages.doPackageRenaming() returns true.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		stream.defaultReadObject();
		if (RenamePackages.doPackageRenaming()) {
			initialization = RenamePackages.renamePackage(initialization);
		}
	}

	public Object realObject()
	{
		return new OurSoftBevelBorder(myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
	}
	
	public int myType;
	public Color myOuterHighlight;
	public Color myInnerHighlight;
	public Color myOuterShadow;
	public Color myInnerShadow;
	public String initialization;
	
}
