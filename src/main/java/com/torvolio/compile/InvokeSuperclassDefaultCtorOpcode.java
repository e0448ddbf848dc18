package com.torvolio.compile;

public class InvokeSuperclassDefaultCtorOpcode extends MethodInvokeOpcode {

	/**
	 * An opcode invoking the default constructor of the given superclass.
	 * The target is set up through the superclass's setters here; the
	 * overridden setters below ignore any later changes.
	 */
	public InvokeSuperclassDefaultCtorOpcode(String superClass, ConstantPool constantPool) {
		// The super calls are required because the overridden setters below do nothing.
		super(constantPool);
		super.setName("<init>");
		super.setReturnType(Void.TYPE);
		// Constructor calls need invokespecial.
		super.setOpcode(INVOKESPECIAL);
		super.setMethodClass(superClass);
	}

	/**
	 * These no-ops keep the target fixed after construction.
	 */
	public void setReturnType(Class theClass) {}
	public void addParameter(Class theClass) {}
	public void setName(String name) {}
	public void setOpcode(byte opcode) {}
	public void setMethodClass(String theClassName) {}

}
