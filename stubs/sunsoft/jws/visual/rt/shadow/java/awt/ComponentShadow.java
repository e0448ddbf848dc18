/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Shadow of a java.awt.Component. GBConstraints and layoutName are the constraints a GBPanel and a
 * BorderPanel (or tabbed folder) read for the child.
 */
public class ComponentShadow extends Shadow
{
	public ComponentShadow()
	{
		addAttribute("visible", "java.lang.Boolean", Boolean.TRUE);
		addAttribute("enabled", "java.lang.Boolean", Boolean.TRUE);
		addAttribute("foreground", "java.awt.Color", null);
		addAttribute("background", "java.awt.Color", null);
		addAttribute("font", "java.awt.Font", null);
		addAttribute("GBConstraints", "sunsoft.jws.visual.rt.awt.GBConstraints", new GBConstraints());
		addAttribute("layoutName", "java.lang.String", null);
	}

	protected Object createBody()
	{
		return new Canvas();
	}

	protected void updateBody(String name, Object value)
	{
		Component c = (Component)getBody();
		if (name.equals("visible") && !(c instanceof Window))
			c.setVisible(((Boolean)value).booleanValue());
		else if (name.equals("enabled"))
			c.setEnabled(((Boolean)value).booleanValue());
		else if (name.equals("foreground"))
			c.setForeground((Color)value);
		else if (name.equals("background"))
			c.setBackground((Color)value);
		else if (name.equals("font"))
			c.setFont((Font)value);
	}
}
