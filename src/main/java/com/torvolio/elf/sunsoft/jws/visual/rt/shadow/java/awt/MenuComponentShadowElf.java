/*
 * Common base for menu component elves: attachment is judged by the runtime object's parent, and
 * colour changes are skipped.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Color;

import sunsoft.jws.visual.rt.shadow.java.awt.MenuComponentShadow;

public class MenuComponentShadowElf extends ComponentShadowElf
{
    public boolean isAddedToParent()
    {	
	// Any exception while fetching the object, such as a failed creation, counts as not attached.
	try {
	    return ((MenuComponentShadow) getObject()).getParent() != null;
	} catch (Exception e) {
	    return false;
	}
    }
    
    /**
    * Colours are not manipulated for menu components.
    */
    protected void manipulateColors(boolean doBg, boolean doFG, boolean recurse,
				    Color oldBg, Color newBg)
    {
	return;
    }
    
    /**
    * Colours are not manipulated for menu components.
    */
    protected void manipulateChildColors(boolean doBg, boolean doFG,
				    Color oldBg, Color newBg)
    {
	return;
    }

}
