/*
 * A scroll bar elf whose generated code declares it as a plain JScrollBar and needs only that
 * import.
 */
package com.torvolio.elf.javax.swing;

import java.util.Vector;

public class JScrollPane359A3CAD0001147ScrollBarElf extends JScrollBarElf {
	static final long serialVersionUID = -5915163329865533156L;

	public String getCodeGenType() { return "JScrollBar"; }
	
	public Vector getNecessaryImports() {
		// Capacity one matches the single import added below.
		Vector imports = new Vector(1);
		imports.addElement("javax.swing.JScrollBar");
		return imports;
	}
}
