/*
 * Base for single bytecode instructions. A subclass supplies the opcode and the operand bytes, and
 * getBytes joins them into one array.
 */
package com.torvolio.compile;

public abstract class ByteCodeOp {

	public static final byte ALOAD_0         = 42;
	public static final byte ALOAD_1         = 43;
	public static final byte RETURN          = (byte)177;
	public static final byte INVOKEVIRTUAL   = (byte)182;
	public static final byte INVOKESPECIAL   = (byte)183;

	protected abstract byte getOpcode();

	protected abstract byte[] getOperands();

	public byte[] getBytes() {
		byte[] operands = getOperands();
		// A null operand array means there are no operands, so RETURN serializes as the single
		// opcode byte.
		if (operands == null)
			operands = new byte[0];
		byte[] retval = new byte[1 + operands.length];
		retval[0] = getOpcode();
		System.arraycopy(operands, 0, retval, 1, operands.length);
		return retval;
	}


}
