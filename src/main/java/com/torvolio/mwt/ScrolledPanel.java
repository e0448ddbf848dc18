package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** <code>ScrolledPanel</code> adds scroll bars around a panel that has
* dimensions larger than those of the <code>ScrolledPanel</code>. */

public class ScrolledPanel extends ScrollablePanel
		implements AdjustmentListener {

    static final long serialVersionUID = 7922409827778700484L;

/** The work-area's internal clip window */
	private Panel clipWindow = new Panel();
	private ClipLayout clipLayout = new ClipLayout();

/** If true, scrollbars will always be visible, even if not needed */
	private boolean alwaysShowScrollbars = false;

/**
* Construct a <code>ScrolledPanel</code>
*/
	public ScrolledPanel () {
		super();
		// The clip layout is given both bars, so scroll values and ranges are shared between them.
		scrollVert = new Scrollbar (Scrollbar.VERTICAL, 0, 10, 0, 100);
		scrollVert.addAdjustmentListener (this);
		scrollHorz = new Scrollbar (Scrollbar.HORIZONTAL, 0, 10, 0, 100);
		scrollHorz.addAdjustmentListener (this);
		clipWindow.setLayout (clipLayout);
		clipLayout.setHSB (scrollHorz);
		clipLayout.setVSB (scrollVert);
		// Setting workArea here means the superclass never searches for one. It must be set before
		// the adds below.
		workArea = clipWindow;
		// These adds go through addImpl below, which lets these three components into the panel
		// itself.
		add (scrollHorz);
		add (scrollVert);
		add (clipWindow);
	}

/** Sets whether scrollbars should be always visible,
* even if not needed.  Default is <code>false</code> */
	public void setAlwaysShowScrollbars (boolean b) {
		if (alwaysShowScrollbars != b) {
			alwaysShowScrollbars = b;
			invalidate();
			validate();
		}
	}

/** Sets the placement of the clip area's child relative to it.
* Placement should be one of the nine placements kSouthEast to kFill known to
* <code>ClipLayout</code>; other values have no effect. */
	public void setWorkAreaPlacement (int placement) {
		if ((placement != kSouthEast) &&
		    (placement != kSouthWest) &&
		    (placement != kNorthEast) &&
		    (placement != kNorthWest) &&
		    (placement != kSouth) &&
		    (placement != kNorth) &&
		    (placement != kEast) &&
		    (placement != kWest) &&
		    (placement != kFill))
			return;
		clipLayout.setChildPlacement (placement);
	}

	public boolean vsbNeeded (Dimension availSize) {
		// When alwaysShowScrollbars is true, the clip layout is not consulted at all.
		return alwaysShowScrollbars
			|| clipLayout.vsbNeeded (clipWindow, availSize);
	}
	public boolean hsbNeeded (Dimension availSize) {
		return alwaysShowScrollbars
			|| clipLayout.hsbNeeded (clipWindow, availSize);
	}

/** Receives <code>AdjustmentEvent</code> objects. */
	public void adjustmentValueChanged (AdjustmentEvent evt) {
		Object dest = evt.getSource();
		// Only events from this panel's own bars are acted on. A vertical value becomes the y
		// offset and a horizontal one the x offset.
		if ((dest == scrollVert) || (dest == scrollHorz)) {
			int value = evt.getValue();
			if (dest == scrollVert)
				clipLayout.setYOffset (value);
			else
				clipLayout.setXOffset (value);
			// Only the clip window is laid out again; the bars keep their bounds.
			clipWindow.invalidate();
			clipWindow.validate();
		}
	}

	/**
	 * Any other component goes into the clip window; its constraints are dropped and only the
	 * index is passed on.
	 */
	protected void addImpl (Component c, Object constraints, int index) {
		if ((c == scrollVert) || (c == scrollHorz) || (c == clipWindow))
			super.addImpl (c, constraints, index);
		else
			clipWindow.add (c, index);
	}

	/**
	 * Removal is routed the same way as addImpl routes additions.
	 */
	public synchronized void remove (Component c) {
		if ((c == scrollVert) || (c == scrollHorz) || (c == clipWindow))
			super.remove (c);
		else
			clipWindow.remove (c);
	}

	/**
	 * This clears only the clip window's contents; the scrollbars and the clip window itself stay.
	 */
	public synchronized void removeAll () {
		clipWindow.removeAll();
	}

/**
* Looks through the clip window to the components inside it.
* If the point is not on the clip window, the component found there
* is returned.  Otherwise the point is translated into the clip window's
* coordinates and searched there; if only the clip window itself is hit,
* this <code>ScrolledPanel</code> is returned instead.
*/
	public Component getComponentAt (int x, int y) {
		Component c1 = super.getComponentAt (x, y);
		if (c1 != clipWindow)
			return c1;

		Rectangle bounds = clipWindow.getBounds();
		// The point is translated from this panel's coordinates into the clip window's
		// coordinates.
		Component c2 = clipWindow.getComponentAt (x - bounds.x, y - bounds.y);
		// A hit on bare clip window is reported as this panel, so the internal window is never
		// returned.
		if (c2 == clipWindow)
			return this;
		else
			return c2;
	}

}
