/*
 * Adds no members: a ComponentShadowElf subclass that is marked as both a TranslatableLabel and a
 * TranslatableCheckbox.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

public class JCheckBoxShadowElf extends ComponentShadowElf implements TranslatableLabel, TranslatableCheckbox {


	static final long serialVersionUID = 6496066003207790440L;

}
