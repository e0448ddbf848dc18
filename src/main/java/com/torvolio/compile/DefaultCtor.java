/*
 * A no-argument constructor whose bytecode loads this, invokes the named superclass's no-argument
 * constructor, then returns.
 */
package com.torvolio.compile;

public class DefaultCtor extends CtorElement {

  public DefaultCtor(ConstantPool pool, String superclass) {
    super(pool);
    setCode(new ByteCodeOp[] {
      new SimpleBytecodeOp(ByteCodeOp.ALOAD_0),
      new InvokeSuperclassDefaultCtorOpcode(superclass, getConstantPool()),
      new SimpleBytecodeOp(ByteCodeOp.RETURN) });
  }
}
