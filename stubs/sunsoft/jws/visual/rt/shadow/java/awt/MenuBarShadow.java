/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AMContainer;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Shadow of a java.awt.MenuBar; holds menus. Its parent is the frame it is the menu bar of.
 */
public class MenuBarShadow extends MenuComponentShadow implements AMContainer
{
	private Vector children = new Vector();

	protected Object createBody()
	{
		return new MenuBar();
	}

	public void add(AttributeManager child)
	{
		if (child == null || children.contains(child))
			return;
		children.addElement(child);
		child.setParent(this);
		if (getBody() != null)
		{
			child.create();
			((MenuBar)getBody()).add((Menu)((Shadow)child).getBody());
		}
	}

	public void remove(AttributeManager child)
	{
		if (child == null || !children.removeElement(child))
			return;
		if (getBody() != null && ((Shadow)child).getBody() != null)
			((MenuBar)getBody()).remove((Menu)((Shadow)child).getBody());
		child.setParent(null);
	}

	public int getChildCount()
	{
		return children.size();
	}

	protected void createChildren()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
		{
			Shadow child = (Shadow)e.nextElement();
			child.create();
			((MenuBar)getBody()).add((Menu)child.getBody());
		}
	}

	protected void destroyChildren()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
		{
			Shadow child = (Shadow)e.nextElement();
			if (child.getBody() != null)
				((MenuBar)getBody()).remove((Menu)child.getBody());
			child.destroy();
		}
	}
}
