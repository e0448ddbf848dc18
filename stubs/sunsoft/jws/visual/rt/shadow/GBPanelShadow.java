/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * A panel with a grid-bag layout; each child is laid out by its "GBConstraints" attribute.
 */
public class GBPanelShadow extends ContainerShadow
{
	public GBPanelShadow()
	{
		// empty grids by default: the layout sizes the rows and columns from the children
		addAttribute("columnWidths", "[I", new int[0]);
		addAttribute("rowHeights", "[I", new int[0]);
		addAttribute("columnWeights", "[D", new double[0]);
		addAttribute("rowWeights", "[D", new double[0]);
	}

	protected Object createBody()
	{
		return new Panel(new GridBagLayout());
	}

	protected void updateBody(String name, Object value)
	{
		GridBagLayout gb = (GridBagLayout)((Panel)getBody()).getLayout();
		if (name.equals("columnWidths"))
			gb.columnWidths = (int[])value;
		else if (name.equals("rowHeights"))
			gb.rowHeights = (int[])value;
		else if (name.equals("columnWeights"))
			gb.columnWeights = (double[])value;
		else if (name.equals("rowWeights"))
			gb.rowWeights = (double[])value;
		else
		{
			super.updateBody(name, value);
			return;
		}
		((Panel)getBody()).invalidate();
	}

	protected Object getChildConstraints(AttributeManager child)
	{
		GridBagConstraints c = new GridBagConstraints();
		GBConstraints g = (GBConstraints)child.get("GBConstraints");
		if (g == null)
			return c;
		c.gridx = g.gridx;
		c.gridy = g.gridy;
		c.gridwidth = g.gridwidth;
		c.gridheight = g.gridheight;
		c.weightx = g.weightx;
		c.weighty = g.weighty;
		c.anchor = g.anchor;
		c.fill = g.fill;
		if (g.insets != null)
			c.insets = g.insets;
		c.ipadx = g.ipadx;
		c.ipady = g.ipady;
		return c;
	}
}
