/*
 * Builds the body of a method's Code attribute, whose name is set to Code at construction. The
 * body holds the stack and local limits, the bytecode, an exception table and any nested
 * attributes. getData writes these in that order through a data stream, and any array that is
 * unset is treated as empty.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CodeAttribute extends AttributeInfo {

  /**
   * Both limits start at 1, and callers whose code needs a larger frame must raise them.
   */
  private int maxStack = 1;
  private int maxLocals = 1;
  private byte[] code;
  private ExceptionTable[] exceptions;
  private AttributeInfo[] attributes;

  public CodeAttribute(ConstantPool pool) {
    super(pool);
    setName("Code");
  }

  public void setMaxStack(int value) {
    maxStack = value;
  }

  public int getMaxStack() {
    return maxStack;
  }

  public void setMaxLocals(int value) {
    maxLocals = value;
  }

  public int getMaxLocals() {
    return maxLocals;
  }

  public void setCode(byte[] value) {
    code = value;
  }

  public byte[] getCode() {
    if (code == null)
      code = new byte[0];
    return code;
  }

  public ExceptionTable[] getExceptions() {
    if (exceptions == null)
      exceptions = new ExceptionTable[0];
    return exceptions;
  }

  public AttributeInfo[] getAttributes() {
    if (attributes == null)
      attributes = new AttributeInfo[0];
    return attributes;
  }

  protected byte[] getData() {
    try {
      ByteArrayOutputStream bao = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bao);

      dos.writeShort(maxStack);
      dos.writeShort(maxLocals);
      byte[] bytes = getCode();
      // The code length is a four-byte count, while the two table counts below are two bytes each,
      // so 5 code bytes are written as 00 00 00 05.
      dos.writeInt(bytes.length);
      dos.write(bytes);
      ExceptionTable[] exceptions = getExceptions();
      dos.writeShort(exceptions.length);
      int i;
      for (i = 0; i < exceptions.length; i++)
        dos.write(exceptions[i].getBytes());
      AttributeInfo[] attrs = getAttributes();
      dos.writeShort(attrs.length);
      for (i = 0; i < attrs.length; i++)
        dos.write(attrs[i].getBytes());

      dos.flush();
      dos.close();
      bao.close();

      return bao.toByteArray();
    } catch (IOException e) {
      // An IOException yields an empty body instead of propagating.
      return new byte[0];
    }
  }
}
