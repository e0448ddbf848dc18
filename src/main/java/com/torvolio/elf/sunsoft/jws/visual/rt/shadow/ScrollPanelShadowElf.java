/*
 * Represents a scroll panel container for the translation layer. Each of the eight layout-kind
 * queries it declares answers false, so callers see none of those layout kinds here. All other
 * behavior comes from ContainerShadowElf.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableLayout;

public class ScrollPanelShadowElf extends ContainerShadowElf implements TranslatableLayout
{
	public boolean isFlowLayout() 
	{
		return false;
	}

	public boolean isBorderLayout() 
	{
		return false;
	}

	public boolean isGridLayout() 
	{
		return false;
	}

	public boolean isGridBagLayout()
	{
		return false;
	}

	public boolean isCardLayout()
	{
		return false;
	}
	
	public boolean isNullLayout()
	{
		return false;
	}

    	public boolean isSuperGridLayout()
    	{
		return false;
	}

    	public boolean isBoxLayout()
    	{
		return false;
	}
}
