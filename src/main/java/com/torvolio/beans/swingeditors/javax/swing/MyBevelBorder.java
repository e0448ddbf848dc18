package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProxyObject;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Class which is the proxy object of a bevel-border object.
 * 
 * @see OurBevelBorder
 */
class MyBevelBorder implements ProxyObject, Serializable {
   static final long serialVersionUID = 5967343100140771761L;
   private int myType;
   private Color myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow;
   private String initialization;

   public MyBevelBorder(int type, Color outerHighlight, Color innerHighlight,
                        Color outerShadow, Color innerShadow,
                        String initialization) {
      myType = type;
      myOuterHighlight = outerHighlight;
      myInnerHighlight = innerHighlight;
      myOuterShadow = outerShadow;
      myInnerShadow = innerShadow;
      this.initialization = initialization;
   }
    
   /**
    * Restores the fields first, so the renaming below sees the stored initialization string; only
    * that string may be rewritten, while the type and colours come back unchanged.
    */
   private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
      ois.defaultReadObject();
      // we might need to rename package
      if (RenamePackages.doPackageRenaming()) 
         initialization = RenamePackages.renamePackage(initialization);
   }
    
   /**
    * Each call builds a new border from the stored values, in the same argument order the
    * constructor took them.
    */
   public Object realObject() {
      return new OurBevelBorder(myType, myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow, initialization);
   }
}
