package com.torvolio.mwt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/* BoxedButton
	Simple button with a 3d shadowed rectangle
	
	Arming occurs on mouse-down and is reported when mouse enters
	item and canceled when item is exited
	
	Activation occurs on mouse-up at last mouse down point
*/

public class BoxedButton extends ShadowedComponent
{
	static final long serialVersionUID = 1923208396119348456L;
	
	private boolean mouseDown = false;
	/**
	 * Starts true so a press arriving before any enter event still counts as over the button.
	 */
	private boolean mouseOver = true;
	private Vector actionListeners;
	
	public BoxedButton()
	{
	actionListeners = new Vector();
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	
	/**
	 * Armed only while pressed and the pointer is over the button.
	 */
	protected boolean armed()
	{
	if (mouseOver && mouseDown) return true;
	return false;
	} // armed
	
	// respond to mouse down/up...
	protected void processMouseEvent(MouseEvent e)
	{
	switch (e.getID())
		{
		case MouseEvent.MOUSE_PRESSED: onMouseDown(e); break;
		case MouseEvent.MOUSE_RELEASED: onMouseUp(e); break;
		case MouseEvent.MOUSE_ENTERED: onMouseEnter(e); break;
		case MouseEvent.MOUSE_EXITED: onMouseExit(e); break;
		} // switch
	super.processMouseEvent(e);
	} // processMouseEvent
	
	public void onMouseDown(MouseEvent e)
	{
	mouseDown = true;
	repaint();
	} // onMouseDown
	
	public void onMouseUp(MouseEvent e)
	{
	// Fires only if released over the button after a press. Moving off before releasing cancels
	// the action.
	if (mouseDown && mouseOver)
		// activate button
		processActionEvent(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED,getName(),
																	e.getModifiers()));
	mouseDown = false;
	repaint();
	} // onMouseUp
	
	public void onMouseEnter(MouseEvent e)
	{
	mouseOver = true;
	if (mouseDown) repaint();
	} // onMouseEnter
	
	public void onMouseExit(MouseEvent e)
	{
	mouseOver = false;
	if (mouseDown) repaint();
	} // onMouseExit
	
	public void paint(Graphics g)
	{
	Dimension d = getSize();
	boolean offset = false;
	if (sinkOnArm()) offset = armed();
	draw3DRect(new Rectangle(0,0,d.width,d.height),offset);
	}

	// provide way to override offset on arm
	protected boolean sinkOnArm() {return true;}
	
	/**
	 * Listeners are called in the order they were added, on the calling thread.
	 */
	protected void processActionEvent(ActionEvent e)
	{
	Enumeration listeners = actionListeners.elements();
	while (listeners.hasMoreElements())
		((ActionListener)listeners.nextElement()).actionPerformed(e);
	} // processActionEvent
	
	public void addActionListener(ActionListener l)
	{
	// Null and duplicate listeners are ignored, so each listener fires once.
	if (l != null)
		if (! actionListeners.contains(l)) actionListeners.addElement(l);
	}
	
	public void removeActionListener(ActionListener l)
	{ actionListeners.removeElement(l); }
} // class BoxedButton
