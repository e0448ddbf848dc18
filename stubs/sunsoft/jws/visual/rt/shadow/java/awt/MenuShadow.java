/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AMContainer;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Shadow of a java.awt.Menu; holds menu items.
 */
public class MenuShadow extends MenuItemShadow implements AMContainer
{
	private Vector children = new Vector();

	protected Object createBody()
	{
		return new Menu();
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
			((Menu)getBody()).add((MenuItem)((Shadow)child).getBody());
		}
	}

	public void remove(AttributeManager child)
	{
		if (child == null || !children.removeElement(child))
			return;
		if (getBody() != null && ((Shadow)child).getBody() != null)
			((Menu)getBody()).remove((MenuItem)((Shadow)child).getBody());
		child.setParent(null);
	}

	protected void createChildren()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
		{
			Shadow child = (Shadow)e.nextElement();
			child.create();
			((Menu)getBody()).add((MenuItem)child.getBody());
		}
	}

	protected void destroyChildren()
	{
		((Menu)getBody()).removeAll();
		Enumeration e = children.elements();
		while (e.hasMoreElements())
			((Shadow)e.nextElement()).destroy();
	}
}
