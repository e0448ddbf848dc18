/*
 * A method call instruction whose two-byte operand is the constant pool index of its own method
 * reference entry. Class, name, return type and parameters all go into that entry, and the index
 * is looked up only when operands are requested. The opcode defaults to invokevirtual.
 */
package com.torvolio.compile;

public class MethodInvokeOpcode extends ByteCodeOp {
	private byte opcode = INVOKEVIRTUAL;
	private ConstantPool constantPool;
	private MethodPoolEntry methodEntry;

	public MethodInvokeOpcode(ConstantPool constantPool) {
		this(constantPool, INVOKEVIRTUAL, null);
	}
	
	public MethodInvokeOpcode(ConstantPool constantPool, byte opcode, String methodClass) {
		this.constantPool = constantPool;
		// The pool field must be assigned first, because getConstantPool reads it here.
		this.methodEntry = new MethodPoolEntry(getConstantPool());
		
		// These calls go through virtual dispatch, so a subclass's overrides run at this point
		// instead of the versions below.
		setOpcode(opcode);
		setMethodClass(methodClass);
	}
	
	public ConstantPool getConstantPool() {
		return constantPool;
	}

	protected MethodPoolEntry getMethodEntry() {
		return methodEntry;
	}
	public void setMethodClass(String className) {
		getMethodEntry().setClass(className);
	}
	
	public void setName(String name) {
		getMethodEntry().setName(name);
	}

	public void setReturnType(Class theClass) {
		getMethodEntry().setReturnType(theClass);
	}
	public void addParameter(Class theClass) {
		getMethodEntry().addParameter(theClass);
	}

	public byte[] getOperands() {
		byte[] data = new byte[2];
		int index = getConstantPool().indexOf(getMethodEntry());
		// The index is split big-endian; for example, index 300 gives 0x01 then 0x2C.
		data[0] = (byte) ((index & 0xFF00) >> 8);
		data[1] = (byte)  (index & 0xFF);
		return data;
	}

	public byte getOpcode() {
		return opcode;
	}

	/* only invokevirtual and invokespecial are accepted */
	public void setOpcode(byte opcode) {
		// Any other opcode is ignored silently, and the previous value is kept.
		if (opcode != INVOKEVIRTUAL &&
		    opcode != INVOKESPECIAL)
			return;
		this.opcode = opcode;
	}

}
