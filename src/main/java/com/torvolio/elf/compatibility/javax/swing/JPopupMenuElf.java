/*
 * A JComponentElf subclass whose only member is a fixed serialization id, the same value as the
 * other JPopupMenuElf.
 */
package com.torvolio.elf.compatibility.javax.swing;

import com.torvolio.elf.javax.swing.JComponentElf;

public class JPopupMenuElf extends JComponentElf {

	static final long serialVersionUID = -4188748034997976360L;
}
