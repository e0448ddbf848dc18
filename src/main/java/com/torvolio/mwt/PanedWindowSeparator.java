package com.torvolio.mwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

//==============================================================================
class PanedWindowSeparator extends Separator {
//==============================================================================
	private int sashWidth = 10, sashHeight = 10;
	/**
	 * A negative indent places the sash measured from the right edge.
	 */
	private int sashIndent = -10;
	
	/**
	 * Static, so only one separator across all paned windows can be dragged at a time; the class
	 * object is used as its lock.
	 */
	private static PanedWindowSeparator draggedSeparator = null;
	private static int dragStartY;
	/**
	 * Shared record of XOR lines so a later call can erase them by redrawing.
	 */
	private static Vector drawnLines = new Vector ();
	private boolean showSeparator = true;
	
	// The list of children above and below the separator, used for resizing 
	// the components when dragged
	//
	private PWChildVector aboveList, belowList;
		
//------------------------------------------------------------------------
public PanedWindowSeparator () {
// Constructor
//------------------------------------------------------------------------
	super ();
	
	// Needed so processMouseEvent and processMouseMotionEvent receive events without listeners
	// being added.
	enableEvents (AWTEvent.MOUSE_EVENT_MASK);
	enableEvents (AWTEvent.MOUSE_MOTION_EVENT_MASK);
}
//------------------------------------------------------------------------
public void setShowSeparator (boolean show) {
//------------------------------------------------------------------------
	if (show != showSeparator) {
		showSeparator = show;
		repaint();
	}
}
//------------------------------------------------------------------------
public void paint (Graphics g) {
// Paint should paint the separator and the sash
//------------------------------------------------------------------------
	if (showSeparator) super.paint (g);
	
	Rectangle sashR = getSashRect();
	
	// Clears under the sash so it shows even when the separator line is hidden.
	g.clearRect (sashR.x, sashR.y, sashR.width, sashR.height);

	draw3DRect (this, sashR, false);
}
//------------------------------------------------------------------------
protected Rectangle getSashRect () {
// Return a rectangle indicating the position of the sash
//------------------------------------------------------------------------
	Dimension size = getSize();
	
	int sashW = sashWidth, sashH = sashHeight;
	
	// The sash shrinks to fit a separator smaller than its nominal size.
	if (sashW > size.width) sashW = size.width;
	if (sashH > size.height) sashH = size.height;
	
	int y = (size.height - sashH)/2;
	int x;
	
	// we have a negative indent if it is relative to the right
	if (sashIndent < 0)
		x = size.width + sashIndent - sashW;
	else
		x = sashIndent;
		
	// With a positive indent beyond the width, the sash is pushed back inside the right edge.
	if (x > size.width) x = size.width - sashW;
	
	return new Rectangle (x, y, sashW, sashH);
}
//------------------------------------------------------------------------
protected static boolean dragging () {
//------------------------------------------------------------------------
	if (draggedSeparator == null)
		return false;
	else
		return true;
}
//------------------------------------------------------------------------
public void sortOutCursor (int x, int y) {
//------------------------------------------------------------------------
	if (!dragging()) {
		if (getSashRect().contains (x,y)) {
			// Cursor changes only while idle, so it stays fixed during a drag.
			setCursor (new Cursor (Cursor.CROSSHAIR_CURSOR));
		}
		else {
			setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
		}
	}
}
//------------------------------------------------------------------------
protected void processMouseEvent (MouseEvent event) {
//------------------------------------------------------------------------
	int x = event.getX(), y = event.getY();

	switch (event.getID ()) {
		case MouseEvent.MOUSE_PRESSED:
			onMouseDown (x, y);
			break;
			
		case MouseEvent.MOUSE_RELEASED:
			onMouseUp (x, y);
			break;
			
		default:
			break;
	}
	
	super.processMouseEvent (event);
}
//------------------------------------------------------------------------
protected void processMouseMotionEvent (MouseEvent event) {
//------------------------------------------------------------------------
	int x = event.getX(), y = event.getY();

	sortOutCursor (x, y);
		
	switch (event.getID ()) {
		case MouseEvent.MOUSE_DRAGGED:
			onMouseDragged (x, y);
			break;
			
		default:
			break;
	}
	
	super.processMouseMotionEvent (event);
}
//------------------------------------------------------------------------
public void onMouseDown (int x, int y) {
//------------------------------------------------------------------------
	synchronized (getClass()) {
		if (!dragging()) {
			// Handle mouse down only if we are not in drag state
			if (getSashRect().contains (x,y)) {
				PanedWindowSeparator.draggedSeparator = this;
				// Press position, in separator coordinates, against which the release offset is
				// measured.
				dragStartY = y;
				repaint();
			}
		}
	}
}
//------------------------------------------------------------------------
public void onMouseUp (int x, int y) {
//------------------------------------------------------------------------
	synchronized (getClass()) {
	
		if (dragging() && draggedSeparator == this) {
			// Handle mouse up only if we are in drag state and 
			// the separator in question is the one being dragged
	
			eraseLines ();
			
			// Positive offset means a downward drag that grows the panes above.
			int ofs = y - dragStartY;
			
			if (ofs>0) {
				// Increase on the above list, must decrease
				// on the below list
				int ofsUsed = 0;
				
				if (aboveList != null) {
					// The below panes give back only what the above panes actually took, so total
					// height stays constant.
					ofsUsed = aboveList.resizeChildrenDelta (ofs, false);
				}
				if (belowList != null) {
					belowList.resizeChildrenDelta (-ofsUsed, true);
				}
			}
			else {
				// Decrease above, increase below
				int ofsUsed = 0;
				if (aboveList != null) {
					ofsUsed = - aboveList.resizeChildrenDelta (ofs, false);
				}
				if (belowList != null) {
					belowList.resizeChildrenDelta (ofsUsed, true);
				}
			}
			
			// Cleared last so no other separator can start a drag while resizing is under way.
			draggedSeparator = null;
			
			repaint();
		}
	}
}
//------------------------------------------------------------------------
public void onMouseDragged (int x, int y) {
//------------------------------------------------------------------------
	synchronized (getClass()) {
		if (dragging() && draggedSeparator == this) {
			drawDragLine (y);
		}
	}
}
//------------------------------------------------------------------------
protected void drawDragLine (int y) {
// draw the XOR line that shows where the separator is being dragged.
// remember the lines we draw so we can undraw them easily.
//------------------------------------------------------------------------
	eraseLines();
	Container parent = getParent();
	// Converts to parent coordinates, because lines are drawn across the sibling panes.
	drawLinesIn (y+getBounds().y, parent.getComponents());
}
//------------------------------------------------------------------------
protected void drawLinesIn (int y, Component c[]) {
//------------------------------------------------------------------------
	Graphics g;

	for (int i = 0; i < c.length; i++) {
		g = c[i].getGraphics ();
		Rectangle r = c[i].getBounds ();
		// Only components that the line crosses get a line, and only when they are showing and
		// have graphics.
		if (r.y < y && (r.y + r.height  > y) && g!=null) {
			g.setColor (Color.black);
			g.setXORMode (c[i].getBackground());
			g.drawLine (0,(y-r.y),r.width,(y-r.y));
			drawnLines.addElement (new DrawnLine (c[i], 0,(y-r.y), r.width, (y-r.y)));
			if (c[i] instanceof Container) {
				Component[] cc = ((Container)c[i]).getComponents();
				if (cc != null)
					drawLinesIn ((y-r.y),cc);
			}
		}
		// Each obtained Graphics is disposed, even for components the line misses.
		if (g != null)
			g.dispose();
	}
}
//------------------------------------------------------------------------
protected void eraseLines () {
//------------------------------------------------------------------------
	Enumeration e = drawnLines.elements();
	
	while (e.hasMoreElements()) {
		((DrawnLine) e.nextElement()).eraseYourself ();
	}
	drawnLines.removeAllElements ();
}
//------------------------------------------------------------------------
public void setAboveList (PWChildVector list, int delta) {
// Set the list of children that are above this separator and set
// the size (height) that these children take up next to this separator
//------------------------------------------------------------------------
	aboveList = list;
	aboveList.setCurrentSize (delta);
}
//------------------------------------------------------------------------
public void setBelowList (PWChildVector list, int delta) {
// Set the list of children that are below this separator and set
// the size (height) that these children take up next to this separator
//------------------------------------------------------------------------
	belowList = list;
	belowList.setCurrentSize (delta);
}
}
