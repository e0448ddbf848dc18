/*
 * Common base for fields and methods. It holds the access flag bits and the name and descriptor
 * UTF8 entries, and serializes a member as flags, name index and descriptor index, followed by
 * whatever bytes the inherited getBytes produces. Subclasses add their own flag masks through the
 * protected setAccess and bitSet helpers. Turning on one visibility keeps public, private and
 * protected mutually exclusive.
 */
package com.torvolio.compile;

public class MemberElement extends AttributesContainer {
	private static final int ACCESS_PUBLIC_MASK    = 0x0001;
	private static final int ACCESS_PRIVATE_MASK   = 0x0002;
	private static final int ACCESS_PROTECTED_MASK = 0x0004;
	private static final int IS_STATIC_MASK        = 0x0008;
	private static final int IS_FINAL_MASK         = 0x0010;
	/**
	 * Only the low 16 bits are ever kept, because setAccess masks after each change.
	 */
	private int accessFlags;
	
	public MemberElement(ConstantPool constantPool) {
		super(constantPool);
	}
	
	/**
	 * Created once per member with its pool; setName and setDescriptor change only their text and
	 * never replace the entries.
	 */
	private UTF8PoolEntry name = new UTF8PoolEntry(getConstantPool());
	private UTF8PoolEntry descriptor = new UTF8PoolEntry(getConstantPool());
	
	public void setName(String fieldName) {
		getName().setData(fieldName);
	}

	public void setDescriptor(String fieldDescriptor) {
		getDescriptor().setData(fieldDescriptor);
	}
	
	public void setPublic(boolean isPublic) {
		setAccess(isPublic, ACCESS_PUBLIC_MASK);
		// Turning public on clears the other two visibility bits; turning it off clears only the
		// public bit and leaves the rest as they were.
		if (isPublic) {
			setAccess(false, ACCESS_PRIVATE_MASK);
			setAccess(false, ACCESS_PROTECTED_MASK);
		}
	}
	public boolean isPublic() {
		return bitSet(ACCESS_PUBLIC_MASK);
	}

	public void setProtected(boolean isProtected) {
		setAccess(isProtected, ACCESS_PROTECTED_MASK);
		if (isProtected) {
			setAccess(false, ACCESS_PRIVATE_MASK);
			setAccess(false, ACCESS_PUBLIC_MASK);
		}
	}
	public boolean isProtected() {
		return bitSet(ACCESS_PROTECTED_MASK);
	}

	public void setPrivate(boolean isPrivate) {
		setAccess(isPrivate, ACCESS_PRIVATE_MASK);
		if (isPrivate) {
			setAccess(false, ACCESS_PUBLIC_MASK);
			setAccess(false, ACCESS_PROTECTED_MASK);
		}
	}
	public boolean isPrivate() {
		return bitSet(ACCESS_PRIVATE_MASK);
	}

	public void setStatic(boolean isStatic) {
		setAccess(isStatic, IS_STATIC_MASK);
	}
	public boolean isStatic() {
		return bitSet(IS_STATIC_MASK);
	}

	public void setFinal(boolean isFinal) {
		setAccess(isFinal, IS_FINAL_MASK);
	}
	public boolean isFinal() {
		return bitSet(IS_FINAL_MASK);
	}

	
	protected void setAccess(boolean value, int mask) {
		if (value)
			accessFlags |= mask;
		else
			accessFlags &= ~mask;
		// Keeps the flags within the two bytes that getBytes writes; for example, a mask of
		// 0x10000 ends up setting nothing.
		accessFlags &= 0x0000FFFF;
	}
	protected boolean bitSet(int mask) {
		if ((accessFlags & mask) == 0)
			return false;
		return true;
	}
	
	protected UTF8PoolEntry getName() {
		return name;
	}
	protected UTF8PoolEntry getDescriptor() {
		return descriptor;
	}

	public byte[] getBytes() {
		// The parent's bytes are appended after a six-byte header, so a member whose parent output
		// is 10 bytes serializes to 16.
		byte[] childData = super.getBytes();
		byte[] data = new byte[6+childData.length];
		
		int cursor = 0;
		
		byte[] theFlags = intToTwoBytes(accessFlags);
		data[cursor++] = theFlags[0];
		data[cursor++] = theFlags[1];

		byte[] nameIndex = bytesForConstantIndex(getName());
		data[cursor++] = nameIndex[0];
		data[cursor++] = nameIndex[1];
		
		byte[] descIndex = bytesForConstantIndex(getDescriptor());
		data[cursor++] = descIndex[0];
		data[cursor++] = descIndex[1];

		System.arraycopy(childData, 0, data, cursor, childData.length);
		
		return data;
	}

}
