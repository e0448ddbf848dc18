/*
 * A method element fixed as a constructor named <init> that returns void. Its overridden setters
 * ignore any later change to the name or return type.
 */
package com.torvolio.compile;

public class CtorElement extends MethodElement {

  public CtorElement(ConstantPool pool) {
    super(pool);
    super.setName("<init>");
    super.setReturnType(Void.TYPE);
    rebuildDescriptor();
  }

  public void setReturnType(Class type) {
  }

  public void setName(String name) {

  }
}
