package com.torvolio.compile;

import java.util.Vector;

/**
 * Lists the checked exceptions a method declares in its throws clause.
 */
public class ExceptionsAttribute extends AttributeInfo {
	private Vector exceptions = new Vector();
	public ExceptionsAttribute(ConstantPool constantPool) {
		super(constantPool);
		setName("Exceptions");
	}
	
	public void addException(String className) {
		ClassInfoPoolEntry classEntry = new ClassInfoPoolEntry(getConstantPool());
		classEntry.setName(className);
		exceptions.addElement(classEntry);
	}

	/**
	 * A two-byte count comes first, then each exception adds a two-byte constant pool index, so three exceptions give eight bytes.
	 */
	protected byte[] getData() {
		int count = exceptions.size();
		byte[] data = new byte[2 + 2*count];
		int cursor = 0;
		data[cursor++] = (byte) (count >> 8);
		data[cursor++] = (byte) count;
		for (int i = 0; i < count; i++) {
			byte[] theIndex = bytesForConstantIndex((ClassInfoPoolEntry) exceptions.elementAt(i));
			data[cursor++] = theIndex[0];
			data[cursor++] = theIndex[1];
		}
		return data;
	}
}
