/*
 * Serializable proxy that records a soft bevel border's type, four colours and an initialization
 * string, and rebuilds the real border on demand. After deserialization the string may be
 * rewritten by RenamePackages. realObject passes all six stored values to the
 * SoftBevelBorderEditor of whichever Swing package AppRepository reports as active.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.SoftBevelBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MySoftBevelBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = 5535641940398465849L;
	public Color myOuterHighlight,myInnerHighlight,myOuterShadow,myInnerShadow;
	public int myType;
	public String initialization;
	
	public MySoftBevelBorder(int type, Color outerHighlight, Color innerHighlight, Color outerShadow, Color innerShadow, String initial){
		myType = type;
		
		myOuterHighlight = outerHighlight;
		myInnerHighlight = innerHighlight;
		myOuterShadow = outerShadow;
		myInnerShadow = innerShadow;
		
		initialization = initial;
  	}
	/**
	 * The default read comes first because the rename step reads the restored initialization.
	 * Renaming runs only when RenamePackages.doPackageRenaming() returns true.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	/**
	 * Both branches pass type, outer highlight, inner highlight, outer shadow, inner shadow,
	 * initialization in that order.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return SoftBevelBorderEditor.ourSoftBevelBorder(myType,myOuterHighlight,myInnerHighlight,
				myOuterShadow,myInnerShadow,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.SoftBevelBorderEditor.
				ourSoftBevelBorder(myType,myOuterHighlight,myInnerHighlight,myOuterShadow,
				myInnerShadow,initialization);
	}
}
