/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.awt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid-bag constraints of a child of a GBPanel, with the defaults of java.awt.GridBagConstraints.
 */
public class GBConstraints implements Cloneable, java.io.Serializable
{
	public int gridx = GridBagConstraints.RELATIVE;
	public int gridy = GridBagConstraints.RELATIVE;
	public int gridwidth = 1;
	public int gridheight = 1;
	public double weightx;
	public double weighty;
	public int anchor = GridBagConstraints.CENTER;
	public int fill = GridBagConstraints.NONE;
	public Insets insets = new Insets(0, 0, 0, 0);
	public int ipadx;
	public int ipady;

	public GBConstraints()
	{
	}

	public Object clone()
	{
		try
		{
			GBConstraints c = (GBConstraints)super.clone();
			if (insets != null)
				c.insets = (Insets)insets.clone();
			return c;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}
}
