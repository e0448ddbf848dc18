package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Class which is the proxy object of a soft-bevel-border object.
 * 
 * @see OurSoftBevelBorder
 */
class MySoftBevelBorder implements ProxyObject, Serializable {
   static final long serialVersionUID = 8156088141674230247L;
   public int myType;
   public Color myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow;
   public String initialization;

   public MySoftBevelBorder(int type, Color outerHighlight, Color innerHighlight,
                            Color outerShadow, Color innerShadow, String initialization) {
      myType = type;
      myOuterHighlight = outerHighlight;
      myInnerHighlight = innerHighlight;
      myOuterShadow = outerShadow;
      myInnerShadow = innerShadow;
      this.initialization = initialization;
   }
    
   /**
    * Fields must be restored before the rename step, which alters only the initialization string.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   /**
    * Each call makes a new border, passing outer highlight, inner highlight, outer shadow and
    * inner shadow in the order they were stored.
    */
   public Object realObject() {
      return new OurSoftBevelBorder(myType, myOuterHighlight, myInnerHighlight, 
                                    myOuterShadow, myInnerShadow, initialization);
   }
}
