/*
 * Base for elements that hold a list of child elements and serialize it as a counted table.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class CompoundClassFileElement extends ClassFileElement {

  public CompoundClassFileElement(ConstantPool pool) {
    super(pool);
  }

  public byte[] getChildrenAsTable(Vector children) {
    return getChildrenAsTable(children, 0);
  }

  /**
   * Writes a two-byte count of children plus correction, then each child's bytes in vector order.
   * For example, 3 entries with correction 1 give a count of 4. An IOException prints the stack
   * trace and returns an empty array.
   */
  public byte[] getChildrenAsTable(Vector children, int correction) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      ClassFileElement element;
      dos.writeShort(children.size() + correction);
      for (Enumeration e = children.elements(); e.hasMoreElements();) {
        element = (ClassFileElement)e.nextElement();
        dos.write(element.getBytes());
      }
      dos.flush();
      dos.close();
      baos.close();
      return(baos.toByteArray());
    } catch(IOException ioe) {
      ioe.printStackTrace();
      return(new byte[0]);
    }
  }

}
