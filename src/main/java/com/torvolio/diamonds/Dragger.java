package com.torvolio.diamonds;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Tracks a mouse drag and calls the do* hooks in order: start, draw with erase of the previous
 * drawing, end.
 */
public class Dragger implements MouseMotionListener, MouseListener {
	public int startX;		// starting and current x and y coordinates
	public int startY;
	public int lastX;
	public int lastY;
	public int currX;
	public int currY;
	public boolean dragged;	// have we really dragged?
	public Rectangle pinRect;	// rectangle to constrain dragging

// MouseMotionListener methods

public void mouseDragged(MouseEvent e) {
	mouseDrag(e, e.getX(), e.getY());
}

public void mouseMoved(MouseEvent e) {
}

// MouseListener methods

public void mouseClicked(MouseEvent e) {
}

public void mousePressed(MouseEvent e) {
	mouseDown(e, e.getX(), e.getY());
}

public void mouseReleased(MouseEvent e) {
	mouseUp(e, e.getX(), e.getY());
}

public void mouseEntered(MouseEvent e) {
}

public void mouseExited(MouseEvent e) {
}

// Dragger's own versions of mouse event routines

/**
  * Handle mouseDown event.
  * @param e AWT Event
  * @param x horizontal mouse position
  * @param y vertical mouse position
  */
public boolean mouseDown(MouseEvent e, int x, int y) {
	// All three positions start at the press point, so the first drag compares against it.
	currX = x; lastX = x; startX = x;
	currY = y; lastY = y; startY = y;
	dragged = false;
	doStartDrag();
	return false;
}

/**
  * Handle mouseDrag event.
  * @param e AWT Event
  * @param x horizontal mouse position
  * @param y vertical mouse position
  */
public boolean mouseDrag(MouseEvent e, int x, int y) {
	// The pin edges are inclusive: x may equal pinRect.x + pinRect.width, one pixel past the
	// rectangle's own contains() range.
	if (pinRect != null) {
		// Clip coordinates to within the pin rectangle supplied
		if (x < pinRect.x) x = pinRect.x;
		else if (x > pinRect.x + pinRect.width) x = pinRect.x +pinRect.width; 
		if (y < pinRect.y) y = pinRect.y;
		else if (y > pinRect.y + pinRect.height) y = pinRect.y +pinRect.height; 
	}
	// Events that leave the point unchanged, including clipped ones against a pin edge, fire no
	// callbacks and leave dragged false.
	if (x != currX || y != currY) {
		// The first real move has nothing drawn yet, so only later moves erase the previous
		// drawing first.
		if (dragged) doDrag(true);
		dragged = true;
		// Shift before storing the new point, so the previous position stays in last and the erase
		// call above still sees the old one.
		lastX = currX; lastY = currY; currX = x; currY = y;
		doDrag(false);
	}
	return false;
}

/**
 * Handle mouseUp event.
 * @param e AWT Event
 * @param x horizontal mouse position
 * @param y vertical mouse position
 */
public boolean mouseUp(MouseEvent e, int x, int y) {
	// Erase the last drawing only if a drag was drawn; a press and release without movement goes
	// straight to doEndDrag.
	if (dragged) doDrag(true);
	doEndDrag();
	return false;
}

//------  Subclasses override these to use as callback hooks  --------

public void doStartDrag() {
}

// if erase is true, erase the previous drawing
public void doDrag(boolean erase) {
}

public void doEndDrag() {
}
}
