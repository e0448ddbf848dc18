/*
 * Serializable proxy for a matte border holding insets, an icon, a colour and the recreating
 * source string. It has no constructor taking values, so its fields come from deserialization,
 * after which the string may be package-renamed. realObject then builds the border through the
 * javax.swing or com.sun.java.swing MatteBorderEditor.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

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

class MyMatteBorder implements ProxyObject, Serializable {

	static final long serialVersionUID = 1667973282776109528L;
	public Insets myInsets;
    /**
     * Held as Object so one field can carry either package's Icon; realObject casts it to the type
     * its branch needs, and a mismatched value throws ClassCastException.
     */
    public Object myIcon;
    public Color myColor;
    public String initialization;
    
    //--------------------------------------------------------------------------------------------
    private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
             inputStream.defaultReadObject();
             if (RenamePackages.doPackageRenaming())
                     // rename the package name
                     initialization = RenamePackages.renamePackage(initialization);
    }
    

    //--------------------------------------------------------------------------------------------
    public Object realObject() {
    	
    	// The insets are split into top, left, bottom and right arguments, so myInsets must not be
    	// null.
    	if (AppRepository.javaxSwing())
    		return MatteBorderEditor.ourMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right, (Icon) myIcon, myColor, initialization);
    	else 
    		return com.torvolio.beans.swingeditors.com.sun.java.swing.MatteBorderEditor.ourMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right, (com.sun.java.swing.Icon)myIcon, myColor, initialization);
    }
}
