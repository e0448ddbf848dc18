/*
 * Constant pool field reference; setType writes the field's encoded type into the held
 * name-and-type entry.
 */
package com.torvolio.compile;

public class FieldPoolEntry extends RefPoolEntry {
	private String type;
	public FieldPoolEntry(ConstantPool constantPool) {
		super(constantPool);
	}

	public byte getTag() {
		return FIELD_REF_POOL_TAG;
	}

	public void setType(Class theClass) {
		getNameAndTypeEntry().setTypeDescriptor(encodeClass(theClass));
	}
	
}
