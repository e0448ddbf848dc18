package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Class which is the proxy object of a line-border object.
 * 
 * @see OurLineBorder
 */
class MyLineBorder implements ProxyObject, Serializable  {
   static final long serialVersionUID = 514740078156017428L;
   public int myThickness; // in pixels
   public Color myColor;
   public String initialization;

   /**
    * Takes colour before thickness, the same order that OurLineBorder's constructor and realObject
    * use.
    */
   public MyLineBorder(Color color, int thickness, String initialization) {
      myThickness = thickness;
      myColor = color;
      this.initialization = initialization;
   }
    
   /**
    * Default reading fills the fields first; only the initialization string may then be renamed.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   public Object realObject() {
      return new OurLineBorder(myColor, myThickness, initialization);
   }
}
