/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AMContainer;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Shadow of a java.awt.Container: keeps its children in order and, once created, their bodies in
 * its own body with the constraints getChildConstraints gives.
 */
public class ContainerShadow extends ComponentShadow implements AMContainer
{
	private Vector children = new Vector();

	protected Object createBody()
	{
		return new Panel();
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
			addChildBody(child);
			((Container)getBody()).validate();
		}
	}

	public void remove(AttributeManager child)
	{
		if (child == null || !children.contains(child))
			return;
		removeChildBody(child);
		children.removeElement(child);
		child.setParent(null);
	}

	public Enumeration getChildList()
	{
		return children.elements();
	}

	public int getChildCount()
	{
		return children.size();
	}

	/** Stores a layout constraint of child (GBConstraints, layoutName) and lays it out again. */
	public void updateContainerAttribute(AttributeManager child, String key, Object value)
	{
		child.set(key, value);
		if (getBody() != null && children.contains(child))
		{
			removeChildBody(child);
			addChildBody(child);
			((Container)getBody()).validate();
		}
	}

	/** The constraints object for adding the child's body; null for none. */
	protected Object getChildConstraints(AttributeManager child)
	{
		return null;
	}

	protected void createChildren()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
		{
			AttributeManager child = (AttributeManager)e.nextElement();
			child.create();
			addChildBody(child);
		}
	}

	protected void destroyChildren()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
		{
			AttributeManager child = (AttributeManager)e.nextElement();
			removeChildBody(child);
			child.destroy();
		}
	}

	private void addChildBody(AttributeManager child)
	{
		Object b = child instanceof Shadow ? ((Shadow)child).getBody() : null;
		if (!(b instanceof Component) || b instanceof Window || getBody() == null)
			return;
		// the body goes where the child stands among the children already shown
		int index = 0;
		for (int i = 0; i < children.size() && children.elementAt(i) != child; i++)
		{
			Object ob = ((Shadow)children.elementAt(i)).getBody();
			if (ob instanceof Component && ((Component)ob).getParent() == getBody())
				index++;
		}
		((Container)getBody()).add((Component)b, getChildConstraints(child), index);
	}

	private void removeChildBody(AttributeManager child)
	{
		Object b = child instanceof Shadow ? ((Shadow)child).getBody() : null;
		if (b instanceof Component && getBody() != null && ((Component)b).getParent() == getBody())
			((Container)getBody()).remove((Component)b);
	}
}
