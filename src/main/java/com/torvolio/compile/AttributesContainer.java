/*
 * Collects attribute elements in the order they are added and serializes them as a two-byte count
 * followed by each attribute's bytes.
 */
package com.torvolio.compile;

import java.util.Vector;

public class AttributesContainer extends CompoundClassFileElement {

  private Vector attributes;

  public AttributesContainer(ConstantPool pool) {
    super(pool);
    attributes = new Vector();
  }

  public void addAttribute(AttributeInfo attr) {
    attributes.addElement(attr);
  }

  public byte[] getBytes() {
    return(getChildrenAsTable(attributes));
  }

}
