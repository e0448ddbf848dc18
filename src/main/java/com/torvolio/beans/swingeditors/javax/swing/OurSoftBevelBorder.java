package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Color;

import javax.swing.border.SoftBevelBorder;

/**
 * Customized version of the swing soft-bevel-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MySoftBevelBorder
 */
class OurSoftBevelBorder extends SoftBevelBorder implements BorderEditorInterface,
                                                            ProvidesProxy {
   /**
    * Equals MySoftBevelBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = 8156088141674230247L;
   public int myType;
   public Color myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow;
   public String initialization;

   /**
    * Each argument goes to SoftBevelBorder and is also kept so proxyObject can copy it.
    */
   public OurSoftBevelBorder(int type, Color outerHighlight, Color innerHighlight,
                             Color outerShadow, Color innerShadow, String initialization) {
      super(type, outerHighlight, innerHighlight, outerShadow, innerShadow); 
      myType = type;
      myOuterHighlight = outerHighlight;
      myInnerHighlight = innerHighlight;
      myOuterShadow = outerShadow;
      myInnerShadow = innerShadow;
      this.initialization = initialization;
   }

   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "SoftBevelBorder"; }
   /**
    * Used when saving, so only type, the four colors and the initialization string are stored.
    */
   public Object proxyObject() {
      return new MySoftBevelBorder(myType, myOuterHighlight, myInnerHighlight, 
                                   myOuterShadow, myInnerShadow, initialization);
   }
}
