package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Class which is the proxy object of a etched-border object.
 * 
 * @see OurEtchedBorder
 */
class MyEtchedBorder implements ProxyObject, Serializable {
   static final long serialVersionUID = 5424702707211647666L;
   public int myType;
   public Color myHighlight, myShadow;
   public String initialization;

   public MyEtchedBorder(int type, Color highlight, Color shadow,
                         String initialization) {
      myType = type;
      myHighlight = highlight;
      myShadow = shadow;
      this.initialization = initialization;
   }
    
   /**
    * Fields are restored before the optional rename, which touches only the initialization string.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   /**
    * Builds a new border on each call, passing type, highlight and shadow in the order the
    * constructor received them.
    */
   public Object realObject() {
      return new OurEtchedBorder(myType, myHighlight, myShadow, initialization);
   }
}
