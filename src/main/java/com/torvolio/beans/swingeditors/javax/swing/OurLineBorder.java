package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Customized version of the swing line-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MyLineBorder
 */
class OurLineBorder extends LineBorder implements BorderEditorInterface,
                                                   ProvidesProxy {
   /**
    * Equals MyLineBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = 514740078156017428L;
   public int myThickness; // in pixels
   public Color myColor;
   public String initialization;

   /**
    * Color and thickness are also kept here so the proxy can rebuild the border.
    */
   public OurLineBorder(Color color, int thickness, String initialization) {
      super(color, thickness); 
      myThickness = thickness;
      myColor = color;
      this.initialization = initialization;
   }

   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "LineBorder"; }
   /**
    * Used when saving, so only color, thickness and the initialization string are stored.
    */
   public Object proxyObject() {
      return new MyLineBorder(myColor, myThickness, initialization);
   }
}
