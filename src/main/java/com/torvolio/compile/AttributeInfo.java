package com.torvolio.compile;

/**
 * An attribute_info of a class file: a 2-byte name index, a 4-byte length, then the data the
 * subclass gives.
 */
public abstract class AttributeInfo extends ClassFileElement {

	public AttributeInfo(ConstantPool constantPool) {
		super(constantPool);
	}

	/**
	 * The name entry is made with the object, so setting the name again uses no new pool slot.
	 */
	private UTF8PoolEntry name = new UTF8PoolEntry(getConstantPool());

	public void setName(String attributeName) {
		name.setData(attributeName);
	}

	protected abstract byte[] getData();

	public byte[] getBytes() {
		byte[] childData = getData();
		// 6 header bytes: 2 for the name index and 4 for the length.
		byte[] data = new byte[6+childData.length];

		int cursor = 0;

		byte[] nameIndex = bytesForConstantIndex(name);
		data[cursor++] = nameIndex[0];
		data[cursor++] = nameIndex[1];

		int length = childData.length;
		// The length is written big-endian, high byte first: 300 gives 00 00 01 2C.
		data[cursor++] = (byte) (length >> 24);
		data[cursor++] = (byte) (length >> 16);
		data[cursor++] = (byte) (length >> 8);
		data[cursor++] = (byte) length;

		// The data is copied after the 6 header bytes.
		System.arraycopy(childData, 0, data, cursor, childData.length);

		return data;
	}
}
