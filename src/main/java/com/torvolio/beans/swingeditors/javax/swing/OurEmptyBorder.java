package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * Customized version of the swing empty-border that implements
 * interface BorderEditorInterface.
 * This class is using the proxy object scheme to store the java border-object
 * and restore the border object when it is loaded. 
 * Note that we also have to provide the java-initialization-string.
 * 
 * @see MyEmptyBorder
 */
class OurEmptyBorder extends EmptyBorder implements BorderEditorInterface,
                                                    ProvidesProxy {
   /**
    * Equals MyEmptyBorder's value; the proxy is what gets written out.
    */
   static final long serialVersionUID = -7058971439642246158L;
   public Insets myInsets;
   public String initialization;
    
   /**
    * The Insets reference is kept as given, so the proxy and the real border share it.
    */
   public OurEmptyBorder(Insets insets, String initialization) {
      super(insets); 
      myInsets = insets;
      this.initialization = initialization;
   }

   public String getJavaInitializationString() { return initialization; }
   public String getBorderClassName() { return "EmptyBorder"; }
   /**
    * Used when saving, so only the insets and initialization string are stored.
    */
   public Object proxyObject() {
      return new MyEmptyBorder(myInsets, initialization);
   }
}
