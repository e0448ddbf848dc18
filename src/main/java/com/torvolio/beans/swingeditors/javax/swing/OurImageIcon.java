package com.torvolio.beans.swingeditors.javax.swing;

import com.torvolio.util.ProvidesProxy;

import javax.swing.ImageIcon;

/**
 * Image icon loaded from a file which remembers its file name,
 * so that it can be stored through a <code>FileIcon</code> proxy.
 * 
 * @see FileIcon
 */
class OurImageIcon extends ImageIcon implements ProvidesProxy {
   /**
    * Saving goes through a FileIcon proxy, which holds only the file name.
    */
   static final long serialVersionUID = 3592203942904781070L;
   public String filename;

   /**
    * The image is loaded from filename, and the name is kept for proxyObject.
    */
   public OurImageIcon(String filename) {
      super(filename);
      this.filename = filename;
   }

   /**
    * Only the file name is passed on, not the image data.
    */
   public Object proxyObject() {
      return new FileIcon(filename);
   }
}
