package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.MatteBorder;

/**
 * Customized version of the swing matte-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MyMatteBorder
 */
class OurMatteBorder extends MatteBorder implements BorderEditorInterface,
                                                    ProvidesProxy {
   /**
    * Equals MyMatteBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = 6813357220238340365L;
   public Insets myInsets; // in pixels
   public Icon myIcon;  // mutually exclusive icon and color
   public Color myColor;
   public String initialization;

   /**
    * Icon form: myColor is null, which proxyObject uses to pick the icon proxy constructor.
    */
   public OurMatteBorder(int top, int left, int bottom, int right, 
                         Icon tileIcon, String initialization) {
      super(top, left, bottom, right, tileIcon); 
      myInsets = new Insets(top, left, bottom, right);
      myIcon = tileIcon;
      myColor = null;
      this.initialization = initialization;
   }

   /**
    * Color form: myIcon is null. A null matteColor leaves both null and the border is saved in
    * icon form.
    */
   public OurMatteBorder(int top, int left, int bottom, int right, 
                         Color matteColor, String initialization) {
      super(top, left, bottom, right, matteColor); 
      myInsets = new Insets(top, left, bottom, right);
      myIcon = null;
      myColor = matteColor;
      this.initialization = initialization;
   }

   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "MatteBorder"; }
   /**
    * A null myColor picks the icon proxy; otherwise the color proxy. The same rule rebuilds the
    * border on load.
    */
   public Object proxyObject() {
      if (myColor==null)
         return new MyMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, 
                                  myInsets.right, myIcon, initialization);
      else
         return new MyMatteBorder(myInsets.top, myInsets.left, myInsets.bottom, 
                                  myInsets.right, myColor, initialization);
   }
}
