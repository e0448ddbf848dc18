package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Insets;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Class which is the proxy object of a empty-border object.
 * 
 * @see OurEmptyBorder
 */
class MyEmptyBorder implements ProxyObject, Serializable {
   static final long serialVersionUID = -7058971439642246158L;
   public Insets myInsets;
   public String initialization;

   public MyEmptyBorder(Insets insets, String initialization) {
      myInsets = insets;
      this.initialization = initialization;
   }
    
   /**
    * defaultReadObject must run first so that initialization holds the stored string before it may
    * be renamed.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   /**
    * Returns a new border on each call, built from the stored insets and initialization string.
    */
   public Object realObject() {
      return new OurEmptyBorder(myInsets, initialization);
   }
}
