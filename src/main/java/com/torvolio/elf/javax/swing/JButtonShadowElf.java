/*
 * Shadow wrapper that adds the TranslatableLabel interface to ComponentShadowElf, with no members
 * besides its serial version.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableLabel;

public class JButtonShadowElf extends ComponentShadowElf implements TranslatableLabel {

    static final long serialVersionUID = 8709257025220782747L;
}
