/*
 * Keeps an etched border's type, highlight and shadow colors and Java initialization source in
 * serializable form, from which realObject() creates a new OurEtchedBorder on each call.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

//  
//  Serializable stand-in; realObject() rebuilds the OurEtchedBorder.
//  
class MyEtchedBorder implements ProxyObject, Serializable {

	/**
	 * Fixed so that earlier saved streams stay readable; a new value would make them fail.
	 */
	static final long serialVersionUID = 5424702707211647666L;
	public int myType;
    public Color myHighlight;
    public Color myShadow;
    public String initialization;

    public MyEtchedBorder(int type, Color highlight, Color shadow, String i) {
	myType = type;
	myHighlight = highlight;
	myShadow = shadow;
	initialization = i;
    }
    private void readObject(ObjectInputStream stream)
	throws IOException, ClassNotFoundException
    {
	stream.defaultReadObject();
	// Renaming applies only to the source string; the colors and type are restored unchanged.
	if (RenamePackages.doPackageRenaming()) {
	  initialization = RenamePackages.renamePackage(initialization);
	}
    } 
    public Object realObject() {
	return new OurEtchedBorder(myType, myHighlight, myShadow, initialization);
    }
}
