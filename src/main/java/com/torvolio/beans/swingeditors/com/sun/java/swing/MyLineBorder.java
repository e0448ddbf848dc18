/*
 * Keeps a line border's thickness, color and Java initialization source in serializable form;
 * realObject() rebuilds an OurLineBorder, passing color before thickness as its constructor takes
 * them.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

//  
//  Serializable stand-in; realObject() rebuilds the OurLineBorder.
//  
class MyLineBorder implements ProxyObject, Serializable {

	/**
	 * Fixed stream identifier that keeps previously saved streams readable.
	 */
	static final long serialVersionUID = 514740078156017428L;
	public int myThickness; 
    public Color myColor;
    public String initialization;

    public MyLineBorder(Color color, int thickness, String init) {
	myThickness = thickness; 
	myColor = color;
	initialization = init;
    }
    private void readObject(ObjectInputStream stream)
	throws IOException, ClassNotFoundException
    {
	stream.defaultReadObject();
	// The source string is renamed only when doPackageRenaming() reports true.
	if (RenamePackages.doPackageRenaming()) {
	  initialization = RenamePackages.renamePackage(initialization);
	}
    } 
    public Object realObject() {
	return new OurLineBorder(myColor, myThickness, initialization);
    }
}
