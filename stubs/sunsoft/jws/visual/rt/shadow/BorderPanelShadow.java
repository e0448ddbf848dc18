/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.BorderLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * A panel with a border layout; each child goes to the region its "layoutName" names (Center when
 * it has none).
 */
public class BorderPanelShadow extends ContainerShadow
{
	protected Object createBody()
	{
		return new Panel(new BorderLayout());
	}

	protected Object getChildConstraints(AttributeManager child)
	{
		Object name = child.get("layoutName");
		return name == null ? BorderLayout.CENTER : name;
	}
}
