/*
 * Each constant pool entry registers itself with its pool when constructed and serializes as a
 * one-byte tag followed by bytes supplied by the subclass.
 */
package com.torvolio.compile;

/**
* A class file element which is stored in the constant pool.
*/

public abstract class ConstantPoolEntry extends ClassFileElement {
  //Constant tags
  public static final byte UTF8_POOL_TAG = 1;
  public static final byte INTEGER_POOL_TAG = 3;
  public static final byte FLOAT_POOL_TAG = 4;
  public static final byte LONG_POOL_TAG = 5;
  public static final byte DOUBLE_POOL_TAG = 6;
  public static final byte CLASS_INFO_POOL_TAG = 7;
  public static final byte STRING_POOL_TAG = 8;
  public static final byte FIELD_REF_POOL_TAG = 9;
  public static final byte METHOD_REF_POOL_TAG = 10;
  public static final byte INTERFACE_METHOD_POOL_TAG = 11;
  public static final byte NAME_AND_TYPE_POOL_TAG = 12;

  public ConstantPoolEntry(ConstantPool pool) {
    // Registration happens here, so pool order is construction order. The pool must not be null,
    // because addEntry is called on the argument directly rather than through getConstantPool.
    super(pool);
    //We have to add this to the pool.
    pool.addEntry(this);
  }

  public abstract byte getTag();

  public abstract byte[] getEntryBytes();

  public byte[] getBytes() {
    byte[] data = getEntryBytes();
    byte[] retval = new byte[1 + data.length];
    // The data is copied from offset 1, leaving byte 0 for the tag. For example, a class-info
    // entry whose name is at index 2 becomes 07 00 02.
    System.arraycopy(data, 0, retval, 1, data.length);
    retval[0] = getTag();
    return(retval);
  }
}
