package com.torvolio.util;

///
///  This class includes information from the java.lang package that was
///  either not provided in the java.lang API or was available but needed
///  to be recoded into a method.
///
public class Javalang {

    ///
    /// Check whether the given String describes a builtin Java primitive
    /// datatype.
    ///
    /// Algorithm is fairly inefficient but readable...
    ///
    public static boolean isPrimitiveType (String typeName) {
        // Case-sensitive, and limited to the eight primitive names, so "void" gives false. A null
        // name throws NullPointerException.
        if (typeName.equals("boolean") ||
                typeName.equals("byte")    ||
                typeName.equals("char")    ||
                typeName.equals("double")  ||
                typeName.equals("float")   ||
                typeName.equals("int")     ||
                typeName.equals("long")    ||
                typeName.equals("short")) {
            return true;
        }

        return false;
    }
}
