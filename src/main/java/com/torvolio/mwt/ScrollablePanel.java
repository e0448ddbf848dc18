package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.Serializable;

/** <code>ScrollablePanel</code> adds scroll bars around
* a work area that has a preferred size which may not be
* visible in its entirety. <code>ScrollablePanel</code> itself
* does not provide a work area; it uses the first child that is
* not a scroll bar. Users of this class will probably want to use
* one of its subclasses, such as <code>ScrolledPanel</code>. */

public class ScrollablePanel extends Panel
		implements LayoutManager, ScrollConstants, Serializable {

    /**
     * The panel is its own layout manager, so this object also sizes and places its own children.
     */
    static final long serialVersionUID = 7406954313737300853L;

/** The placement of the scrollbars.  Default value: kSouthEast */
	private int scrollbarPlacement = kSouthEast;

/** The vertical scrollbar.  If <code>null</code>, it won't be created. */
	protected Scrollbar scrollVert;

/** The horizontal scrollbar.  If <code>null</code>, it won't be created. */
	protected Scrollbar scrollHorz;

	protected Component workArea;

/** Construct a <code>ScrollablePanel</code> */
	public ScrollablePanel () {
		super();
		// layoutSize and layoutContainer do nothing for any container other than this one, so this
		// panel must be its own layout.
		setLayout (this);
	}

/** Sets the placement of the scrollbars on the screen.
* Must be one of the four corner placements kSouthEast to kNorthWest.  Default is kSouthEast.
* Setting the value to one not in the allowed list has no effect. */
	public void setScrollbarPlacement (int pScrollbarPlacement) {
		// Invalid values are ignored and the current placement is kept, unlike SelBoxPanel, which
		// falls back to a default.
		if ((pScrollbarPlacement != kSouthEast) &&
		    (pScrollbarPlacement != kSouthWest) &&
		    (pScrollbarPlacement != kNorthEast) &&
		    (pScrollbarPlacement != kNorthWest))
			return;
		// The panel is laid out again only when the placement actually changes.
		if (pScrollbarPlacement != scrollbarPlacement) {
			scrollbarPlacement = pScrollbarPlacement;
			invalidate();
			validate();
		}
	}

/** Gets the placement of the scrollbars on the screen.
* Value will be one of the corner placements kSouthEast to kNorthWest.
* See also <code>setScrollbarPlacement</code>. */
	public int getScrollbarPlacement () {
		return scrollbarPlacement;
	}

/** Sets the work-area's vertical scroll bar. */
	public void setScrollVert (Scrollbar pScrollVert) {
		// This only records the reference and does not add the scrollbar as a child; the caller
		// must do that for it to show.
		scrollVert = pScrollVert;
		invalidate();
		validate();
	}

/** Gets the work-area's vertical scroll bar. */
	public Scrollbar getScrollVert () {
		return scrollVert;
	}

/** Sets the work-area's horizontal scroll bar. */
	public void setScrollHorz (Scrollbar pScrollHorz) {
		scrollHorz = pScrollHorz;
		invalidate();
		validate();
	}

/** Gets the work-area's horizontal scroll bar. */
	public Scrollbar getScrollHorz () {
		return scrollHorz;
	}

	/**
	 * These are empty because the work area is found by scanning the children, not by
	 * registration.
	 */
	public void addLayoutComponent (String s, Component c) {}
	public void removeLayoutComponent (Component c) {}

	/**
	 * A null component counts as 0x0, so a missing work area or scrollbar takes no space.
	 */
	protected Dimension sizeOfComponent (Component c, boolean min) {
		if (c == null)
			return new Dimension (0, 0);
		if (min)
			return c.getMinimumSize();
		else
			return c.getPreferredSize();
	}

	/**
	 * The preferred size is the work area's size alone, with no room added for scrollbars.
	 */
	protected Dimension layoutSize (final Container parent, final boolean min) {
		if (parent != this)
			return new Dimension (0, 0);
		if (workArea == null)
			setupWorkArea (parent);

		Dimension workDim = sizeOfComponent (workArea, min);
		Dimension result = new Dimension (workDim.width, workDim.height);
		// Never report a zero size
		if (result.width == 0)
			result.width = 1;
		if (result.height == 0)
			result.height = 1;
		return result;
	}

	public Dimension preferredLayoutSize (Container parent) {
		return layoutSize (parent, false);
	}

	public Dimension minimumLayoutSize (Container parent) {
		return layoutSize (parent, true);
	}

/** Returns true if a vertical scrollbar will be drawn in a scrollable
* pane of this size. */
	public boolean vsbNeeded (Dimension availSize) { return true; }

/** Returns true if a horizontal scrollbar will be drawn in a scrollable
* pane of this size. */
	public boolean hsbNeeded (Dimension availSize) { return true; }

	/**
	 * Asks the subclass whether each bar is needed, gives each needed bar its preferred thickness,
	 * and gives the work area the rest of the panel.
	 */
	public void layoutContainer (Container parent) {
		if (parent != this)
			return;
		if (workArea == null)
			setupWorkArea (parent);

		// getSize returns a new Dimension each call, so availSize can be shrunk below while mySize
		// keeps the full size.
		Dimension availSize = parent.getSize();

		boolean isVSB = vsbNeeded (availSize);
		boolean isHSB = hsbNeeded (availSize);

		Dimension mySize = getSize();
		// scrollbar sizes
		Dimension hsb = (scrollHorz == null || !isHSB)
			? new Dimension (0, 0) : scrollHorz.getPreferredSize();
		Dimension vsb = (scrollVert == null || !isVSB)
			? new Dimension (0, 0) : scrollVert.getPreferredSize();

		// If only one scrollbar is needed, the space it takes may
		// make the other one needed too, so check again.
		boolean refigure = false;
		// Only one of these two re-checks can run: if the first makes isVSB true, the second needs
		// isHSB false and is skipped.
		if (!isVSB && isHSB) {
			availSize.height -= hsb.height;
			isVSB = vsbNeeded (availSize);
			refigure = true;
		}
		if (!isHSB && isVSB) {
			availSize.width -= vsb.width;
			isHSB = hsbNeeded (availSize);
			refigure = true;
		}
		// The bar thicknesses are fetched again because a re-check may have switched a bar on.
		if (refigure) {
			// Adjust for the size of appropriate scrollbars
			hsb = (scrollHorz == null || !isHSB)
				? new Dimension (0, 0) : scrollHorz.getPreferredSize();
			vsb = (scrollVert == null || !isVSB)
				? new Dimension (0, 0) : scrollVert.getPreferredSize();
		}

		// Each bar spans the panel minus the other bar's thickness. For example, a 200x100 panel
		// with 16-pixel bars gives a 184x16 horizontal bar and a 16x84 vertical bar.
		hsb.width = Math.max (0, mySize.width - vsb.width);
		vsb.height = Math.max (0, mySize.height - hsb.height);
		// These clamps stop a panel thinner than its bars from yielding negative or overlapping
		// sizes.
		if (hsb.height > mySize.height - vsb.height)
			hsb.height = Math.max (0, mySize.height - vsb.height);
		if (vsb.width > mySize.width - hsb.width)
			vsb.width = Math.max (0, mySize.width - hsb.width);

		// area origins
		int hx = vsb.width, hy = vsb.height;
		int vx = hsb.width, vy = hsb.height;
		// With the 200x100 example, kSouthEast puts the horizontal bar at (0,84), the vertical bar
		// at (184,0) and the work area at (0,0); kSouthWest moves the vertical bar to (0,0) and
		// the work area to (16,0).
		switch (scrollbarPlacement) {
		case kSouthWest:
			vy = vx = 0;
			break;
		case kNorthEast:
			hy = hx = 0;
			break;
		case kNorthWest:
			vx = hy = 0;
			break;
		// kSouthEast falls here, and so would any other value, although the setter lets in only
		// the four corners.
		default:
			vy = hx = 0;
			break;
		}

 		// A bar that is not needed gets zero bounds rather than being hidden.
 		if (scrollHorz != null) {
			if (isHSB)
				scrollHorz.setBounds (hx, hy, hsb.width, hsb.height);
			else
				scrollHorz.setBounds (0, 0, 0, 0);
		}
 		if (scrollVert != null) {
			if (isVSB)
				scrollVert.setBounds (vx, vy, vsb.width, vsb.height);
			else
				scrollVert.setBounds (0, 0, 0, 0);
		}
		if (workArea != null)
			workArea.setBounds (hx, vy, hsb.width, vsb.height);
	}

	/**
	 * Picks the first child that is neither scrollbar. It does nothing once workArea is set, and
	 * leaves it null if there is no such child.
	 */
	protected void setupWorkArea (Container parent) {
		Component c[] = parent.getComponents();
		for (int i = 0; i < c.length && workArea == null; i++)
			if (c[i] != null && c[i] != scrollHorz && c[i] != scrollVert)
				workArea = c[i];
	}

}
