/*
 * Constant pool entry tagged as a string, with a fixed two-byte body from getEntryBytes.
 */
package com.torvolio.compile;

public class StringPoolEntry extends ConstantPoolEntry {

	public StringPoolEntry(ConstantPool constantPool) {
		super(constantPool);
	}

	public byte getTag() {
		return STRING_POOL_TAG;
	}

	public byte[] getEntryBytes() {
		return new byte[] {0,0};
	}
}
