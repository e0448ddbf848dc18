package com.torvolio.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/** <code>ShadowDrawer</code> draws shadows around a component. It's useful
* as a utility class to use with any component that needs 3d shadows.
*<p>
* Here's an example:<br>
* <code>public class MyComponent extends Component {</code><br>
* <code>    ...</code><br>
* <code>    private ShadowDrawer shadow;</code><br>
* <code></code><br>
* <code>    public MyComponent {
*         super();
*         shadow = new ShadowDrawer (1);
*     }</code><br>
* <code></code><br>
* <code>    public void paint (Graphics g) {
*         shadow.draw3DRect (this, new Rectangle (0, 0, 80, 30), false);
*         shadow.drawShadow (this, 0, 0, 79, true, false, true);
*     }</code><br>
* <code></code><br>
* <code>    . . .</code><br>
* <code>}</code>*/

public class ShadowDrawer implements Serializable {

	static final long serialVersionUID = -2142439989760132475L;

/** The color of the top shadow, highlight. If <code>null</code>
* this defaults to the component's background brighter. */
	private Color topShadowColor;

/** The color of the bottom shadow, shade. If <code>null</code>
* this defaults to the component's background darker. */
	private Color bottomShadowColor;

/** The thickness in pixels of the shadowed component highlights and shades.
* Default thickness is 0. */
	private int shadowThickness;

/** Constructs a new uninitialized <code>ShadowDrawer</code>. */
	public ShadowDrawer() {}

/** Constructs a new <code>ShadowDrawer</code> with the given thickness. */
	public ShadowDrawer (int pShadowThickness) {
		shadowThickness = pShadowThickness;
	}

/** Sets the color used in drawing the top shadow. */
	public void setTopShadowColor (Color color) {
		topShadowColor = color;
	}

/** Gets the color used in drawing the top shadow.  If not set, defaults to
* the component's background brighter. */
	public Color getTopShadowColor (Component c) {
		// A null color is derived from the current background on each call, so it follows
		// background changes. The component must then be non-null.
		if (topShadowColor == null)
			return c.getBackground().brighter();
		else
			return topShadowColor;
	}

/** Sets the color used in drawing the bottom shadow. */
	public void setBottomShadowColor (Color color) {
		bottomShadowColor = color;
	}

/** Gets the color used in drawing the bottom shadow.  If not set, defaults to
* the component's background darker. */
	public Color getBottomShadowColor (Component c) {
		if (bottomShadowColor == null)
			return c.getBackground().darker();
		else
			return bottomShadowColor;
	}

/** Returns the current shadow thickness. */
	public int getShadowThickness() {
		return shadowThickness;
	}

/** Sets the shadow thickness in pixels. */
	public void setShadowThickness (int t) {
		shadowThickness = t;
	}

/** Draw a small polygon designed to emulate the effect of a shadow at the
specified coordinates.
@param c The component to draw on.
@param x The x coordinate of the shadow.
@param y The y coordinate of the shadow.
@param length The length of the shadow before its corners.
@param horizontal If true, the shadow runs vertically; else horizontally.
@param inset Selects which end corners of the shadow are bevelled.
@param raised If true, the top shadow color is used; else the bottom one. */
	public void drawShadow( Component c, int x, int y,
	                        int length, boolean horizontal,
	                        boolean inset, boolean raised) {
		if (c == null)
			return;
		// getGraphics can return null, for example before the component is displayable. In that
		// case nothing is drawn. The context obtained here is disposed here.
		Graphics g = c.getGraphics();
		if (g != null) {
			drawShadow (g, c, x, y, length, horizontal, inset, raised);
			g.dispose();
		}
	}

/** Draw a small polygon designed to emulate the effect of a shadow at the
specified coordinates.
@param g The graphics context to use.
@param c The component whose colors are used.
@param x The x coordinate of the shadow.
@param y The y coordinate of the shadow.
@param length The length of the shadow before its corners.
@param horizontal If true, the shadow runs vertically; else horizontally.
@param inset Selects which end corners of the shadow are bevelled.
@param raised If true, the top shadow color is used; else the bottom one. */
	public void drawShadow( Graphics g, Component c, int x, int y,
	                        int length, boolean horizontal,
	                        boolean inset, boolean raised)
	{
		if ((c == null) || (g == null))
			return;
		Color shadowColor = raised
			? getTopShadowColor (c)
			: getBottomShadowColor (c);
		int sThick = getShadowThickness();
		// When horizontal is true, the strip is sThick wide and length tall. For example, x 10, y
		// 0, length 30 and thickness 2 cover x 10 to 12 and y 0 to 30.
		int width = horizontal ? sThick : length;
		int height = horizontal ? length : sThick;
		int xPoints[] = new int[5];
		int yPoints[] = new int[5];
		xPoints[0] = x; yPoints[0] = y;
		xPoints[1] = x + width; yPoints[1] = y;
		xPoints[2] = x + width; yPoints[2] = y + height;
		xPoints[3] = x; yPoints[3] = y + height;
		// 'sThick' pixel bevel at the ends
		if (horizontal) {
			// An inset shortens the left edge by sThick at each end, and otherwise the right edge.
			// Either way the strip becomes a trapezoid that meets the adjoining strips at a bevel.
			if (inset) {
				yPoints[0] += sThick;
				yPoints[3] -= sThick;
			} else {
				yPoints[1] += sThick;
				yPoints[2] -= sThick;
			}
		} else {
			// The same bevel applies to the top or bottom edge of a strip that runs along x.
			if (inset) {
				xPoints[2] -= sThick;
				xPoints[3] += sThick;
			} else {
				xPoints[0] += sThick;
				xPoints[1] -= sThick;
			}
		}
		xPoints[4] = xPoints[0];
		yPoints[4] = xPoints[0];
		g.setColor (shadowColor);
		// fillPolygon closes the shape itself, so the four corners are enough.
		g.fillPolygon (xPoints, yPoints, 4);
	}

/** Draw a 3D rectangle, which will look like the external edges of a solid
rectangle.
@param c The component to draw on.
@param r The rectangle's coordinates. */
	public void draw3DRect (Component c, Rectangle r,
	                        boolean raised) {
		if (c == null)
			return;
		Graphics g = c.getGraphics();
		if (g != null) {
			draw3DRect (g, c, r, raised);
			g.dispose();
		}
	}

/** Draw a 3D rectangle, which will look like the external edges of a solid
rectangle.
@param g The graphics context to use.
@param c The component whose colors are used.
@param r The rectangle's coordinates. */
	public void draw3DRect( Graphics g, Component c, Rectangle r,
	                        boolean raised) {
		int sThick = getShadowThickness();

		// The strips are drawn bottom, right, top, left, and later strips paint over earlier ones
		// at the corners. For example, r (0,0,80,30) with thickness 1 puts the bottom strip at y
		// 29 and the right strip at x 79.
		drawShadow (g, c, r.x,
			r.y + r.height - sThick,
			r.width, false, false, raised); // bottom
		drawShadow (g, c, r.x + r.width - sThick,
			r.y, r.height, true, true, raised); // right
		// With raised true, the bottom and right strips use the top shadow color and the top and
		// left strips use the bottom shadow color.
		drawShadow (g, c, r.x, r.y, r.width, false, true, !raised); // top
		drawShadow (g, c, r.x, r.y, r.height, true, false, !raised); // left
	}

}
