/*
 * An init object carrying a ready initialisation expression, such as "window1.getRootPane()",
 * returned as given; the one-argument constructor leaves it null.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.ObjectElf;

public class SwingInitialisationObject
    extends com.torvolio.elf.java.lang.NewInitObject {

    static final long serialVersionUID = 7819608633056548056L;

    String init;

    public SwingInitialisationObject(ObjectElf baseElf) {

        super( baseElf );

    }

    public SwingInitialisationObject(ObjectElf baseElf, String init) {

        super( baseElf );
        this.init = init;

    }

    public String getInitializationString() {

        return init;

    }

}
