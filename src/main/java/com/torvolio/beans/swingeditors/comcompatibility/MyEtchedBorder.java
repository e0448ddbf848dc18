/*
 * Serializable proxy for an etched border holding its type, highlight and shadow colours and
 * recreating source string. Reading an instance may rewrite package names in that string through
 * RenamePackages. realObject builds the border with the javax.swing or com.sun.java.swing
 * EtchedBorderEditor, as AppRepository.javaxSwing decides.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.EtchedBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyEtchedBorder implements ProxyObject, Serializable {
        
	   /**
	    * Fixed so that stored instances keep deserializing while the field layout stays
	    * compatible.
	    */
	   static final long serialVersionUID = 8144147452351656332L;
       public int myType;
       public Color myHighlight;
       public Color myShadow;
       public String initialization;
   
       //----- 
       public MyEtchedBorder(int type, Color highlight, Color shadow, String initialization) {
                 this.myType = type;
                 this.myHighlight = highlight;
                 this.myShadow = shadow;
                 this.initialization = initialization;
       }

      //--------------------------------------------------------------------------------------------
        private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
                   inputStream.defaultReadObject();
                   // Renaming happens only when RenamePackages asks for it, and only after
                   // defaultReadObject has restored the string.
                   if (RenamePackages.doPackageRenaming())
                           // rename the package name
                           initialization = RenamePackages.renamePackage(initialization);
              }
        

      //--------------------------------------------------------------------------------------------
        public Object realObject() {
             
		  	// Checked on each call, so the choice follows the current setting rather than the one
		  	// at read time.
		  	if (AppRepository.javaxSwing())
				return EtchedBorderEditor.ourEtchedBorder (myType, myHighlight, myShadow, initialization);
			else 
				return com.torvolio.beans.swingeditors.com.sun.java.swing.EtchedBorderEditor.ourEtchedBorder (myType, myHighlight, myShadow, initialization);
          }

}
