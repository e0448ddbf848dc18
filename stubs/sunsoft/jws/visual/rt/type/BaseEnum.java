/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.type;

/**
 * An attribute value chosen from a fixed list; the int value indexes descriptions().
 */
public abstract class BaseEnum implements java.io.Serializable
{
	protected int value;

	public abstract String[] descriptions();

	public int intValue()
	{
		return value;
	}

	/** Selects the value whose description is text; any other text is refused. */
	public void set(String text)
	{
		String[] names = descriptions();
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].equalsIgnoreCase(text.trim()))
			{
				value = i;
				return;
			}
		}
		throw new IllegalArgumentException("\"" + text + "\" is not one of the values of " + getClass().getName());
	}

	public String toString()
	{
		return descriptions()[value];
	}

	public boolean equals(Object o)
	{
		return o != null && o.getClass() == getClass() && ((BaseEnum)o).value == value;
	}

	public int hashCode()
	{
		return value;
	}
}
