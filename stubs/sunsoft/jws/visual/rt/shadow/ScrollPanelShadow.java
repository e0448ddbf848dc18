/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.ScrollPane;

import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * A scrolling panel; it shows one child.
 */
public class ScrollPanelShadow extends ContainerShadow
{
	protected Object createBody()
	{
		return new ScrollPane();
	}
}
