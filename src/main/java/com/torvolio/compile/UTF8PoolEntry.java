package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class for representing UTF8 string data in the constant pool.
 * The data is written with DataOutputStream.writeUTF, which encodes
 * zero characters as the two-byte sequence 0xC080.
 */
public class UTF8PoolEntry extends ConstantPoolEntry {
	private String data;
	
	public UTF8PoolEntry(ConstantPool constantPool) {
		super(constantPool);
	}

	public void setData(String data) {
		this.data = data;
	}
	/**
	 * A null value is replaced by the empty string and stored.
	 */
	public String getData() {
		if (data == null)
			data = "";
		return data;
	}

	public byte getTag() {
		return UTF8_POOL_TAG;
	}

	public byte[] getEntryBytes() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
	
			// writeUTF writes a two-byte length first and fails for data longer than 65535 encoded
			// bytes, giving an empty result.
			dos.writeUTF(getData());
	
			dos.flush();
			dos.close();
			bos.close();;
	
			return bos.toByteArray();
		} catch (IOException ex) {
			return new byte[0];
		}
	}
}
