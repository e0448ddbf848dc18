/*
 * Assembles a whole class file from element objects that all share one constant pool. Each element
 * is created lazily on first access. The setters for names, interfaces and methods pass through to
 * the matching element. getBytes writes the elements in a fixed order: magic, version, pool,
 * access flags, this class, superclass, interfaces, fields, methods and attributes. getElements
 * creates every element before any bytes are written.
 */
package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ClassFileCreator extends CompoundClassFileElement {

  private MagicNumberElement magic;
  private VersionNumberElement version;
  private ConstantPool constantPool;
  private ClassAccessFlagsElement classAccess;
  private ClassElement thisClassElement;
  private ClassElement superclassElement;
  private InterfaceTableElement interfaceElement;
  private FieldTableElement fieldsElement;
  private MethodTableElement methodsElement;
  private AttributesContainer attributesElement;
  private DefaultCtor myDefaultCtor;

  public ClassFileCreator() {
    // The pool passed up is null, and getConstantPool below is overridden, so this creator and
    // every child it builds use this class's own lazily created pool.
    super(null);
  }

  public void setClassName(String name) {
    getThisClassElement().setClassName(name);
  }

  public void setSuperclass(String name) {
    getSuperclassElement().setClassName(name);
  }

  public void addInterface(String name) {
    getInterfaceElement().addInterface(name);
  }

  public void addMethod(MethodElement method) {
    getMethodsElement().addMethod(method);
  }

  public void removeMethod(MethodElement method) {
    getMethodsElement().removeMethod(method);
  }

  public MethodElement newMethod() {
    MethodElement method = new MethodElement(getConstantPool());
    addMethod(method);
    return(method);
  }

  public void addDefaultCtor() {
    addDefaultCtor(true);
  }

  public void addDefaultCtor(boolean makePublic) {
    // Any earlier default constructor is removed first, so repeated calls do not add a second one.
    removeDefaultCtor();
    // The superclass name is read at this point, so setSuperclass must come first. A later change
    // does not reach the constructor's super call.
    String superclass = getSuperclassElement().getClassName();
    myDefaultCtor = new DefaultCtor(getConstantPool(), superclass);
    if (makePublic)
      myDefaultCtor.setPublic(true);
    addMethod(myDefaultCtor);
  }

  /**
   * Only the constructor most recently made by addDefaultCtor is tracked, and myDefaultCtor keeps
   * its reference after removal.
   */
  public void removeDefaultCtor() {
    if (myDefaultCtor != null)
      removeMethod(myDefaultCtor);
  }

  public MagicNumberElement getMagic() {
    if (magic == null)
      magic = new MagicNumberElement(getConstantPool());
    return magic;
  }

  public VersionNumberElement getVersion() {
    if (version == null)
      version = new VersionNumberElement(getConstantPool());
    return version;
  }

  /**
   * Every element built here receives this one instance, so all of their pool entries land in the
   * same table.
   */
  public ConstantPool getConstantPool() {
    if (constantPool == null)
      constantPool = new ConstantPool();
    return constantPool;
  }

  public ClassAccessFlagsElement getClassAccess() {
    if (classAccess == null)
      classAccess = new ClassAccessFlagsElement(getConstantPool());
    return classAccess;
  }

  public ClassElement getThisClassElement() {
    if (thisClassElement == null)
      thisClassElement = new ClassElement(getConstantPool());
    return thisClassElement;
  }

  public ClassElement getSuperclassElement() {
    if (superclassElement == null)
      superclassElement = new ClassElement(getConstantPool());
    return superclassElement;
  }

  public InterfaceTableElement getInterfaceElement() {
    if (interfaceElement == null)
      interfaceElement = new InterfaceTableElement(getConstantPool());
    return interfaceElement;
  }

  public FieldTableElement getFieldsElement() {
    if (fieldsElement == null)
      fieldsElement = new FieldTableElement(getConstantPool());
    return fieldsElement;
  }

  public MethodTableElement getMethodsElement() {
    if (methodsElement == null)
      methodsElement = new MethodTableElement(getConstantPool());
    return methodsElement;
  }

  public AttributesContainer getAttributesElement() {
    if (attributesElement == null)
      attributesElement = new AttributesContainer(getConstantPool());
    return attributesElement;
  }

  /**
   * The order of this list is the class-file layout, and reordering it changes the layout of the
   * output.
   */
  protected Vector getElements() {
    Vector elements = new Vector(10);
    elements.addElement(getMagic());
    elements.addElement(getVersion());
    elements.addElement(getConstantPool());
    elements.addElement(getClassAccess());
    elements.addElement(getThisClassElement());
    elements.addElement(getSuperclassElement());
    elements.addElement(getInterfaceElement());
    elements.addElement(getFieldsElement());
    elements.addElement(getMethodsElement());
    elements.addElement(getAttributesElement());

    return elements;
  }

  /**
   * Each element's bytes are appended in getElements order. An IOException prints the stack trace
   * and yields an empty array.
   */
  public byte[] getBytes() {
    Vector elements = getElements();
    ClassFileElement element;
    try {
      ByteArrayOutputStream bao = new ByteArrayOutputStream();

      for (Enumeration e = elements.elements(); e.hasMoreElements() ;) {
        element = (ClassFileElement)e.nextElement();
        bao.write(element.getBytes());
      }

      bao.flush();
      bao.close();

      return(bao.toByteArray());
    } catch(IOException ioe) {
      ioe.printStackTrace();
      return(new byte[0]);
    }
  }
}
