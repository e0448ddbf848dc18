/*
 * Serializable proxy for a matte border whose colour, insets, icon and initialization string are
 * set directly through its public fields, since it has no constructor of its own. After
 * deserialization the string may be package-renamed. realObject rebuilds the border through the
 * active Swing package's MatteBorderEditor.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.MatteBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.Icon;

class MyMatteBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = -3592446877571218440L;
	public Color myColor;
	public Insets myInsets;
	/**
	 * Typed as Object so that it can hold either a javax.swing.Icon or a com.sun.java.swing.Icon;
	 * realObject casts it to whichever type the chosen branch needs.
	 */
	public Object myIcon;
	public String initialization;
	
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	/**
	 * The insets are unpacked as top, left, bottom, right. myInsets must be set, or reading its
	 * fields throws a NullPointerException; a null myIcon casts without error.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return MatteBorderEditor.ourMatteBorder(myInsets.top,myInsets.left,myInsets.bottom,
				myInsets.right,(Icon)myIcon,myColor,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.
				MatteBorderEditor.ourMatteBorder(myInsets.top,myInsets.left,myInsets.bottom,
				myInsets.right,(com.sun.java.swing.Icon)myIcon,myColor,initialization);
	}
}
