/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.CardLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * A folder of pages, one shown at a time; each child is a page named by its "layoutName".
 */
public class TabbedFolderShadow extends ContainerShadow
{
	public TabbedFolderShadow()
	{
		addAttribute("delayedCreation", "java.lang.Boolean", Boolean.FALSE);
	}

	protected Object createBody()
	{
		return new Panel(new CardLayout());
	}

	protected Object getChildConstraints(AttributeManager child)
	{
		Object name = child.get("layoutName");
		return name == null ? String.valueOf(child.hashCode()) : name;
	}
}
