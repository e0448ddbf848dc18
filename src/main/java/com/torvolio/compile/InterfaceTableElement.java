/*
 * Builds the interfaces table: a two-byte count followed by one two-byte constant pool index per
 * interface. Names are wrapped in new class-info entries, or existing entries can be added
 * directly.
 */
package com.torvolio.compile;

import java.util.Vector;

public class InterfaceTableElement extends ClassFileElement {
	private Vector interfaces = new Vector();
	public InterfaceTableElement(ConstantPool constantPool) {
		super(constantPool);
	}
	
	public void addInterface(String interfaceName) {
		// Each call creates a fresh entry, even for a name that was already added.
		ClassInfoPoolEntry interfaceEntry = new ClassInfoPoolEntry(getConstantPool());
		interfaceEntry.setName(interfaceName);
		addInterface(interfaceEntry);
	}
	public void addInterface(ClassInfoPoolEntry interfaceEntry) {
		interfaces.addElement(interfaceEntry);
	}
	
	public byte[] getBytes() {
		// Two bytes for the count plus two per interface, so three interfaces give eight bytes.
		byte[] data = new byte[interfaces.size()*2+2];
		
		int cursor = 0;
		byte[] theSize = intToTwoBytes(interfaces.size());
		data[cursor++] = theSize[0];
		data[cursor++] = theSize[1];
		
		int interfaceCount = interfaces.size();
		for (int i = 0; i < interfaceCount; i++) {
			byte[] theIndex = bytesForConstantIndex((ClassInfoPoolEntry) interfaces.elementAt(i));
			data[cursor++] = theIndex[0];
			data[cursor++] = theIndex[1];
		}
		return data;
	}

}
