/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.FlowLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;
import sunsoft.jws.visual.rt.type.AlignmentEnum;

/**
 * A panel with a flow layout.
 */
public class FlowPanelShadow extends ContainerShadow
{
	public FlowPanelShadow()
	{
		addAttribute("alignment", "sunsoft.jws.visual.rt.type.AlignmentEnum", new AlignmentEnum(1));
		addAttribute("hgap", "java.lang.Integer", new Integer(5));
		addAttribute("vgap", "java.lang.Integer", new Integer(5));
	}

	protected Object createBody()
	{
		return new Panel(new FlowLayout());
	}

	protected void updateBody(String name, Object value)
	{
		FlowLayout fl = (FlowLayout)((Panel)getBody()).getLayout();
		if (name.equals("alignment"))
			fl.setAlignment(((AlignmentEnum)value).intValue());
		else if (name.equals("hgap"))
			fl.setHgap(((Integer)value).intValue());
		else if (name.equals("vgap"))
			fl.setVgap(((Integer)value).intValue());
		else
		{
			super.updateBody(name, value);
			return;
		}
		((Panel)getBody()).invalidate();
	}
}
