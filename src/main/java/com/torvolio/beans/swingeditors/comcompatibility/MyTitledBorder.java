/*
 * Serializable proxy for a titled border keeping title, justification, position, font, colour and
 * the recreating source string, but not the border it decorates. On reading, RenamePackages may
 * rewrite package names in the string. realObject rebuilds the border through the javax.swing or
 * com.sun.java.swing TitledBorderEditor.ourTitledBorder as AppRepository.javaxSwing selects.
 */
package com.torvolio.beans.swingeditors.comcompatibility;

import com.torvolio.app.AppRepository;
import com.torvolio.beans.swingeditors.javax.swing.TitledBorderEditor;
import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class MyTitledBorder implements ProxyObject, Serializable {

	
	static final long serialVersionUID = -5529645077681297830L;
	public String myTitle;
    public int myJustification;
    public int myPosition;
    public Font myFont;
    public Color myColor;
    public String initialization;
                                        
   //------------------------------------------------------------------------------
    public MyTitledBorder(Object border, String title, int justification, int position, Font font, Color color, String initialization  ) {
              // The border argument is accepted but not stored, so it does not survive
              // serialization.
              super ( );
              this.myTitle = title;
              this.myJustification = justification;
              this.myPosition = position;
              this.myFont = font;
              this.myColor = color;
              this.initialization = initialization;
    }
 

	//--------------------------------------------------------------------------------------------
     private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
                inputStream.defaultReadObject();
                // Runs after defaultReadObject so the restored string is the one renamed.
                if (RenamePackages.doPackageRenaming())
                        // rename the package name
                        initialization = RenamePackages.renamePackage(initialization);
           }
     

     //--------------------------------------------------------------------------------------------
     public Object realObject() {
    	                                     
             // Both branches pass null as the decorated border, so the rebuilt border wraps none;
             // the other values go through unchanged.
             if (AppRepository.javaxSwing ()) {
            	    // ignore the border being decorated
	        		return TitledBorderEditor.ourTitledBorder (null, myTitle, myJustification, myPosition, myFont, myColor, initialization);
	         } else {
	        	    // ignore the border being decorated
	            	return com.torvolio.beans.swingeditors.com.sun.java.swing.TitledBorderEditor.ourTitledBorder (null, myTitle, myJustification, myPosition, myFont, myColor, initialization);
	         }
     }
}
