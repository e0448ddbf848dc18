/*
 * Serializable proxy keeping a line border's colour, thickness and initialization string. After
 * deserialization the string may be package-renamed. realObject rebuilds the border through the
 * LineBorderEditor of the Swing package that AppRepository reports as active.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.LineBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyLineBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = 7815922757474414389L;
	public Color myColor;
	public int myThickness;
	public String initialization;
	
	/**
	 * Takes the colour before the thickness, and realObject forwards them to the editor in that
	 * same order.
	 */
	public MyLineBorder(Color color, int thickness, String initial){
		myThickness=thickness;
		myColor=color;
		
		initialization = initial;
  	}
	/**
	 * Restores the fields by default first; initialization is rewritten only when
	 * RenamePackages.doPackageRenaming() is true.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	/**
	 * The javax.swing editor is chosen when AppRepository.javaxSwing() is true, and the
	 * com.sun.java.swing editor otherwise.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return LineBorderEditor.ourLineBorder(myColor,myThickness,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.
				LineBorderEditor.ourLineBorder(myColor,myThickness,initialization);
	}
}
