/*
 * Constant pool method reference that keeps its parameter and return types as encoded strings. It
 * writes the combined descriptor into the name-and-type entry only when serialized, so changes
 * made any time before getEntryBytes still reach the output.
 */
package com.torvolio.compile;

import java.util.Vector;

public class MethodPoolEntry extends RefPoolEntry {
	/**
	 * Void descriptor until setReturnType is called.
	 */
	private String returnType = "V";
	private Vector parameters = new Vector();
	
	public MethodPoolEntry(ConstantPool constantPool) {
		super(constantPool);
	}

	public byte getTag() {
		return METHOD_REF_POOL_TAG;
	}

	public void setReturnType(Class theClass) {
		this.returnType = encodeClass(theClass);
	}
	
	public void addParameter(Class theClass) {
		parameters.addElement(encodeClass(theClass));
	}

	protected String getTypeDescriptor() {
		return getMethodDescriptor(parameters, returnType);
	}

	public void refreshTypeDescriptor() {
		getNameAndTypeEntry().setTypeDescriptor(getTypeDescriptor());
	}

	/**
	 * Refreshes the type descriptor before the entry is serialized.
	 */
	public byte[] getEntryBytes() {
		refreshTypeDescriptor();
		return super.getEntryBytes();
	}
}
