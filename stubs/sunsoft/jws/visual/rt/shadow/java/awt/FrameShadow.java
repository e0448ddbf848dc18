/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Frame;
import java.awt.MenuBar;

import sunsoft.jws.visual.rt.base.AttributeManager;

/**
 * Shadow of a java.awt.Frame. A menu bar added to it becomes its "menubar" attribute; "text" is
 * taken as the title.
 */
public class FrameShadow extends WindowShadow
{
	public FrameShadow()
	{
		addAttribute("title", "java.lang.String", "");
		addAttribute("resizable", "java.lang.Boolean", Boolean.TRUE);
		addAttribute("menubar", "sunsoft.jws.visual.rt.shadow.java.awt.MenuBarShadow", null);
	}

	protected Object createBody()
	{
		return new Frame();
	}

	public void set(String name, Object value)
	{
		super.set("text".equals(name) ? "title" : name, value);
	}

	public void add(AttributeManager child)
	{
		if (!(child instanceof MenuBarShadow))
		{
			super.add(child);
			return;
		}
		if (get("menubar") == child)
			return;
		if (get("menubar") != null)
			remove((AttributeManager)get("menubar"));
		child.setParent(this);
		set("menubar", child);
	}

	public void remove(AttributeManager child)
	{
		if (!(child instanceof MenuBarShadow))
		{
			super.remove(child);
			return;
		}
		if (get("menubar") != child)
			return;
		set("menubar", null);
		child.setParent(null);
	}

	protected void updateBody(String name, Object value)
	{
		Frame f = (Frame)getBody();
		if (name.equals("title"))
			f.setTitle((String)value);
		else if (name.equals("resizable"))
			f.setResizable(((Boolean)value).booleanValue());
		else if (name.equals("menubar"))
		{
			if (value == null)
				f.setMenuBar(null);
			else
			{
				((MenuBarShadow)value).create();
				f.setMenuBar((MenuBar)((MenuBarShadow)value).getBody());
			}
		}
		else
			super.updateBody(name, value);
	}

	protected void destroyChildren()
	{
		super.destroyChildren();
		if (get("menubar") != null)
		{
			((Frame)getBody()).setMenuBar(null);
			((MenuBarShadow)get("menubar")).destroy();
		}
	}
}
