/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

import java.util.Enumeration;

/**
 * An attribute manager that stands for an AWT object, its body. create() builds the body and
 * gives it every attribute value; later sets go straight on to it; destroy() drops it.
 */
public class Shadow extends AttributeManager
{
	private transient Object body;

	public Shadow()
	{
		addAttribute("operations", "[Lsunsoft.jws.visual.rt.type.Op;", null);
	}

	public Object getBody()
	{
		return body;
	}

	public void create()
	{
		if (body != null)
			return;
		body = createBody();
		DesignerAccess.getShadowTable().put(body, this);
		Enumeration e = getAttributeList().elements();
		while (e.hasMoreElements())
		{
			Attribute attr = (Attribute)e.nextElement();
			if (attr.value != null)
				updateBody(attr.name, attr.value);
		}
		createChildren();
	}

	public void destroy()
	{
		if (body == null)
			return;
		destroyChildren();
		DesignerAccess.getShadowTable().remove(body);
		destroyBody();
		body = null;
	}

	protected void updateAttribute(String name, Object value)
	{
		if (body != null)
			updateBody(name, value);
	}

	/** Makes the AWT object; each shadow class makes its own. */
	protected Object createBody()
	{
		return new Object();
	}

	/** Gives one attribute value to the body. */
	protected void updateBody(String name, Object value)
	{
	}

	protected void destroyBody()
	{
	}

	protected void createChildren()
	{
	}

	protected void destroyChildren()
	{
	}

	/** Tells the group of this shadow's root that a window of it is being closed. */
	protected void windowClosing(Object event)
	{
		AMContainer p = getParent();
		while (p instanceof AttributeManager && !(p instanceof Root))
			p = ((AttributeManager)p).getParent();
		if (p instanceof Root && ((Root)p).getGroup() != null)
			((Root)p).getGroup().windowDestroy(new Message(this, "windowDestroy", event));
	}
}
