/*
 * Binds a destination parameter to a fixed value. The design-time value is the stored object
 * itself, and the run-time code is the Java initializer text that the PropertyEditor for the
 * value's type produces. That text is cached under a flag that setValue clears, and both are
 * serialized, while the editor and the value type are transient. The type is written and read back
 * by class name, with primitive names resolved by hand.
 */
package com.torvolio.events;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.visaj.RenamePackages;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/*
A constant destination parameter in an EventBinding. The generated
code for the value comes from the PropertyEditor of the value type.
*/

public class ValueParamBinding
   extends DestinationParamBinding
{
   static final long serialVersionUID =  3763936022498698112L;

   public ValueParamBinding(Object value, Class valueType) {
      this.valueType = valueType;
      setValue(value);
   }

   protected boolean checkValidity(EventBinder scope,
                                   EventParamBean[] params) {
      // A constant needs no source bean, so it is always valid and never needs patching.
      setValid(true);
      return true;
   }

   protected boolean tryPatchingUpWith(
      com.torvolio.elf.java.lang.ObjectElf elf) { return true; }

   public Object getDesignTimeObject(Object subject) {
      return getValue();
   }

   public Object getValue() {
      return value;
   }

   public void setValue(Object mObj) {
      // Only a different reference clears the cached code; an equal but distinct object still
      // triggers regeneration.
      if (value == mObj)
         return;
      value = mObj;
      gotJavaCode = false;
   }

   protected void recreateEditor() {
       if (valueType != null) {
	   // Does nothing when no value type is set, which leaves editor null.
	   editor = PropertyEditorManager.findEditor(valueType);
       }
   }

   protected String getJavaCode() {
      if (gotJavaCode)
         return javaCode;
      // The flag is set before the editor lookup, so when no editor is found, later calls return
      // the stored javaCode instead of searching again.
      gotJavaCode = true;
      if (editor == null) recreateEditor();
      if (editor == null) return null;
      // The editor is reused across calls, so it is loaded with the current value before its
      // initializer is requested.
      editor.setValue(value);
      javaCode = editor.getJavaInitializationString();
      return javaCode;
   }

   public boolean isActivateable() {
      return true;
   }

   public String getRunTimeCode() {
      return getJavaCode();
   }

   private Class tryToResolvePrimitiveType(String cType)
       throws ClassNotFoundException {
       // Class loaders cannot load primitive type names such as int, so these are mapped to their
       // class literals; any other name fails the read with ClassNotFoundException.
       if (cType.equals("boolean"))
	   return boolean.class;
       else if (cType.equals("byte"))
	   return byte.class;
       else if (cType.equals("char"))
	   return char.class;
       else if (cType.equals("double"))
	   return double.class;
       else if (cType.equals("float"))
	   return float.class;
       else if (cType.equals("int"))
	   return int.class;
       else if (cType.equals("long"))
	   return long.class;
       else if (cType.equals("short"))
	   return short.class;
       else throw new ClassNotFoundException(cType);
   }

    private void writeObject(ObjectOutputStream s)
	throws IOException {
	s.defaultWriteObject();
	// The Class field is transient, so its name is written after the default fields, and
	// readObject must read it back in the same order.
	String className =
	    valueType.getName();
	if (className != null) {
	    s.writeObject(className);
	}
    }

    private void readObject(ObjectInputStream s)
	throws IOException, ClassNotFoundException
    {
	s.defaultReadObject();

	String mClass =
	    (String)s.readObject();
	if (mClass != null) {
	    // The name is renamed before loading, as in the other serializable event classes.
	    if (RenamePackages.doPackageRenaming())
		mClass = RenamePackages.renamePackage(mClass);
	    try {
		valueType = JarClassLoader.ourLoader.loadClass(mClass);
	    } catch (ClassNotFoundException ccnfe) {
		valueType = tryToResolvePrimitiveType(mClass);
	    }
	}
    }

   private transient PropertyEditor        editor;
   private           Object                value;
   private           String                javaCode;
   private           boolean               gotJavaCode;
   private transient Class                 valueType;
}
