/*
 * Serializable proxy holding an empty border's insets plus an initialization string. After
 * deserialization the string may be package-renamed, and realObject asks the EmptyBorderEditor of
 * the active Swing package to build the border from both values.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.EmptyBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyEmptyBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = -448194309319176605L;
	public Insets myInsets;
	public String initialization;
	
	public MyEmptyBorder(Insets insets, String initial){
		myInsets=insets;
		initialization = initial;
	}
	/**
	 * Fields are restored by the default mechanism before the rename step reads initialization; no
	 * renaming happens unless RenamePackages.doPackageRenaming() is true.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	/**
	 * The javax.swing editor is used when AppRepository.javaxSwing() is true, and the
	 * com.sun.java.swing editor otherwise.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return EmptyBorderEditor.ourEmptyBorder(myInsets,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.EmptyBorderEditor.ourEmptyBorder(myInsets,initialization);
	}
}
