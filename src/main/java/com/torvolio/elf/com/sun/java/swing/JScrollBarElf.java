package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ContainerElf;

/** 
 * The oops elf wrapper for the JScrollBar class.
 */
public class JScrollBarElf extends JComponentElf {

    static final long serialVersionUID = -5959990258017192236L;

    /**
     * Overrides addToParent in order to make sure that a scroll bar is not
     * added manually to a scroll pane.
     */
    public void addToParent() {

	// A JScrollBar is never manually added into a scroll pane
	if ((ContainerElf) getParent() instanceof JScrollPaneElf) {
	    return;
	}

	super.addToParent();
    }

}
