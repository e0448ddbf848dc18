/*
 * Attaches a JViewport to its parent: under a JScrollPaneElf it becomes that JScrollPane's
 * viewport through setViewport; under any other parent it is added the usual way.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 *
 * Spews values for a JViewport.
 *
 */
public class JViewportElf
    extends JComponentElf {

    static final long serialVersionUID = -9062197349585818942L;

    /**
     * Initial collapse state (natch)
     */
    boolean collapsed = false;

    public void addToParent() {

        ContainerElf parent = (ContainerElf)getParent();
        // A scroll pane's viewport is replaced, not added as a child; if either object cannot be
        // created the error is printed and nothing is attached.
        if (parent instanceof JScrollPaneElf) {
            try {
                JScrollPane parentObject = (JScrollPane)parent.getObject();
                parentObject.setViewport( (JViewport)getObject() );
            } catch (CreateObjectElfException ex) {
                ex.printStackTrace();
            }
        } else {
            super.addToParent();
        }

    }

}
