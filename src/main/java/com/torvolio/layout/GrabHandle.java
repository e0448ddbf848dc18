package com.torvolio.layout;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Code for grabbing and manipulating component handles
 */
public class GrabHandle {
    /**
     * Bit flags; an edge and a corner are combined with |, e.g. LEFT | TOP for the top left
     * corner.
     */
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 4;
    public static final int BOTTOM = 8;
    /**
     * All four bits set means move rather than resize.
     */
    public static final int ALL = 15;

    /** Move the handle to a new position **/
    static void moveHandle(Rectangle r, int handle, int xd, int yd) {

	// Move keeps width and height; only the origin shifts.
	if ((handle & ALL) == ALL) {
	    r.x += xd;
	    r.y += yd;
	} else {
	    // Dragging the left edge keeps the right edge fixed: x moves by xd and width shrinks by
	    // the same amount.
	    if ((handle & LEFT) != 0) {
		r.x += xd;
		r.width -= xd;
	    }

	    // Likewise the top edge keeps the bottom edge fixed.
	    if ((handle & TOP) != 0) {
		r.y += yd;
		r.height -= yd;
	    }

	    if ((handle & RIGHT) != 0) {
		r.width += xd;
	    }

	    if ((handle & BOTTOM) != 0) {
		r.height += yd;
	    }
	}
    }

    /** Find a handle to grab */
    static int findHandle(Point pt, Rectangle r, int margin) {

	// The margin is widened by one pixel on each side of the point.
	int handle = NONE;
	int xc = r.x + r.width / 2;
	int yc = r.y + r.height / 2;

	// Left bound of the area around the point
	int left = pt.x - margin - 1;

	// Right bound of the area around the point
	int right = pt.x + margin + 1;

	// Upper bound of the area around the point
	int top = pt.y - margin - 1;

	// Lower bound of the area around the point
	int bottom = pt.y + margin + 1;

	// Determine the edges

	if ((left <= r.x + r.width) && (r.x + r.width <= right)) {
	    // Right is tested before left, so on a rectangle narrower than the grab area the right
	    // edge wins; bottom likewise wins over top.
	    handle |= RIGHT;
	} else if ((left <= r.x) && (r.x <= right)) {
	    handle |= LEFT;
	}

	// Because of the else branches, findHandle never returns ALL.
	if ((top <= r.y + r.height) && (r.y + r.height <= bottom)) {
	    handle |= BOTTOM;
	} else if ((top <= r.y) && (r.y <= bottom)) {
	    handle |= TOP;
	}

	// Allow selecting a handle if we are also near the
	// horizontal or vertical center

	if (((handle & (TOP | BOTTOM)) != 0) && (left <= xc) && (xc <= right)) {
	    // TOP or BOTTOM && near center
	} else if (((handle & (LEFT | RIGHT)) != 0) && (top <= yc) && (yc <= bottom)) {
	    // LEFT or RIGHT && near center
	} else if (((handle & (LEFT | RIGHT)) != 0) != ((handle & (TOP | BOTTOM)) != 0)) {
	    // No handle
	    handle = NONE;
	}

	// A lone edge survives only near that edge's middle; corners always survive. E.g.
	// r=(0,0,100,50), margin 2: pt (100,25) gives RIGHT, pt (100,10) gives NONE.
	return handle;
    }

    /** Return a cursor matching the grab handle */
    static int handleCursor(int handle) {
	// Returns a Cursor type constant, not a Cursor object.
	if ((handle & ALL) == ALL)
	    return Cursor.MOVE_CURSOR;

	if ((handle & LEFT) != 0) {
	    // Left edge
	    if ((handle & TOP) != 0) {
		// Top left corner
		return Cursor.NW_RESIZE_CURSOR;
	    } else if ((handle & BOTTOM) != 0) {
		// Bot left corner
		return Cursor.SW_RESIZE_CURSOR;
	    } else {
		// Left edge
		return Cursor.W_RESIZE_CURSOR;
	    }
	} else if ((handle & RIGHT) != 0) {
	    // Right edge
	    if ((handle & TOP) != 0) {
		// Top right corner
		return Cursor.NE_RESIZE_CURSOR;
	    } else if ((handle & BOTTOM) != 0) {
		// Bot right corner
		return Cursor.SE_RESIZE_CURSOR;
	    } else {
		// Right edge
		return Cursor.E_RESIZE_CURSOR;
	    }
	} else if ((handle & TOP) != 0) {
	    // Top edge
	    return Cursor.N_RESIZE_CURSOR;
	} else if ((handle & BOTTOM) != 0) {
	    // Bottom edge
	    return Cursor.S_RESIZE_CURSOR;
	} else {
	    // NONE, or no edge bit set.
	    return Cursor.DEFAULT_CURSOR;
	}
    }
}
