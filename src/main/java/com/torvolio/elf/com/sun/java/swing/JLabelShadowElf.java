/*
 * Shadow-component label elf that adds only the TranslatableLabel marker.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableLabel;

public class JLabelShadowElf
	extends ComponentShadowElf
	implements TranslatableLabel {
}
