/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.MenuItem;

import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Shadow of a java.awt.MenuComponent.
 */
public class MenuComponentShadow extends Shadow
{
	protected Object createBody()
	{
		return new MenuItem();
	}
}
