/*
 * Serializable proxy for a line border keeping its colour, thickness and recreating source string.
 * The string may be package-renamed on reading, and realObject builds the border via the
 * javax.swing or com.sun.java.swing LineBorderEditor chosen by AppRepository.javaxSwing.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.LineBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyLineBorder implements ProxyObject, Serializable {
        
	static final long serialVersionUID = -6450822247794630870L;
	public int myThickness; 
        public Color myColor;
        public String initialization;
    
        //-----
        public MyLineBorder( Color color, int thickness, String initialization ) {
        		// The constructor takes colour before thickness, the same order ourLineBorder
        		// receives them in realObject.
        		this.myThickness = thickness;
                this.myColor = color;
                this.initialization = initialization;
        }
  
       //--------------------------------------------------------------------------------------------
         private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
                    inputStream.defaultReadObject();
                    // The rename runs after defaultReadObject so it sees the stored string.
                    if (RenamePackages.doPackageRenaming())
                            // rename the package name
                            initialization = RenamePackages.renamePackage(initialization);
               }
         

        //--------------------------------------------------------------------------------------------
         public Object realObject() {
                  
			    	// Both branches pass colour, thickness and string unchanged.
			    	if (AppRepository.javaxSwing())
			        	return LineBorderEditor.ourLineBorder (myColor, myThickness, initialization);
			        else 
			        	return com.torvolio.beans.swingeditors.com.sun.java.swing.LineBorderEditor.ourLineBorder (myColor, myThickness, initialization);
        }
 
}
