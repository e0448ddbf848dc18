/*
 * Keeps an empty border's insets and Java initialization source in serializable form; realObject()
 * makes a fresh OurEmptyBorder from them.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

//  
//  Serializable stand-in; realObject() rebuilds the OurEmptyBorder.
//  
class MyEmptyBorder implements ProxyObject, Serializable {

	/**
	 * Fixed stream identifier; changing it stops earlier saved streams from deserializing.
	 */
	static final long serialVersionUID = -7058971439642246158L;
	public Insets myInsets;
    public String initialization;

    public MyEmptyBorder(Insets i, String init) {
	myInsets = i;
	initialization = init;
    }
    private void readObject(ObjectInputStream stream)
	throws IOException, ClassNotFoundException
    {
	stream.defaultReadObject();
	// The stored source is rewritten by RenamePackages only when doPackageRenaming() is true.
	if (RenamePackages.doPackageRenaming()) {
	  initialization = RenamePackages.renamePackage(initialization);
	}
    } 
    public Object realObject() {
	return new OurEmptyBorder(myInsets, initialization);
    }
}
