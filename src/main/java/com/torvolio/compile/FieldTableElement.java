/*
 * Collects field elements in the order they were added and passes that list to the inherited
 * getChildrenAsTable to produce the field table.
 */
package com.torvolio.compile;

import java.util.Vector;

public class FieldTableElement extends CompoundClassFileElement {
	private Vector fields = new Vector();
	
	public FieldTableElement(ConstantPool constantPool) {
		super(constantPool);
	}

	public void addField(FieldElement field) {
		fields.addElement(field);
	}
	
	public byte[] getBytes() {
		return getChildrenAsTable(fields);
	}

}
