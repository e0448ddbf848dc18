/*
 * An instruction whose opcode and operand bytes are set directly; operands stay null until
 * setOperands, and the array is stored as given.
 */
package com.torvolio.compile;

public class SimpleBytecodeOp extends ByteCodeOp {
	private byte opcode;
	private byte[] operands;

	public SimpleBytecodeOp() {
	}
	
	public SimpleBytecodeOp(byte opcode) {
		setOpcode(opcode);
	}
	
	public void setOpcode(byte opcode) {
		this.opcode = opcode;
	}
	protected byte getOpcode() {
		return opcode;
	}

	
	public void setOperands(byte[] operands) {
		this.operands = operands;
	}
	protected byte[] getOperands() {
		return operands;
	}
}
