package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.border.Border;

/**
 * Class which is the proxy object of a titled-border object.
 * 
 * @see OurTitledBorder
 */
class MyTitledBorder implements ProxyObject, Serializable {
   static final long serialVersionUID = 5534716048615118838L;
   public String myTitle;
   public int myJustification;
   public int myPosition;
   public Font myFont;
   public Color myColor;
   public String initialization;

   /**
    * The border argument is accepted but not stored, so it never reaches the written form.
    */
   public MyTitledBorder(Border border,
                       String title, int justification, int position, 
                       Font font, Color color, String initialization) {
      myTitle = title;
      myJustification = justification;
      myPosition = position;
      myFont = font;
      myColor = color;
      this.initialization = initialization;
   }
    
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   /**
    * Passes null as the inner border, so whatever border the original wrapped is not carried over.
    */
   public Object realObject() {
      return new OurTitledBorder(null, myTitle, myJustification, 
                                 myPosition, myFont, myColor, initialization);
   }
}
