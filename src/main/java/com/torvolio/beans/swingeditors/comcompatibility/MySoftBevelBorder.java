/*
 * Serializable proxy for a soft bevel border that keeps its type, four colours and the Java source
 * string that recreates it. After deserialization RenamePackages may rewrite package names in that
 * string. realObject builds the border through the javax.swing or com.sun.java.swing
 * SoftBevelBorderEditor, chosen by AppRepository.javaxSwing.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.SoftBevelBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MySoftBevelBorder implements ProxyObject, Serializable {
	
	/**
	 * A fixed serialVersionUID keeps already-serialized instances readable while the fields stay
	 * compatible.
	 */
	static final long serialVersionUID = 3439917679147199738L;
    public int myType;
    public Color myOuterHighlight;
    public Color myInnerHighlight;
    public Color myOuterShadow;
    public Color myInnerShadow;
    public String initialization;

    //-----
    public MySoftBevelBorder( int type, Color outerHighlight, Color innerHighlight, Color outerShadow, Color innerShadow, String initialization ) {
         this.myType = type;
         this.myOuterHighlight = outerHighlight;
         this.myInnerHighlight = innerHighlight;
         this.myOuterShadow = outerShadow;
         this.myInnerShadow = innerShadow;
         this.initialization = initialization;
    }

   //--------------------------------------------------------------------------------------------
     private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
                // defaultReadObject must run first so initialization is populated before it is
                // renamed; the colours are never touched.
                inputStream.defaultReadObject();
                if (RenamePackages.doPackageRenaming())
                        // rename the package name
                        initialization = RenamePackages.renamePackage(initialization);
           }
     

   //--------------------------------------------------------------------------------------------
     public Object realObject() {
                                         
				// The package family is decided on each call, so it follows the current setting,
				// not the one at read time.
				if (AppRepository.javaxSwing())
					return SoftBevelBorderEditor.ourSoftBevelBorder (myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
				else 
					return com.torvolio.beans.swingeditors.com.sun.java.swing.SoftBevelBorderEditor.ourSoftBevelBorder (myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
	}
}
