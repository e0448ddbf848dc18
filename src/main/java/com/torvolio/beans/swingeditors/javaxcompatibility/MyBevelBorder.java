/*
 * Serializable proxy that records a bevel border's type, four colours and an initialization
 * string, and rebuilds the real border on demand. After deserialization the string may be
 * rewritten by RenamePackages. realObject then hands all six stored values to the
 * BevelBorderEditor of whichever Swing package AppRepository reports as active.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.BevelBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyBevelBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = 7117671704437765978L;
	public Color myOuterHighlight,myInnerHighlight,myOuterShadow,myInnerShadow;
	public int myType;
	public String initialization;
	
	public MyBevelBorder(int type, Color outerHighlight, Color innerHighlight, Color outerShadow, Color innerShadow, String initial){
		myType = type;

		myOuterHighlight = outerHighlight;
		myInnerHighlight = innerHighlight;
		myOuterShadow = outerShadow;
		myInnerShadow= innerShadow;
		
		initialization = initial;
  	}
	/**
	 * The default read must come first, because the rename step reads the restored initialization
	 * field. Renaming happens only when RenamePackages.doPackageRenaming() is true.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	
	/**
	 * The argument order is type, outer highlight, inner highlight, outer shadow, inner shadow,
	 * initialization, in both branches.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return BevelBorderEditor.ourBevelBorder(myType,myOuterHighlight,myInnerHighlight,myOuterShadow,myInnerShadow,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.BevelBorderEditor.
				ourBevelBorder(myType,myOuterHighlight,myInnerHighlight,myOuterShadow,myInnerShadow,initialization);
	}
}
