/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

/**
 * One named, typed attribute of an AttributeManager and its current value.
 */
public class Attribute
{
	String name;
	String type;
	Object value;

	Attribute(String name, String type, Object value)
	{
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	/** The class name of the value, loadable with Class.forName ("[I" for int[]). */
	public String getType()
	{
		return type;
	}
}
