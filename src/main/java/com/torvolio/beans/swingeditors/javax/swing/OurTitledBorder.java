package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Customized version of the swing titled-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MyTitledBorder
 */
class OurTitledBorder extends TitledBorder implements BorderEditorInterface,	
                                                      ProvidesProxy {
   /**
    * Equals MyTitledBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = 5534716048615118838L;
   public String myTitle;
   public int myJustification;
   public int myPosition;
   public Font myFont;
   public Color myColor;
   public String initialization;

   /**
    * The border goes to TitledBorder but is not kept here, so it is not saved.
    */
   public OurTitledBorder(Border border,
                          String title, int justification, int position, 
                          Font font, Color color, String initialization) {
      super(border, title, justification, position, font, color); 
      myTitle = title;
      myJustification = justification;
      myPosition = position;
      myFont = font;
      myColor = color;
      this.initialization = initialization;
   }

   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "TitledBorder"; }
   /**
    * Null is passed as the border, so a reloaded border has no inner border.
    */
   public Object proxyObject() {
      return new MyTitledBorder(null, myTitle, myJustification, 
                                myPosition, myFont, myColor, initialization);
   }
}
