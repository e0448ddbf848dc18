package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.Icon;

/**
 * Class which is the proxy object of a matte-border object.
 * 
 * @see OurMatteBorder
 */
class MyMatteBorder implements ProxyObject, Serializable {
   static final long serialVersionUID = 6813357220238340365L;
   public Insets myInsets;
   public Icon myIcon;  // mutually exclusive icon and color
   public Color myColor;
   public String initialization;

   /**
    * Icon form: the colour is set to null, which realObject later reads as the signal to use the
    * icon.
    */
   public MyMatteBorder(int top, int left, int bottom, int right, 
                        Icon tileIcon, String initialization) {
      myInsets = new Insets(top, left, bottom, right);
      myIcon = tileIcon;
      myColor = null;
      this.initialization = initialization;
   }

   /**
    * Colour form: the icon is cleared. Insets are built in top, left, bottom, right order, so
    * arguments 1, 2, 3, 4 come back as myInsets.top=1, left=2, bottom=3, right=4.
    */
   public MyMatteBorder(int top, int left, int bottom, int right, 
                        Color matteColor, String initialization) {
      myInsets = new Insets(top, left, bottom, right);
      myIcon = null;
      myColor = matteColor;
      this.initialization = initialization;
   }
    
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   public Object realObject() {
      // A non-null colour selects the colour constructor; otherwise the icon constructor runs,
      // including when both the colour and the icon are null.
      if (myColor==null)
         return new OurMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right,
                                    myIcon, initialization);
      else
         return new OurMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, myInsets.right,
                                    myColor, initialization);
   }
}
