/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Checkbox;

/**
 * Shadow of a java.awt.Checkbox.
 */
public class CheckboxShadow extends ComponentShadow
{
	public CheckboxShadow()
	{
		addAttribute("text", "java.lang.String", "");
		addAttribute("state", "java.lang.Boolean", Boolean.FALSE);
	}

	protected Object createBody()
	{
		return new Checkbox();
	}

	protected void updateBody(String name, Object value)
	{
		if (name.equals("text"))
			((Checkbox)getBody()).setLabel((String)value);
		else if (name.equals("state"))
			((Checkbox)getBody()).setState(((Boolean)value).booleanValue());
		else
			super.updateBody(name, value);
	}
}
