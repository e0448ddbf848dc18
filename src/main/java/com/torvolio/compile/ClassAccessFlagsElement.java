/*
 * Holds a class's access flags as one int bitmask, which setBit and bitSet update and test, and
 * serializes it as a two-byte big-endian value. Before writing, getBytes calls makeValid, which
 * clears final when abstract is also set and turns abstract on for an interface.
 */
package com.torvolio.compile;

public class ClassAccessFlagsElement extends ClassFileElement {

  private static final int PUBLIC_MASK     = 0x0001; // 00000001
  private static final int FINAL_MASK      = 0x0010; // 00010000
  private static final int SPECIAL_MASK    = 0x0020; // 00100000
  private static final int INTERFACE_MASK  = 0x0200; // 00000010 00000000
  private static final int ABSTRACT_MASK   = 0x0400; // 00000100 00000000

  private int value;

  public ClassAccessFlagsElement(ConstantPool pool) {
    super(pool);
  }

  protected void setBit(boolean setting, int mask) {
    if (setting)
      value |= mask;
    else
      value &= ~mask;

    // Keeps the value within the 16 bits that getBytes writes.
    value &= 0xFFFF;
  }

  protected boolean bitSet(int mask) {
    if ((value & mask) == 0)
      return false;
    return true;
  }

  public void setInterface(boolean setting) {
    setBit(setting, INTERFACE_MASK);
  }

  public boolean isInterface() {
    return (bitSet(INTERFACE_MASK));
  }

  public void setAbstract(boolean setting) {
    setBit(setting, ABSTRACT_MASK);
  }

  public boolean isAbstract() {
    return (bitSet(ABSTRACT_MASK));
  }

  public void setSpecial(boolean setting) {
    setBit(setting, SPECIAL_MASK);
  }

  public boolean isSpecial() {
    return (bitSet(SPECIAL_MASK));
  }

  public void setFinal(boolean setting) {
    setBit(setting, FINAL_MASK);
  }

  public boolean isFinal() {
    return (bitSet(FINAL_MASK));
  }

  public void setPublic(boolean setting) {
    setBit(setting, PUBLIC_MASK);
  }

  public boolean isPublic() {
    return (bitSet(PUBLIC_MASK));
  }

  /**
   * Example: 0x0410 (final plus abstract) becomes 0x0400, and 0x0200 (interface alone) becomes
   * 0x0600.
   */
  public void makeValid() {
    if (isFinal() && isAbstract())
      setFinal(false);
    if (isInterface() && !isAbstract())
      setAbstract(true);

  }

  public byte[] getBytes() {
    // The stored flags are changed in place, not only the output, so later isFinal or isAbstract
    // calls see the normalized value.
    makeValid();
    return(intToTwoBytes(value));
  }
}
