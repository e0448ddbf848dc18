/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Label;

import sunsoft.jws.visual.rt.type.AlignmentEnum;

/**
 * Shadow of a java.awt.Label.
 */
public class LabelShadow extends ComponentShadow
{
	public LabelShadow()
	{
		addAttribute("text", "java.lang.String", "");
		addAttribute("alignment", "sunsoft.jws.visual.rt.type.AlignmentEnum", new AlignmentEnum(0));
	}

	protected Object createBody()
	{
		return new Label();
	}

	protected void updateBody(String name, Object value)
	{
		if (name.equals("text"))
			((Label)getBody()).setText((String)value);
		else if (name.equals("alignment"))
			((Label)getBody()).setAlignment(((AlignmentEnum)value).intValue());
		else
			super.updateBody(name, value);
	}
}
