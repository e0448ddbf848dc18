/*
 * Card layout elf that needs no setup and names each new child's card after the child's variable
 * name.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;

public class CardLayoutElf extends ObjectElf implements LayoutManagerElf {

	static final long serialVersionUID = -3330722229133976615L;
	
	public void setParent( ContainerInterface container )
	{
		// don't need to do anything to the Java side
	}
	
	public Serializable defaultConstraints(
			ContainerInterface container, ComponentInterface uici)
	{
		// uici must be a ComponentElf, otherwise this cast throws ClassCastException.
		return ((ComponentElf) uici).getVarName();
	}
	
}
