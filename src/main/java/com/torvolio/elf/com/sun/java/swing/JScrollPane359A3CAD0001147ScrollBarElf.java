/*
 * Scroll bar elf whose generated code declares the type JScrollBar and imports
 * com.sun.java.swing.JScrollBar.
 */
package com.torvolio.elf.com.sun.java.swing;

import java.util.Vector;

public class JScrollPane359A3CAD0001147ScrollBarElf extends JScrollBarElf {

	static final long serialVersionUID = -5915163329865533156L;
    public String getCodeGenType() {
	
	return "JScrollBar";
    }

    public Vector getNecessaryImports() {
	Vector imports = new Vector(1);
	imports.addElement("com.sun.java.swing.JScrollBar");
	return imports;
    }
}
