package com.torvolio.mwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/** <code>Separator</code> draws a line surrounded by optional margins,
* either vertically or horizontally, with different drawing style options.
* Default style is shadow etched-in. */

public class Separator extends ShadowedComponent {

	static final long serialVersionUID = 5020823824684578707L;

/** Dash length and double-line distance in pixels. */
	private final static int kDashLength = 10;
	private final static int kDoubleLineDist = 4;

/** The margin on either side of the line. */
	private int margin;

/** The direction of the line -- horizontal (false) or vertical (true).  */
	private boolean vertical;

/** The line style. */
	private int type;

/** Constant that specifies a single light line. */
	public static final int kSingleLine = 0;

/** Constant that specifies a double light line. */
	public static final int kDoubleLine = 1;

/** Constant that specifies a single dashed light line. */
	public static final int kSingleDashedLine = 2;

/** Constant that specifies a doubled dashed light line. */
	public static final int kDoubleDashedLine = 3;

/** Constant that specifies no visible line. */
	public static final int kNoLine = 4;

/** Constant that specifies a shadow etched-in line, default. */
	public static final int kShadowEtchedIn = 5;

/** Constant that specifies a shadow etched-out line. */
	public static final int kShadowEtchedOut = 6;

/** Constant that specifies a dashed shadow etched-in line. */
	public static final int kShadowEtchedInDash = 7;

/** Constant that specifies a dashed shadow etched-out line. */
	public static final int kShadowEtchedOutDash = 8;

/** Construct a separator line with the given margin, direction
* and type. */
	public Separator (int pMargin, boolean pVertical, int pType) {
		// The constructor stores pType without the check that setType applies.
		super();
		margin = pMargin;
		vertical = pVertical;
		type = pType;
		// The thickness is set after super() so it overrides any default from the superclass.
		setShadowThickness (1);
	}

/** Construct a separator line whose margin is 0, direction as passed,
* and type shadow etched-in. */
	public Separator (boolean pVertical) {
		this (0, pVertical, kShadowEtchedIn);
	}

/** Construct a separator line whose margin is as passed,
* direction horizontal, and type shadow etched-in. */
	public Separator (int pMargin) {
		this (pMargin, false, kShadowEtchedIn);
	}

/** Construct a separator line whose margin is 0,
* direction horizontal, and type shadow etched-in. */
	public Separator() {
		this (0, false, kShadowEtchedIn);
	}

/** Sets the margin around the line itself. */
	public void setMargin (int pMargin) {
		// Neither this nor setType repaints or relayouts; only setVertical repaints.
		margin = pMargin;
	}

/** Gets the margin around the line itself. */
	public int getMargin () {
		return margin;
	}

/** Sets the style of the line drawn. Valid values are:<UL>
* <LI><code>kSingleLine</code>
* <LI><code>kDoubleLine</code>
* <LI><code>kSingleDashedLine</code>
* <LI><code>kDoubleDashedLine</code>
* <LI><code>kNoLine</code>
* <LI><code>kShadowEtchedIn</code>
* <LI><code>kShadowEtchedOut</code>
* <LI><code>kShadowEtchedInDash</code>
* <LI><code>kShadowEtchedOutDash</code>
* </UL>
* Any other value selects <code>kShadowEtchedIn</code>. */
	public void setType (int pType) {
		if (pType != kSingleLine &&
		    pType != kDoubleLine &&
		    pType != kSingleDashedLine &&
		    pType != kDoubleDashedLine &&
		    pType != kNoLine &&
		    pType != kShadowEtchedIn &&
		    pType != kShadowEtchedOut &&
		    pType != kShadowEtchedInDash &&
		    pType != kShadowEtchedOutDash) {
			pType = kShadowEtchedIn;
		}
		type = pType;
	}

/** Gets the style of the line drawn. */
	public int getType() {
		return type;
	}

/** Sets whether line is vertical or horizontal. */
	public void setVertical (boolean pVertical) {
		if (vertical != pVertical) {
			vertical = pVertical;
			repaint();
		}
	}

/** Gets whether line is vertical or horizontal. */
	public boolean isVertical() {
		return vertical;
	}

/** Draws the <code>Separator</code> on the screen.
* @param g The graphics context to use for painting. */
	public void paint (Graphics g) {
		// The line runs through the middle of the component. For example, a horizontal separator
		// of 100x4 draws from (0,2) to (100,2).
		int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		Dimension size = getSize();
		if (vertical) {
			x1 = x2 = size.width / 2;
			y1 = 0;
			y2 = size.height;
		} else {
			y1 = y2 = size.height / 2;
			x1 = 0;
			x2 = size.width;
		}
		drawLine (g, x1, y1, x2, y2);
	}

/** Draws the line in the current style.  Etched styles are drawn as a
* shadowed rectangle, other styles except <code>kNoLine</code> as a
* plain line. */
	public void drawLine (Graphics g, int x1, int y1, int x2, int y2) {
		int sThick = getShadowThickness();
		switch (type) {
		case kNoLine:
			// do nothing
			break;
		case kShadowEtchedIn:
		case kShadowEtchedOut:
			// Two shadow thicknesses are added so a line with no length on one axis still gets a
			// band. For example, thickness 1 on a 100x4 horizontal separator gives Rectangle(0, 2,
			// 102, 2).
			draw3DRect (this, new Rectangle (x1, y1, x2 - x1 + 2 * sThick, y2 - y1 + 2 * sThick), type == kShadowEtchedIn);
			return;
		default:
			g.drawLine (x1, y1, x2, y2);
			break;
		}
	}

/** Gets the preferred size of the <code>Separator</code>. */
	public Dimension getPreferredSize() {
		// Preferred and minimum sizes are the same.
		return getMinimumSize();
	}

/** Gets the minimum size of the <code>Separator</code>.  It is determined
* by the position of the line (horizontal or vertical). */
	public Dimension getMinimumSize() {
		// The size is zero along the line so the layout decides its length. For example, margin 3
		// and thickness 1 give 0x8 when horizontal.
		if (vertical)
			return new Dimension (margin * 2 + getShadowThickness() * 2, 0);
		else
			return new Dimension (0, margin * 2 + getShadowThickness() * 2);
	}
}
