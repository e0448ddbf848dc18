package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableText;

/**
 * The <code>TextFieldElf</code> is for TextFields.
 */
public class TextFieldElf extends ComponentElf implements TranslatableText {

    static final long serialVersionUID = 1563031020502539621L;

    /**
     * Always returns <code>false</code>: a text field has no translatable
     * number of rows.
     * @return <code>false</code>.
     */
    public boolean hasTRNumRowsSet() {
	//Getting the num rows for a textfield doesn't make sense!
	return false;
    }


}
