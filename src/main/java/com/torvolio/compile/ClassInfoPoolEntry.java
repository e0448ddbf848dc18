/*
 * A class-info pool entry that owns a separate UTF8 entry for the class name. It serializes as its
 * tag plus that entry's pool index.
 */
package com.torvolio.compile;

public class ClassInfoPoolEntry extends ConstantPoolEntry {

  public ClassInfoPoolEntry(ConstantPool pool) {
    super(pool);
    // This runs after super has added this entry to the pool, so the name entry comes right after
    // the class entry.
    name = new UTF8PoolEntry(getConstantPool());
  }

  private UTF8PoolEntry name;

  public byte getTag() {
    return(CLASS_INFO_POOL_TAG);
  }

  public String getName() {
    return(getNameEntry().getData());
  }

  public void setName(String name) {
    // Dots become slashes, so java.lang.Object is stored as java/lang/Object.
    getNameEntry().setData(name.replace('.', '/'));
  }

  protected UTF8PoolEntry getNameEntry() {
    return name;
  }

  public byte[] getEntryBytes() {
    return(bytesForConstantIndex(getNameEntry()));
  }

}
