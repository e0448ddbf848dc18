/*
 * Serializable proxy that keeps only an image filename; realObject builds a new OurImageIcon from
 * it on each call.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.torvolio.util.ProxyObject;

import java.io.Serializable;

class FileIcon implements ProxyObject, Serializable
{
   final static long serialVersionUID = 3592203942904781070L;   
   
   public String  filename;
   
   public FileIcon(String s)
   {
      filename = s;
   }

   public Object realObject()
   {
      return new OurImageIcon(filename);
   }
}
