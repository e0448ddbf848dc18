/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Button;

/**
 * Shadow of a java.awt.Button.
 */
public class ButtonShadow extends ComponentShadow
{
	public ButtonShadow()
	{
		addAttribute("text", "java.lang.String", "");
	}

	protected Object createBody()
	{
		return new Button();
	}

	protected void updateBody(String name, Object value)
	{
		if (name.equals("text"))
			((Button)getBody()).setLabel((String)value);
		else
			super.updateBody(name, value);
	}
}
