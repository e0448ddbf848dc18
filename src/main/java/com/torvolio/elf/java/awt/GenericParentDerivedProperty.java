/*
 * Property whose value belongs to a child's parent rather than to the child. Reading, writing and
 * code generation all call a method on the parent elf's object, passing a key the parent supplies
 * for the child. The methods are held as SerializableMethod and the type as ClassRef.
 * getDisplayValue prefers a stored datum, then the read method, and falls back to UNREADABLE.
 * apply invokes the write method with the key and the stored value, and getInitialisationString
 * builds the same call as source text.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.events.SerializableMethod;
import com.torvolio.util.ClassRef;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A generic parent derived property, read and written through methods of
 * the parent's object.
 */
public class GenericParentDerivedProperty 
  extends com.torvolio.elf.java.awt.ParentDerivedProperty 
  {
    
  static final long serialVersionUID = -5306811648008650670L;

  private SerializableMethod writeMethod;
  private SerializableMethod readMethod;

  private String name;
  private ClassRef type;

  public Object clone() {
    GenericParentDerivedProperty p;
    // Only name, type and the two methods are copied; no superclass state, such as a stored datum,
    // is passed to the copy.
    p = new GenericParentDerivedProperty();
    p.setName(getName());
    p.setPropertyType(getPropertyType());
    p.setWriteMethod(getWriteMethod());
    p.setReadMethod(getReadMethod());
    return p;
  }
  
  public boolean equals(Object o) {
    if (!(o instanceof GenericParentDerivedProperty))
      return false;
    // Superclass equality must hold before the four fields here are compared.
    if (!super.equals(o))
      return false;
    GenericParentDerivedProperty that = (GenericParentDerivedProperty)o;
    if (that.getWriteMethod().equals(getWriteMethod()) && 
	that.getReadMethod().equals(getReadMethod()) &&
	that.getPropertyType().equals(getPropertyType()) &&
	that.getName().equals(getName()))
      return true;
    else
      return false;
  }

  public java.lang.reflect.Method getWriteMethod() {
    if (writeMethod == null)
      return null;
    return writeMethod.getMethod();
  }

  public java.lang.reflect.Method getReadMethod() {
    if (readMethod == null)
      return null;
    return readMethod.getMethod();
  }

  public void setName(String s) {
    name = s;
  }
      
  public String getName() {
    return name;
  }

  public void setPropertyType(Class c) {
    type = new ClassRef(c);
  }

  public Class getPropertyType() {
    return type.getTheClass();
  }

  public PropertyEditor getPropertyEditor() {
    // Returns whatever PropertyEditorManager finds for the type, which is null when no editor is
    // registered.
    return PropertyEditorManager.findEditor(getPropertyType());
  }

  public void setWriteMethod(java.lang.reflect.Method m) {
    // The result is discarded; the call touches m first, so a null method throws
    // NullPointerException before anything is stored.
    m.getParameterTypes();
    writeMethod = new SerializableMethod(m);
  }

  public void setReadMethod(java.lang.reflect.Method m) {
    m.getParameterTypes();
    readMethod = new SerializableMethod(m);
  }
      
  public Object getDisplayValue(AWTComponentElf child) {
    // A stored datum wins, and its display value is returned without consulting the parent.
    com.torvolio.elf.java.lang.PropertyDatum pd = getDatum();
    if (pd != null)
      return pd.getDisplayValue();
    Method m = getReadMethod();
    if (m == null) 
      return com.torvolio.elf.java.lang.PropertyInfo.UNREADABLE;
    AWTParent parentOfChild = child.getParent();
    if (parentOfChild == null)
      return com.torvolio.elf.java.lang.PropertyInfo.UNREADABLE;
    // The parent must implement ParentDerivedPropertyParent; otherwise this cast throws
    // ClassCastException, which is not among the exceptions caught below.
    ParentDerivedPropertyParent parent = (ParentDerivedPropertyParent)child.getParent();
    try {
      Object grandparent = 
        ((com.torvolio.elf.java.lang.ObjectElf)parentOfChild).getObject();
      Object key = parent.getPDChild(child);
      // The read method takes one argument, the child's key, and runs on the parent's object; a
      // parent that maps the child to "north" makes this read(parentObject, "north").
      return m.invoke(grandparent, new Object [] {key});
    } catch (CreateObjectElfException ce) {
      ce.printStackTrace();
    } catch (IllegalAccessException ie) {
      ie.printStackTrace();
    } catch (InvocationTargetException ite) {
      ite.printStackTrace();
    }
    // Reached only after one of the caught exceptions has been printed.
    return com.torvolio.elf.java.lang.PropertyInfo.UNREADABLE;
  }

  public void apply(AWTComponentElf elf) {
    // Nothing is written unless a value is set; a value marked NO_RUNTIME_VALUE is also skipped.
    if (!isSet())
      return;
    Method m = getWriteMethod();
    if (m == null) 
      return;
    Object value = getDatum().getPropertyValue();
    if (value == PropertyDatum.NO_RUNTIME_VALUE)
      return;
    AWTParent parentOfChild = elf.getParent();
    if (parentOfChild == null)
      return;
    ParentDerivedPropertyParent parent = (ParentDerivedPropertyParent)elf.getParent();
    try {
      Object grandparent = 
        ((com.torvolio.elf.java.lang.ObjectElf)parentOfChild).getObject();
      int pos = parentOfChild.getChildIndex(elf);
      Object key = parent.getPDChild(elf);
      // The write method takes the key, then the value, and runs on the parent's object.
      m.invoke(grandparent, new Object [] {key, value});
    } catch (CreateObjectElfException ce) {
      ce.printStackTrace();
    } catch (IllegalAccessException ie) {
      ie.printStackTrace();
    } catch (InvocationTargetException ite) {
      ite.printStackTrace();
    }
  }

  public String getInitialisationString(AWTComponentElf elf) {
    if (!isSet())
      return "";
    Method m = getWriteMethod();
    if (m == null) 
      return "";
    AWTParent parentOfChild = elf.getParent();
    // The parent must also be an ObjectElf, because its variable name starts the generated call;
    // otherwise the result is empty.
    if (parentOfChild == null 
        || !(parentOfChild instanceof com.torvolio.elf.java.lang.ObjectElf))
      return "";
    ParentDerivedPropertyParent parent = (ParentDerivedPropertyParent)elf.getParent();
    com.torvolio.elf.java.lang.PropertyDatum pd = getDatum();
    // A parent named panel1, write method setTitleAt, child initialisation 0 and value "Tab" give
    // panel1.setTitleAt( 0, "Tab" );
    return
      ((com.torvolio.elf.java.lang.ObjectElf)parentOfChild).getVarName() +
      "." + m.getName() +
      "( " +
	parent.getPDChildInitialization(elf) +
	", " +
	pd.getInitializationString(this) +
      " );";
  }

}
