/*
 * Adds nothing to JComponentElf except a fixed serialization id.
 */
package com.torvolio.elf.compatibility.com.sun.java.swing;

import com.torvolio.elf.com.sun.java.swing.JComponentElf;

public class JPopupMenuElf extends JComponentElf {

	static final long serialVersionUID = -4188748034997976360L;
}
