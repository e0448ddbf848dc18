package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

/**
 * Adds no behaviour of its own; the interfaces are served entirely by what MenuItemElf provides.
 */
public class CheckboxMenuItemElf extends MenuItemElf implements TranslatableCheckbox,TranslatableLabel {
	
	static final long serialVersionUID =  -4077469621835506207L; 
	
	// Just a bare checkbox, the class does not need to add any
	// functionality beyond MenuItem
}
