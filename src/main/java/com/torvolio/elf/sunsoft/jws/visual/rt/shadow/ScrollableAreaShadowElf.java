package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.PanelShadowElf;

public class ScrollableAreaShadowElf extends PanelShadowElf
{
	/**
	 * Tracks the requested state separately from elision, and isCollapsed reports it.
	 */
	boolean collapsed = false;
	
	// Visually elide, but ensure that "isCollapsed" remembers the requested state.
	public void setCollapsed(boolean b)
	{
		setElided(b);
		collapsed = b;
		}
	
	public boolean isCollapsed()
	{
		return collapsed;
	}
}
