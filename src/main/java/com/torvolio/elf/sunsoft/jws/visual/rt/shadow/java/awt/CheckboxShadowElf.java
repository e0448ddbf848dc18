/*
 * Marks the checkbox wrapper as both a translatable checkbox and a translatable label, with no
 * members of its own.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

public class CheckboxShadowElf extends ComponentShadowElf implements TranslatableCheckbox, TranslatableLabel {}
