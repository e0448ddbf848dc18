/*
 * Holds the type, four bevel colors and Java initialization source of a bevel border in
 * serializable form, and realObject() builds a new OurBevelBorder from them on each call.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

//  
//  Serializable stand-in; realObject() rebuilds the OurBevelBorder.
//  
class MyBevelBorder implements ProxyObject, Serializable {
	/**
	 * Fixed so that streams written earlier still deserialize after the class is recompiled;
	 * changing it makes them fail with InvalidClassException.
	 */
	static final long serialVersionUID = 5967343100140771761L;
	private int myType;
    private Color myOuterHighlight;
    private Color myInnerHighlight;
    private Color myOuterShadow;
    private Color myInnerShadow;
    private String initialization;

    public MyBevelBorder(int type, Color outerHighlight,
			Color innerHighlight, Color outerShadow,
			Color innerShadow, String i) {
	myType = type;
	myOuterHighlight = outerHighlight;
	myInnerHighlight = innerHighlight;
	myOuterShadow = outerShadow;
	myInnerShadow = innerShadow;
	initialization = i;
    }
    private void readObject(ObjectInputStream stream)
	throws IOException, ClassNotFoundException
    {
	stream.defaultReadObject();
	// After the default field restore, the stored source is passed through
	// RenamePackages.renamePackage when doPackageRenaming() is true.
	if (RenamePackages.doPackageRenaming()) {
	  initialization = RenamePackages.renamePackage(initialization);
	}
    } 
    public Object realObject() {
	return new OurBevelBorder(myType, myOuterHighlight,
			myInnerHighlight, myOuterShadow,
			myInnerShadow, initialization);
    }
}
