/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.MenuItem;

/**
 * Shadow of a java.awt.MenuItem.
 */
public class MenuItemShadow extends MenuComponentShadow
{
	public MenuItemShadow()
	{
		addAttribute("text", "java.lang.String", "");
		addAttribute("enabled", "java.lang.Boolean", Boolean.TRUE);
	}

	protected Object createBody()
	{
		return new MenuItem();
	}

	protected void updateBody(String name, Object value)
	{
		if (name.equals("text"))
			((MenuItem)getBody()).setLabel((String)value);
		else if (name.equals("enabled"))
			((MenuItem)getBody()).setEnabled(((Boolean)value).booleanValue());
	}
}
