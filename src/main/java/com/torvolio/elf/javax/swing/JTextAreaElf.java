/*
 * Marks a JTextArea as translatable text and reports a set default size of 10 columns and 10 rows
 * through the TranslatableText hooks.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.translate.TranslatableText;

public class JTextAreaElf
    extends JComponentElf
    implements TranslatableText {

    static final long serialVersionUID = -878639889068658187L;

    public boolean hasTRSensibleDefaultNumColumnsSet() {
        return true;
    }

    public int getTRSensibleDefaultNumColumns() {
        return 10;
    }

    public boolean hasTRSensibleDefaultNumRowsSet() {
        return true;
    }

    public int getTRSensibleDefaultNumRows() {
        return 10;
    }

}
