/*
 * Constant pool entry pairing a name with a type descriptor, each held in its own UTF8 entry.
 * Serialization writes the pool indexes of those two entries as two-byte values, name first.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NameAndTypePoolEntry extends ConstantPoolEntry {

	public NameAndTypePoolEntry(ConstantPool constantPool) {
		super(constantPool);
	}

	/**
	 * Both UTF8 entries are created once per instance, and only their text changes afterwards.
	 */
	private UTF8PoolEntry name = new UTF8PoolEntry(getConstantPool());
	private UTF8PoolEntry type = new UTF8PoolEntry(getConstantPool());

	public byte getTag() {
		return NAME_AND_TYPE_POOL_TAG;
	}
	
	public String getName() {
		// Returns an empty string, not null, when no name was set, because UTF8PoolEntry.getData
		// substitutes one.
		return getNameEntry().getData();
	}
	
	public void setName(String name) {
		getNameEntry().setData(name);
	}
	protected UTF8PoolEntry getNameEntry() {
		return name;
	}

	public void setTypeDescriptor(String descriptor) {
		getTypeEntry().setData(descriptor);
	}
	protected UTF8PoolEntry getTypeEntry() {
		return type;
	}
	
	public byte[] getEntryBytes() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
	
			dos.writeShort(getPoolIndex(getNameEntry()));
			dos.writeShort(getPoolIndex(getTypeEntry()));
	
			dos.flush();
			dos.close();
			bos.close();;
	
			return bos.toByteArray();
		} catch (IOException ex) {
			// On a write failure the trace is printed and an empty array is returned.
			ex.printStackTrace();
			return new byte[0];
		}
	}
}
