package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Color;

import javax.swing.border.EtchedBorder;

/**
 * Customized version of the swing etched-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MyEtchedBorder
 */
class OurEtchedBorder extends EtchedBorder implements BorderEditorInterface,
                                                       ProvidesProxy {
   /**
    * Equals MyEtchedBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = 5424702707211647666L;
   public int myType;
   public Color myHighlight, myShadow;
   public String initialization;

   /**
    * The arguments are kept here as well as in EtchedBorder so proxyObject can copy them.
    */
   public OurEtchedBorder(int type, Color highlight, Color shadow,
                          String initialization) {
      super(type, highlight, shadow); 
      myType = type;
      myHighlight = highlight;
      myShadow = shadow;
      this.initialization = initialization;
   }

   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "EtchedBorder"; }
   /**
    * Used when saving, so only type, colors and the initialization string are stored.
    */
   public Object proxyObject() {
      return new MyEtchedBorder(myType, myHighlight, myShadow, initialization);
   }
}
