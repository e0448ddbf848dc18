package com.torvolio.util;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.visaj.RenamePackages;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Serializable reference that stores a class by name. After deserialization the Class is null
 * until getTheClass loads it.
 */
public class ClassRef implements Serializable {
    private transient Class myClass;
    private String myClassName;
    /**
     * Fixed so that already-stored streams keep matching; changing it makes them fail to read.
     */
    static final long serialVersionUID = -4932894984944147008L;

    /**
     * c must not be null, since its name is taken at once.
     */
    public ClassRef (Class c) {
        myClass = c;
        myClassName = myClass.getName();
    }

    //
    // Special code for reading back the object, so that serialized class names will be read in again
    // by the renamer
    //
    private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The name is renamed before first use; the class itself is resolved lazily from the
        // renamed name.
        in.defaultReadObject();
        if (RenamePackages.doPackageRenaming()) {
            myClassName = RenamePackages.renamePackage(myClassName);
        }
    }

    public Object newInstance() throws java.lang.NoSuchMethodError, java.lang.IllegalAccessException, java.lang.InstantiationException {
        // Primitive Class objects cannot be instantiated. For the name "int", the
        // InstantiationException below is answered with Integer 0.
        try {
            return getTheClass().newInstance();
        }
        //
        // Older files may have saved primitive types, so fall back to an instance of those.
        //
        catch (java.lang.NoSuchMethodError e) {

            Object o = tryToInstantiatePrimitiveType(myClassName);
            if (o != null) {
                return o;
            } else {
                throw e;
            }
        } catch (java.lang.IllegalAccessException e) {
            Object o = tryToInstantiatePrimitiveType(myClassName);
            if (o != null) {
                return o;
            } else {
                throw e;
            }
        } catch (java.lang.InstantiationException e) {
            Object o = tryToInstantiatePrimitiveType(myClassName);
            if (o != null) {
                return o;
            } else {
                throw e;
            }
        }
    }

    /**
     * Gives false for boolean, 'a' for char and zero for the numeric types. Any other name gives
     * null, and the caller then rethrows.
     */
    protected Object tryToInstantiatePrimitiveType (String s) {
        if (s.equals("boolean")) {
            return Boolean.FALSE;
        } else if (s.equals("byte")) {
            return new Byte((byte)0);
        } else if (s.equals("char")) {
            return new Character('a');
        } else if (s.equals("double")) {
            return new Double(0);
        } else if (s.equals("float")) {
            return new Float(0);
        } else if (s.equals("int")) {
            return new Integer(0);
        } else if (s.equals("long")) {
            return new Long(0);
        } else if (s.equals("short")) {
            return new Short((short)0);
        } else {
            return null;
        }
    }

    /**
     * Retries on every call while the class is unresolved, and returns null if the name neither
     * loads nor names a primitive.
     */
    public Class getTheClass() {
        if (myClass == null) {
            recreateClass();
        }
        return myClass;
    }

    protected void recreateClass() {
        try {
            // The loader is tried first; a primitive name such as "int" fails there and falls
            // through to the primitive lookup.
            myClass = JarClassLoader.ourLoader.loadClass(myClassName);
        } catch (ClassNotFoundException e) {
            try {
                myClass = ClassRef.tryToResolvePrimitiveType(myClassName); // Could be a primitive type saved by older versions
            } catch (ClassNotFoundException no) {
                // The class stays unresolved
            }
        }
    }

    //
    // For reverse compatibility, if a class is not found in the class loader then it may be
    // a primitive type.  Resolve those here so that there is one place for all this ugliness.
    //
    public static Class tryToResolvePrimitiveType (String name) throws ClassNotFoundException {
        // A null name is reported as ClassNotFoundException rather than NullPointerException. Only
        // the eight primitive names match; "void" does not.
        if (name == null) {
            throw new ClassNotFoundException(name);
        }
        if (name.equals("boolean")) {
            return Boolean.TYPE;
        } else if (name.equals("byte")) {
            return Byte.TYPE;
        } else if (name.equals("char")) {
            return Character.TYPE;
        } else if (name.equals("double")) {
            return Double.TYPE;
        } else if (name.equals("float")) {
            return Float.TYPE;
        } else if (name.equals("int")) {
            return Integer.TYPE;
        } else if (name.equals("long")) {
            return Long.TYPE;
        } else if (name.equals("short")) {
            return Short.TYPE;
        } else {
            throw new ClassNotFoundException(name); // Pass this up the chain
        }
    }

}
