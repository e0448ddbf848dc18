/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.TextComponent;
import java.awt.TextArea;

/**
 * Shadow of a java.awt.TextArea.
 */
public class TextAreaShadow extends ComponentShadow
{
	public TextAreaShadow()
	{
		addAttribute("text", "java.lang.String", "");
		addAttribute("editable", "java.lang.Boolean", Boolean.TRUE);
		addAttribute("numColumns", "java.lang.Integer", null);
		addAttribute("numRows", "java.lang.Integer", null);
	}

	protected Object createBody()
	{
		return new TextArea();
	}

	protected void updateBody(String name, Object value)
	{
		if (name.equals("text"))
			((TextComponent)getBody()).setText((String)value);
		else if (name.equals("editable"))
			((TextComponent)getBody()).setEditable(((Boolean)value).booleanValue());
		else if (name.equals("numColumns"))
			((TextArea)getBody()).setColumns(((Integer)value).intValue());
		else if (name.equals("numRows"))
			((TextArea)getBody()).setRows(((Integer)value).intValue());
		else
			super.updateBody(name, value);
	}
}
