/*
 * Marks text areas as component elfs whose text can be translated, adding nothing else.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableText;

/**
 * The <code>TextAreaElf</code> is for TextAreas.
 */
public class TextAreaElf extends ComponentElf implements TranslatableText {

    static final long serialVersionUID = 4430143360990502627L;
    
}
