/*
 * Shadow wrapper that adds the TranslatableLabel and TranslatableCheckbox interfaces to
 * ComponentShadowElf, with no members besides its serial version.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

public class JCheckBoxShadowElf extends ComponentShadowElf
        implements TranslatableLabel, TranslatableCheckbox {

    static final long serialVersionUID = 6496066003207790440L;
}
