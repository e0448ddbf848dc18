/*
 * Describes one field of a generated class, adding the volatile and transient bits to the
 * inherited access flags and turning a Java Class into the field's descriptor.
 */
package com.torvolio.compile;

public class FieldElement extends MemberElement {
	private static final int IS_VOLATILE_MASK  = 0x0040;
	private static final int IS_TRANSIENT_MASK = 0x0080;

	public FieldElement(ConstantPool constantPool) {
		super(constantPool);
	}
	
	/**
	 * Only the descriptor changes here; the field name is set separately through setName.
	 */
	public void setType(Class theClass) {
		setDescriptor(encodeClass(theClass));
	}

	public void setVolatile(boolean isVolatile) {
		setAccess(isVolatile, IS_VOLATILE_MASK);
	}
	public boolean isVolatile() {
		return bitSet(IS_VOLATILE_MASK);
	}

	public void setTransient(boolean isTransient) {
		setAccess(isTransient, IS_TRANSIENT_MASK);
	}
	public boolean isTransient() {
		return bitSet(IS_TRANSIENT_MASK);
	}

}
