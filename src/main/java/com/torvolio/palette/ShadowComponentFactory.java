/*
 * Component factory for the JWS Shadow palette. Before the normal lookup, it extends the name
 * "PANEL" with the panel's layout so each layout can map to its own palette entry.
 */
package com.torvolio.palette;

import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;

import java.util.Enumeration;

public class ShadowComponentFactory extends PaletteComponentFactory
{
public
ShadowComponentFactory(PaletteFile mf)
	{
	super(mf);
	}

protected
Enumeration getImplementationsOf(TranslatableComponent tc, String cName)
	{
	if (cName.equals("PANEL"))
		/****************************************************************
		Panels are looked up with their layout appended to the name.
		 ****************************************************************/
		{
		String layoutName = null;
		// For "PANEL" the component must also be a TranslatableLayout, or this cast throws
		// ClassCastException.
		TranslatableLayout layout = (TranslatableLayout)tc;
		if (layout.isFlowLayout())
			layoutName = "FLOWLAYOUT";
		else if (layout.isGridBagLayout())
			layoutName = "GRIDBAGLAYOUT";
		else if (layout.isBorderLayout())
			layoutName = "BORDERLAYOUT";
		else if (layout.isGridBagLayout())
			layoutName = "CARDLAYOUT";
		if (layoutName != null)
			cName += " LAYOUT="+layoutName;
		}
	return super.getImplementationsOf(tc, cName);
	}
//end ShadowComponentFactory
}
