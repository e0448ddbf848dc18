/*
 * Serializable proxy for an etched border that keeps its type, highlight and shadow colours, and
 * an initialization string. After deserialization the string may be package-renamed. realObject
 * passes the stored values to the EtchedBorderEditor of the Swing package that AppRepository
 * reports as active.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.EtchedBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyEtchedBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = 300885744146853145L;
	public Color myShadow,myHighlight;
	public int myType;
	public String initialization;
	
	/**
	 * Parameter order is type, highlight, shadow, which is the same order realObject uses when
	 * calling the editor.
	 */
	public MyEtchedBorder(int type, Color highlight, Color shadow, String initial){
		myType = type;
		myHighlight = highlight;
		myShadow = shadow;
		
		initialization = initial;
  	}
	/**
	 * Default field restore runs first so that initialization exists before RenamePackages may
	 * rewrite it.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	/**
	 * Chooses the javax.swing editor when AppRepository.javaxSwing() is true, otherwise the
	 * com.sun.java.swing one.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return EtchedBorderEditor.ourEtchedBorder(myType,myHighlight,myShadow,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.EtchedBorderEditor.
				ourEtchedBorder(myType,myHighlight,myShadow,initialization);
	}
}
