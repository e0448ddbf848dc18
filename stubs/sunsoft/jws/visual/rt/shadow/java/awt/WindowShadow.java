/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shadow of a java.awt.Window. Its group shows it (start) and hides it (stop); closing it tells
 * the group.
 */
public class WindowShadow extends ContainerShadow
{
	public WindowShadow()
	{
		addAttribute("size", "java.awt.Dimension", null);
		addAttribute("location", "java.awt.Point", null);
	}

	protected Object createBody()
	{
		return new Window(new Frame());
	}

	public void create()
	{
		if (getBody() != null)
			return;
		super.create();
		((Window)getBody()).addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				WindowShadow.this.windowClosing(e);
			}
		});
	}

	protected void updateBody(String name, Object value)
	{
		Window w = (Window)getBody();
		if (name.equals("size"))
			w.setSize((Dimension)value);
		else if (name.equals("location"))
			w.setLocation((Point)value);
		else
			super.updateBody(name, value);
	}

	protected void destroyBody()
	{
		((Window)getBody()).dispose();
	}

	public boolean isVisible()
	{
		return getBody() != null && ((Window)getBody()).isVisible();
	}

	public void pack()
	{
		if (getBody() != null)
			((Window)getBody()).pack();
	}
}
