/*
 * Emits the fixed four-byte class file header; getBytes returns the same array on every call.
 */
package com.torvolio.compile;

public class MagicNumberElement extends ClassFileElement {
	private final static byte[] CLASS_FILE_HEADER = new byte[] {
		(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE,
	};

	public MagicNumberElement(ConstantPool constantPool) {
		super(constantPool);
	}

	public byte[] getBytes() {
		return CLASS_FILE_HEADER;
	}
	
}
