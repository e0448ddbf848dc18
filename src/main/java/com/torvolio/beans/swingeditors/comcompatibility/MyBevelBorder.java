/*
 * Serializable proxy for a bevel border that keeps its type, four colours and the Java source
 * string that recreates it. After deserialization RenamePackages may rewrite package names in that
 * string. realObject builds the real border through the javax.swing or com.sun.java.swing
 * BevelBorderEditor, chosen by AppRepository.javaxSwing.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.BevelBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyBevelBorder implements ProxyObject, Serializable {
	
	/**
	 * A fixed serialVersionUID keeps already-serialized instances readable as long as the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = -2757353425990083509L;
    public int myType;
    public Color myOuterHighlight;
    public Color myInnerHighlight;
    public Color myOuterShadow;
    public  Color myInnerShadow;
    public String initialization;

    //-----
    public MyBevelBorder( int type, Color outerHighlight, Color innerHighlight, Color outerShadow, Color innerShadow, String initialization ) {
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
                // renamed; only the string is rewritten, never the colours.
                inputStream.defaultReadObject();
                if (RenamePackages.doPackageRenaming())
                        // rename the package name
                        initialization = RenamePackages.renamePackage(initialization);
           }
     

   //--------------------------------------------------------------------------------------------
     public Object realObject() {
                                         
				// The package family is chosen on every call, not when the object was read.
				if (AppRepository.javaxSwing())
					return BevelBorderEditor.ourBevelBorder (myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
				else 
					return com.torvolio.beans.swingeditors.com.sun.java.swing.BevelBorderEditor.ourBevelBorder (myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);

       }

}
