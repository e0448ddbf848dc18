/*
 * Supplies the class file's fixed four version bytes, minor then major; getBytes returns the same
 * array every time.
 */
package com.torvolio.compile;

public class VersionNumberElement extends ClassFileElement {
	private final static byte[] CLASSFILE_VERSION =
	{0, 0x03, 0, 0x2D}; /* minor version 3, major version 45 */

	public VersionNumberElement(ConstantPool constantPool) {
		super(constantPool);
	}
	
	public byte[] getBytes() {
		return CLASSFILE_VERSION;
	}
}
