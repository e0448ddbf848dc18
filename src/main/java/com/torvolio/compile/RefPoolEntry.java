/*
 * Each reference owns a class-info entry and a name-and-type entry created along with it. The name
 * and class setters change the text of whichever entries are currently held, while setClassEntry
 * and setNameAndTypeEntry replace them outright. Serialization writes the pool indexes of the
 * entries held at that moment.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base class for the reference entries in the constant pool,
 * such as field and method references: they have identical layouts,
 * a class index followed by a name-and-type index.
 */
public abstract class RefPoolEntry extends ConstantPoolEntry {

	public RefPoolEntry(ConstantPool constantPool) {
		super(constantPool);
	}
	private ClassInfoPoolEntry theClass = new ClassInfoPoolEntry(getConstantPool());
	private NameAndTypePoolEntry nameAndType = new NameAndTypePoolEntry(getConstantPool());

	public ClassInfoPoolEntry getClassEntry() {
		return theClass;
	}
	/**
	 * After a replacement, setClass edits the new entry, so any other reference holding that same
	 * entry sees the change too.
	 */
	public void setClassEntry(ClassInfoPoolEntry theClass) {
		this.theClass = theClass;
	}
	/**
	 * This changes the text of the held entry rather than creating a new one.
	 */
	public void setClass(String className) {
		getClassEntry().setName(className);
	}
	
	public NameAndTypePoolEntry getNameAndTypeEntry() {
		return nameAndType;
	}
	public void setNameAndTypeEntry(NameAndTypePoolEntry nameAndType) {
		this.nameAndType = nameAndType;
	}
	public void setName(String name) {
		getNameAndTypeEntry().setName(name);
	}

	public byte[] getEntryBytes() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
	
			// Writes the class index, then the name-and-type index, each as two big-endian bytes.
			dos.writeShort(getPoolIndex(getClassEntry()));
			dos.writeShort(getPoolIndex(getNameAndTypeEntry()));
	
			dos.flush();
			dos.close();
			bos.close();;
	
			return bos.toByteArray();
		} catch (IOException ex) {
			ex.printStackTrace();
			return new byte[0];
		}
	}
}
