/*
 * Marks a component shadow as a translatable label, adding no members.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableLabel;

public class JLabelShadowElf extends ComponentShadowElf implements TranslatableLabel {
}
