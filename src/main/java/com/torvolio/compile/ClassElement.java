/*
 * Names a class through its own class-info pool entry, which is created in the shared pool at
 * construction. It serializes as the two-byte pool index of that entry.
 */
package com.torvolio.compile;

public class ClassElement extends ClassFileElement {

  private ClassInfoPoolEntry classInfo;

  public ClassElement(ConstantPool pool) {
    super(pool);
    classInfo = new ClassInfoPoolEntry(getConstantPool());
  }

  public void setClassName(String value) {
    getClassInfo().setName(value);
  }

  public String getClassName() {
    return(getClassInfo().getName());
  }

  public ClassInfoPoolEntry getClassInfo() {
    return classInfo;
  }

  public byte[] getBytes() {
    return(bytesForConstantIndex(getClassInfo()));
  }

}
