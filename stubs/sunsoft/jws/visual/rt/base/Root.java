/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The top of a group's shadow tree: it holds the windows. A generated design class extends it.
 */
public class Root extends AttributeManager implements AMContainer
{
	private transient Group group;
	private Vector children = new Vector();

	public Root()
	{
	}

	public void setGroup(Group group)
	{
		this.group = group;
	}

	public Group getGroup()
	{
		return group;
	}

	public void add(AttributeManager child)
	{
		if (child == null || children.contains(child))
			return;
		children.addElement(child);
		child.setParent(this);
	}

	/** Removing a window from the root also destroys it. */
	public void remove(AttributeManager child)
	{
		if (child == null || !children.removeElement(child))
			return;
		child.destroy();
		child.setParent(null);
	}

	public Enumeration getChildList()
	{
		return children.elements();
	}

	public void create()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
			((AttributeManager)e.nextElement()).create();
	}

	public void destroy()
	{
		Enumeration e = children.elements();
		while (e.hasMoreElements())
			((AttributeManager)e.nextElement()).destroy();
	}
}
