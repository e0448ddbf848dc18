/*
 * Serializes one exception table row as four two-byte big-endian values: start, end and handler
 * offsets, then the catch type index.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ExceptionTable extends ClassFileElement {
	private int startPC;
	private int endPC;
	private int handlerPC;
	private int catchType;
	
	
	public ExceptionTable(ConstantPool constantPool) {
		super(constantPool);
	}
	public byte[] getBytes() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
	
			// writeShort keeps only the low 16 bits of each int, so a row is always eight bytes.
			dos.writeShort(startPC);
			dos.writeShort(endPC);
			dos.writeShort(handlerPC);
			dos.writeShort(catchType);
	
			dos.flush();
			dos.close();
			bos.close();;
	
			return bos.toByteArray();
		} catch (IOException ex) {
			// If a write fails, the row comes back as an empty array.
			return new byte[0];
		}
	}

}
