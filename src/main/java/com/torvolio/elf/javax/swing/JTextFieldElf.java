/*
 * Marks a JTextField as translatable text, reporting a set default of 10 columns and no row count
 * set.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.translate.TranslatableText;

public class JTextFieldElf
    extends JComponentElf
    implements TranslatableText {

    static final long serialVersionUID = 2173658552575231653L;

    public boolean hasTRNumRowsSet() {
        return false;
    }

    public boolean hasTRSensibleDefaultNumColumnsSet() {
        return true;
    }

    public int getTRSensibleDefaultNumColumns() {
        return 10;
    }
}
