/*
 * Serializable proxy for a titled border that keeps the title, justification, position, font,
 * colour and an initialization string. After deserialization the string may be package-renamed.
 * realObject rebuilds the border through the TitledBorderEditor of the Swing package that
 * AppRepository reports as active.
 */
package com.torvolio.beans.swingeditors.javaxcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.TitledBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyTitledBorder implements ProxyObject, Serializable{
	static final long serialVersionUID = -7002914630485188589L;
	public String myTitle;
	public int myJustification;
	public int myPosition;
	public Font myFont;
	public Color myColor;
	public String initialization;
	
	/**
	 * The border argument is not stored; only the title, layout ints, font, colour and
	 * initialization string are kept.
	 */
	public MyTitledBorder(Object border, String title, int justification, int position, Font font, Color color, String initial){
		myTitle = title;
		myJustification = justification;
		myPosition = position;
		myFont = font;
		myColor = color;
		initialization = initial;
  	}
	/**
	 * Restores the fields first; initialization is rewritten only when
	 * RenamePackages.doPackageRenaming() is true.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		
		if(RenamePackages.doPackageRenaming())
			initialization=RenamePackages.renamePackage(initialization); //VisaJ specific
	}
	/**
	 * Both branches pass null where the editor takes a border, followed by the stored title
	 * settings.
	 */
	public Object realObject(){
		if(AppRepository.javaxSwing())
			return TitledBorderEditor.ourTitledBorder(null,myTitle,myJustification,
				myPosition,myFont,myColor,initialization);
		else
			return com.torvolio.beans.swingeditors.com.sun.java.swing.TitledBorderEditor.
				ourTitledBorder(null,myTitle,myJustification,
				myPosition,myFont,myColor,initialization);
	}
}
