/*
 * Adds no members: a ComponentShadowElf subclass that is also marked as a TranslatableLabel.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableLabel;

public class JButtonShadowElf extends ComponentShadowElf implements TranslatableLabel {


	static final long serialVersionUID = 8709257025220782747L;

}
