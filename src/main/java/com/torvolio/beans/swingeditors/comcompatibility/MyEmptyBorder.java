/*
 * Serializable proxy for an empty border holding its insets and recreating source string. On
 * reading, the string may be package-renamed, and realObject builds the border through the
 * javax.swing or com.sun.java.swing EmptyBorderEditor as AppRepository.javaxSwing selects.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.EmptyBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyEmptyBorder implements ProxyObject, Serializable {
	
	static final long serialVersionUID = -8482701588952644857L;
	public Insets myInsets;
    public String initialization;

    //-----
    public MyEmptyBorder( Insets insets, String initialization ) {
         this.myInsets = insets;
         this.initialization = initialization;
    }

   //--------------------------------------------------------------------------------------------
     private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
                // Fields are restored first so the rename sees the stored initialization string.
                inputStream.defaultReadObject();
                if (RenamePackages.doPackageRenaming())
                        // rename the package name
                        initialization = RenamePackages.renamePackage(initialization);
           }
     

   //--------------------------------------------------------------------------------------------
     public Object realObject() {
                                       
				// Both branches receive the same insets and string; only the editor package
				// differs.
				if (AppRepository.javaxSwing())
					return EmptyBorderEditor.ourEmptyBorder (myInsets, initialization);
				else 
					return com.torvolio.beans.swingeditors.com.sun.java.swing.EmptyBorderEditor.ourEmptyBorder (myInsets, initialization);
       }

}
