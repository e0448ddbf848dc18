package com.torvolio.elf.java.awt;

import java.awt.MenuComponent;

/**
 * The MenuComponent Elf acts as a base class for all Elf
 * classes derived from MenuComponent.
 */
public class MenuComponentElf extends AWTComponentElf
{
	static final long serialVersionUID = 6749778079388102310L;

	/**
     * Default public init.
     */
    public MenuComponentElf() {}

	/**
	 * Is this object already supposedly a child of its parent java Object?
	 * 
	 * @return boolean
	 */
	public boolean isAddedToParent()
	{
		try {
			// A missing or unrealised object is treated as not attached rather than as an error.
			MenuComponent mc = (MenuComponent)getObject();
			if (mc.getParent() == null)
				return(false);
			return(true);
		} catch(Exception e) {
			return(false);
		}
	}

    /** 
     * Return this component's index relative to our parent.
     * 
     * @return The index of this component in our parent, or -1 if there
     *     is no parent.
     */
    protected int getOurComponentIndex()
    {
        // Returns -1 when there is no parent; otherwise the parent's own child index, which may
        // itself be -1 if this elf is not listed.
        AWTParent pe = getParent();
        if (pe == null)
            return(-1);
        return(pe.getChildIndex(this));
    }
}
