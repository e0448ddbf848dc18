package com.torvolio.compile;

import java.util.Vector;

public class ConstantPool extends CompoundClassFileElement {

  private Vector entries;

  public ConstantPool() {
    super(null);
    entries = new Vector();
  }

  public void addEntry(ConstantPoolEntry entry) {
    entries.addElement(entry);
  }

  public int indexOf(ConstantPoolEntry entry) {
    //We add one because of 1 offsetting constant pool thing.
    //This is about the only spot where this information gets kept apart from
    //the includes.
    //Just before getting the table, you need to insert a new 0th element
    //at size + 1 rather really size.
    return(entries.indexOf(entry) + 1);
  }

  public byte[] getBytes() {
    // The count written is the number of entries plus 1, matching indexes that start at 1.
    return getChildrenAsTable(entries, 1);
  }

}
