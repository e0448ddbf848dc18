/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The attributes of an AttributeManager in the order they were declared.
 */
public class AttributeList
{
	private Vector list = new Vector();
	private Hashtable table = new Hashtable();

	void add(Attribute attr)
	{
		if (table.get(attr.name) != null)
			list.removeElement(table.get(attr.name));
		list.addElement(attr);
		table.put(attr.name, attr);
	}

	Attribute get(String name)
	{
		return (Attribute)table.get(name);
	}

	public Enumeration elements()
	{
		return list.elements();
	}
}
