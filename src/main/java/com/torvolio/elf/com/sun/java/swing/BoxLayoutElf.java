/*
 * Layout-manager helper for BoxLayout that stores an orientation, X axis by default, and the
 * container it is attached to, and supplies no default constraints for children.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.awt.LayoutManagerElf;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;

public class BoxLayoutElf extends ObjectElf implements LayoutManagerElf {

	static final long serialVersionUID = -3630248250636743126L;

	ContainerElf boxParent;

	int orientation = javax.swing.BoxLayout.X_AXIS;

	public int getOrientation() { return orientation; }
	public void setOrientation( int ori ) { orientation = ori; }

	public void setParent( ContainerInterface parent ) {
		// The parent must be a ContainerElf, otherwise the cast throws ClassCastException.
		boxParent = (ContainerElf) parent;
	}

	public Serializable defaultConstraints(ContainerInterface parent, ComponentInterface child) {
		return null;
	}

}
