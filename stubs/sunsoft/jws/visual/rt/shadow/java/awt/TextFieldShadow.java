/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.TextComponent;
import java.awt.TextField;

/**
 * Shadow of a java.awt.TextField.
 */
public class TextFieldShadow extends ComponentShadow
{
	public TextFieldShadow()
	{
		addAttribute("text", "java.lang.String", "");
		addAttribute("editable", "java.lang.Boolean", Boolean.TRUE);
		addAttribute("numColumns", "java.lang.Integer", null);
	}

	protected Object createBody()
	{
		return new TextField();
	}

	protected void updateBody(String name, Object value)
	{
		if (name.equals("text"))
			((TextComponent)getBody()).setText((String)value);
		else if (name.equals("editable"))
			((TextComponent)getBody()).setEditable(((Boolean)value).booleanValue());
		else if (name.equals("numColumns"))
			((TextField)getBody()).setColumns(((Integer)value).intValue());
		else
			super.updateBody(name, value);
	}
}
