/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

import java.awt.Window;
import java.util.Enumeration;

/**
 * Runs a Root: initialize() makes it with initRoot(), create() builds the AWT bodies, start() shows
 * the windows, stop() hides them and destroy() drops the bodies.
 */
public abstract class Group
{
	private Root root;
	private java.applet.Applet applet;
	private String[] args;

	public Group()
	{
	}

	public void setEnvironmentInfo(java.applet.Applet applet, String[] args)
	{
		this.applet = applet;
		this.args = args;
	}

	protected abstract Root initRoot();

	public void initialize()
	{
		root = initRoot();
		if (root != null && root.getGroup() == null)
			root.setGroup(this);
	}

	public void create()
	{
		if (root != null)
			root.create();
	}

	/** Shows every window of the root whose "visible" attribute is not false. */
	public void start()
	{
		showWindows(true);
	}

	public void stop()
	{
		showWindows(false);
	}

	public void destroy()
	{
		stop();
		if (root != null)
			root.destroy();
	}

	/** Called when the user closes a window of the group: the group stops and is destroyed. */
	protected void windowDestroy(Message msg)
	{
		destroy();
	}

	private void showWindows(boolean show)
	{
		if (root == null)
			return;
		Enumeration e = root.getChildList();
		while (e.hasMoreElements())
		{
			Object child = e.nextElement();
			if (!(child instanceof Shadow) || !(((Shadow)child).getBody() instanceof Window))
				continue;
			Window w = (Window)((Shadow)child).getBody();
			if (show && !Boolean.FALSE.equals(((Shadow)child).get("visible")))
				w.show();
			else if (!show)
				w.setVisible(false);
		}
	}
}
