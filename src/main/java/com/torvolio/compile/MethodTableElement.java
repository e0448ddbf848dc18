/*
 * Holds the class's method elements in the order added and serializes them through the inherited
 * getChildrenAsTable; removeMethod drops the first element equal to the one given.
 */
package com.torvolio.compile;

import java.util.Vector;

public class MethodTableElement extends CompoundClassFileElement {
	private Vector methods = new Vector();
	
	public MethodTableElement(ConstantPool constantPool) {
		super(constantPool);
	}

	public void addMethod(MethodElement method) {
		methods.addElement(method);
	}
	public void removeMethod(MethodElement method) {
		methods.removeElement(method);
	}
	
	public byte[] getBytes() {
		return getChildrenAsTable(methods);
	}
}
