/*
 * Creates a Box on the Y axis when the class name is javax.swing.VertBox; any other name uses
 * BoxElf's creation.
 */
package com.torvolio.elf.javax.swing;

import javax.swing.Box;

public class VertBoxElf
    extends BoxElf {

    protected Object newObject() throws com.torvolio.elf.java.lang.CreateObjectElfException {

        if (getLongClassName().equals("javax.swing.VertBox"))
            return new Box( javax.swing.BoxLayout.Y_AXIS );
        else
            return super.newObject();

    }

}
