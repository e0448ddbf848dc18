package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * A parent that provides derived properties to its children.
 */
public interface ParentDerivedPropertyParent
{
	/**
	 * Return the object that provides derived properties for the given elf.
	 *
	 * @param prop The elf asked about
	 * @return The object that provides the property to this child.
	 */
	public Object getPDChild(ObjectElf prop);

	/**
	 * Return the initialisation object the given elf needs from the parent.
	 *
	 * @param prop The elf asked about
	 * @return The initialisation object, or null if none is needed.
	 */
	public Object getPDChildInitialization(ObjectElf prop);
}
