package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/**
 * Customized version of the swing bevel-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MyBevelBorder
 */
class OurBevelBorder extends BevelBorder implements BorderEditorInterface,
                                                    ProvidesProxy {
   /**
    * Equals MyBevelBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = 5967343100140771761L;
   public int myType;
   public Color myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow;
   public String initialization;
    
    
   /**
    * Each argument is passed to BevelBorder and also kept here, so proxyObject can rebuild the
    * same border.
    */
   public OurBevelBorder(int type, Color outerHighlight, Color innerHighlight,
                         Color outerShadow, Color innerShadow,
                         String initialization) {
      super(type, outerHighlight, innerHighlight, outerShadow, innerShadow); 
      myType = type;
      myOuterHighlight = outerHighlight;
      myInnerHighlight = innerHighlight;
      myOuterShadow = outerShadow;
      myInnerShadow = innerShadow;
      this.initialization = initialization;
   }

   /**
    * Returns the string given at construction, or the renamed string after loading through the
    * proxy.
    */
   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "BevelBorder"; }
   /**
    * Used when saving: the proxy holds only plain fields plus the initialization string.
    */
   public Object proxyObject() {
      return new MyBevelBorder(myType, myOuterHighlight, myInnerHighlight, myOuterShadow, 
                               myInnerShadow, initialization);
   }
}
