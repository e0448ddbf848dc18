/*
 * Tracks a mouse drag from old-style Event callbacks, keeping start, previous and current
 * positions, and calls overridable hooks. A press calls doStartDrag; each move calls doDrag(true)
 * to erase the previous frame, then doDrag(false) to draw the new one; release erases and calls
 * doEndDrag. Every handler returns false.
 */
package com.torvolio.ewt;

public class Dragger
{

	public int startX, startY;
	public int lastX, lastY;
	public int currX, currY;
	public boolean dragged;

	public boolean mouseDown(java.awt.Event event, int x, int y)
	{
		lastX     = currX = startX = x;
		lastY     = currY = startY = y;
		dragged   = false;
		doStartDrag();
		return false;
	}	 
	public boolean mouseDrag(java.awt.Event event, int x, int y)
	{
		// Events at an unchanged position are ignored, so they cause no erase and redraw.
		if (x == currX && y == currY)
			return false;
		// The first move draws without erasing, since nothing has been drawn yet.
		if (dragged)
			doDrag(true);
		dragged = true;
		lastX   = currX;
		lastY   = currY;
		currX   = x;
		currY   = y;
		doDrag(false);
		return false;
	}

	public boolean mouseUp(java.awt.Event event, int x, int y)
	{
		if (dragged)
			doDrag(true);
		doEndDrag();
		return false;
    }

	public void doStartDrag()    {}
	public void doDrag(boolean erase) {}

	public void doEndDrag()   {}
}
