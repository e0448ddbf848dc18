package com.torvolio.elf.interfaces;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

/**
 * A container is both a component and an AWTParent, so it holds child elves and a layout elf.
 */
public interface ContainerInterface extends ComponentInterface, AWTParent {

	public ObjectElf getLayoutElf();
	
	public void setLayoutElf(ObjectElf olm);
	
	public void updateLayoutProperties();

	/**
	 * Index of the given child among this container's children.
	 */
	public int getIndexOfComponent(ComponentInterface ucile);
	
	/**
	given the nth component (using index~), find the corresponding Elf in
	this container's children.
	@param index0 the index, ignoring any elfs without Objects (used
	to get eg. the nth realised child AWT Component from object.getComponent(n)
	*/
	public int getIndexOfComponentInElves(int index0);
		
}
