/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

/**
 * Holds named, typed attributes and a parent. Subclasses declare their attributes with
 * addAttribute; get, set and getType work by name.
 */
public class AttributeManager implements java.io.Serializable
{
	private AttributeList attributes = new AttributeList();
	private AMContainer parent;

	public AttributeManager()
	{
	}

	/** Declares an attribute; type is a class name for Class.forName. */
	protected void addAttribute(String name, String type, Object defaultValue)
	{
		attributes.add(new Attribute(name, type, defaultValue));
	}

	public AttributeList getAttributeList()
	{
		return attributes;
	}

	/** The current value of the attribute, or null when there is no such attribute. */
	public Object get(String name)
	{
		Attribute attr = attributes.get(name);
		return attr == null ? null : attr.value;
	}

	public void set(String name, Object value)
	{
		Attribute attr = attributes.get(name);
		if (attr == null)
			throw new Error("Unknown attribute \"" + name + "\" in " + getClass().getName());
		attr.value = value;
		updateAttribute(name, value);
	}

	/** The type name of the attribute, or null when there is no such attribute. */
	public String getType(String name)
	{
		Attribute attr = attributes.get(name);
		return attr == null ? null : attr.type;
	}

	/** Called after an attribute is set, to carry the value over to whatever it drives. */
	protected void updateAttribute(String name, Object value)
	{
	}

	public AMContainer getParent()
	{
		return parent;
	}

	/** Kept by the containers' add and remove. */
	public void setParent(AMContainer parent)
	{
		this.parent = parent;
	}

	public void create()
	{
	}

	public void destroy()
	{
	}
}
