/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Choice;

/**
 * Shadow of a java.awt.Choice; "items" are its entries.
 */
public class ChoiceShadow extends ComponentShadow
{
	public ChoiceShadow()
	{
		addAttribute("items", "[Ljava.lang.String;", null);
	}

	protected Object createBody()
	{
		return new Choice();
	}

	protected void updateBody(String name, Object value)
	{
		if (!name.equals("items"))
		{
			super.updateBody(name, value);
			return;
		}
		Choice c = (Choice)getBody();
		c.removeAll();
		String[] items = (String[])value;
		for (int i = 0; items != null && i < items.length; i++)
			c.add(items[i]);
	}
}
