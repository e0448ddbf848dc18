/*
 * Describes one method of a generated class. The descriptor is rebuilt from the parameter list and
 * return type whenever either changes, starting with no parameters and a void return at
 * construction. The Code and Exceptions attributes are created only when first requested and are
 * registered with the inherited attribute list at that moment, so they appear in the order first
 * used. setCode with an op array concatenates each op's bytes into the Code attribute.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MethodElement extends MemberElement {
	private static final int IS_SYNCHRONIZED_MASK = 0x0020;
	private static final int IS_NATIVE_MASK       = 0x0100;
	private static final int IS_ABSTRACT_MASK     = 0x0400;

	private Vector parameters = new Vector();
	/**
	 * Void descriptor until setReturnType is called.
	 */
	private String returnType = "V";
	
	public MethodElement(ConstantPool constantPool) {
		super(constantPool);
		rebuildDescriptor();
	}
	
	public void setReturnType(Class theClass) {
		this.returnType = encodeClass(theClass);
		rebuildDescriptor();
	}
	
	public void addParameter(Class theClass) {
		parameters.addElement(encodeClass(theClass));
		
		// update the codeAttribute w/ new locals count
		CodeAttribute codeAttribute = getCodeAttribute();
		// getCodeAttribute creates and registers the Code attribute if needed, so adding any
		// parameter gives the method one.
		codeAttribute.setMaxLocals(codeAttribute.getMaxLocals()+1);
		rebuildDescriptor();
	}
	
	public void addException(String className) {
		getExceptionsAttribute().addException(className);
	}
	
	private CodeAttribute codeAttribute;
	public CodeAttribute getCodeAttribute() {
		// The first call creates the attribute and adds it to the attribute list; later calls
		// return that same instance.
		if (codeAttribute == null) {
			codeAttribute = new CodeAttribute(getConstantPool());
			addAttribute(codeAttribute);
		}
		return codeAttribute;
	}

	public void setCode(byte[] data) {
		getCodeAttribute().setCode(data);
	}
	public void setCode(ByteCodeOp[] ops) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
		
			// Ops are written back to back in array order, and an empty array gives empty code.
			for (int i = 0; i < ops.length; i++) {
				dos.write(ops[i].getBytes());
			}
		
			dos.flush();
			dos.close();
			bos.close();;
		
			setCode(bos.toByteArray());
		} catch (IOException ex) {
			// On failure the trace is printed and the Code attribute is left unchanged, since
			// setCode is never reached.
			ex.printStackTrace();
		}
	}
	
	private ExceptionsAttribute exceptionsAttribute;
	public ExceptionsAttribute getExceptionsAttribute() {
		// This is created on the first addException call as well as on a direct request.
		if (exceptionsAttribute == null) {
			exceptionsAttribute = new ExceptionsAttribute(getConstantPool());
			addAttribute(exceptionsAttribute);
		}
		return exceptionsAttribute;
	}


	/**
	 * Runs from the constructor and after every return type or parameter change, keeping the
	 * descriptor entry in step.
	 */
	protected void rebuildDescriptor() {
		setDescriptor(getMethodDescriptor(parameters, returnType));
	}

	public void setSynchronized(boolean isSynchronized) {
		setAccess(isSynchronized, IS_SYNCHRONIZED_MASK);
	}
	public boolean isSynchronized() {
		return bitSet(IS_SYNCHRONIZED_MASK);
	}
	public void setNative(boolean isNative) {
		setAccess(isNative, IS_NATIVE_MASK);
	}
	public boolean isNative() {
		return bitSet(IS_NATIVE_MASK);
	}
	public void setAbstract(boolean isAbstract) {
		setAccess(isAbstract, IS_ABSTRACT_MASK);
	}
	public boolean isAbstract() {
		return bitSet(IS_ABSTRACT_MASK);
	}
	
}
