/*
 * Holds a class name; getFileName appends ".java", so "Foo" gives "Foo.java".
 */
package com.torvolio.plugin;

public class VisajData {

    private String className;

    public String getClassName() {
        return className;
    }

    public String getFileName() {
        return className + ".java";
    }
}
