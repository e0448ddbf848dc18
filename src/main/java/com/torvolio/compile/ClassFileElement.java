/*
 * Base for each piece of a class file. Each piece holds the shared constant pool and produces its
 * bytes through getBytes. It also supplies helpers for type descriptors, for two-byte big-endian
 * integers and for two-byte references to pool indexes.
 */
package com.torvolio.compile;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ClassFileElement {
  private ConstantPool constantPool;

  public ClassFileElement(ConstantPool pool) {
    constantPool = pool;
  }

  public ConstantPool getConstantPool() {
    if (constantPool == null)
      constantPool = new ConstantPool();
    return constantPool;
  }

  public String encodeClass(Class c) {
    String suffix = "";
    for (;c.isArray(); c = c.getComponentType())
      suffix = "[" + suffix;
    if (c.equals(Byte.TYPE))
      return(suffix + "B");
    if (c.equals(Character.TYPE))
      return(suffix + "C");
    if (c.equals(Double.TYPE))
      return(suffix + "D");
    if (c.equals(Float.TYPE))
      return(suffix + "F");
    if (c.equals(Integer.TYPE))
      return(suffix + "I");
    if (c.equals(Long.TYPE))
      return(suffix + "J");
    if (c.equals(Short.TYPE))
      return(suffix + "S");
    if (c.equals(Boolean.TYPE))
      return(suffix + "Z");
    if (c.equals(Void.TYPE))
      return(suffix + "V");
    String raw = c.getName();
    return(suffix + "L" + raw.replace('.' , '/') + ";");
  }

  protected String getMethodDescriptor(Vector argTypes, String returnType) {
    String prefix = "(";
    for (Enumeration e = argTypes.elements();
          e.hasMoreElements();)
      prefix += (String)e.nextElement();
    prefix += ")";
    return(prefix + returnType);
  }

  /**
   * Only the low 16 bits are written, high byte first. For example, 0x1234 gives 0x12 then 0x34,
   * and 70000 gives 0x11 then 0x70.
   */
  public byte[] intToTwoBytes(int value) {
    byte[] retval = new byte[2];
    retval[0] = (byte) ((value & 0xFF00) >> 8);
    retval[1] = (byte) (value & 0x00FF);
    return(retval);
  }

  public byte[] bytesForConstantIndex(ConstantPoolEntry entry) {
    return(intToTwoBytes(getPoolIndex(entry)));
  }

  public int getPoolIndex(ConstantPoolEntry entry) {
    return(getConstantPool().indexOf(entry));
  }

  public abstract byte[] getBytes();

}
