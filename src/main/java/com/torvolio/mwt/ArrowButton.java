/*
 * Square button that paints a bevelled triangular arrow over the frame drawn by BoxedButton. The
 * arrow's points are defined for an up arrow. paint chooses reflections for the other directions
 * and sizes a centred square box, and draw3DArrow fills a face and three bevel polygons inside it.
 * The bevel colours swap while the button is armed. Preferred and minimum size are both 23 by 23,
 * and the button does not sink when pressed.
 */
package com.torvolio.mwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/* ArrowButton
	
	Fixed width and height, similar to BoxedButton but with an arrow
	
	most behavior comes from BoxedButton superclass
*/

public class ArrowButton extends BoxedButton
{
	static final long serialVersionUID = -2013283517686709457L;
	
	private static final int kDefaultSize = 23;
	public static final int kArrowUp = 0;
	public static final int kArrowDown = 1;
	public static final int kArrowLeft = 2;
	public static final int kArrowRight = 3;
	/**
	 * One of the four kArrow constants, naming where the tip points.
	 */
	private int arrowDirection = kArrowUp;
	/**
	 * Inset of the arrow's face from its box, which leaves room for the bevels; it is separate
	 * from the button's own shadow thickness.
	 */
	private int arrowShadowThickness = 2;
	private static final int kMarginSpacing = 2;

	public ArrowButton()
	{
	super();
	setShadowThickness(2);
	} // constructor
	
	/**
	 * Any value other than the four kArrow constants becomes kArrowUp before the repaint.
	 */
	public void setArrowDirection(int dir)
	{
	if ((dir != kArrowUp) && (dir != kArrowDown)
				&& (dir != kArrowLeft) && (dir != kArrowRight))
		dir = kArrowUp;
	arrowDirection = dir;
	repaint();
	} // setArrowDirection
	
	public int getArrowDirection()
	{ return arrowDirection; }
	
	public void paint(Graphics g)
	{
	super.paint(g);
	Dimension d = getSize();
	int offset = getShadowThickness();
	int m = Math.min(d.width,d.height);
	// An empty size draws no arrow.
	if (m <= 0) return;

	// The box side is the smaller dimension minus the shadow and a margin on each side. At the
	// default 23x23 with shadow 2, s = 23 - 2*(2+2) = 15, giving a box at (4,4).
	int s = (m - (2*(offset + kMarginSpacing)));

	boolean reflY = false;
	boolean refl45 = false;

	// Down flips top and bottom, and left swaps x and y, so the tip moves to the left middle.
	// Right flips first and then swaps, which puts the tip at the right middle.
	if  (arrowDirection == kArrowDown) reflY = true;
	else if (arrowDirection == kArrowLeft) refl45 = true;
	else if (arrowDirection == kArrowRight)
		{ reflY = true; refl45 = true; }
	// if up, no need to do anything, this is our original configuration

	draw3DArrow(g,new Rectangle((d.width - s)/2,(d.height - s)/2,s,s),
						armed(),refl45,reflY);
	} // paint
	
	/**
	 * Fills four polygons in r: the foreground face, then the lower, right and left bevels. Each
	 * one is built for an up arrow and then reflected by the flags, reflectY before reflectXY.
	 * Pressed swaps the light and dark bevel colours.
	 */
	protected void draw3DArrow(Graphics g, Rectangle r,
															boolean pressed, boolean refl45, boolean reflY)
	{
	int[] px = new int[5];
	int[] py = new int[5];
	// draw triangle... then lines around it
	// triangle facet
	px[0] = r.x + r.width/2;
	py[0] = r.y + arrowShadowThickness;
	px[1] = r.x + arrowShadowThickness;
	py[1] = r.y + r.height - arrowShadowThickness;
	px[2] = r.x + r.width - arrowShadowThickness;
	py[2] = r.y + r.height - arrowShadowThickness;
	// The tip is repeated to close the outline, and only four of the five slots are passed on for
	// the face.
	px[3] = px[0];
	py[3] = py[0];
	if (reflY) reflectY(r,px,py,4);
	if (refl45) reflectXY(r,px,py,4);
	g.setColor(getForeground());
	g.fillPolygon(px,py,4);

	// lower edge
	px[0] = r.x + arrowShadowThickness;
	py[0] = r.y + r.height - arrowShadowThickness;
	px[1] = r.x;
	py[1] = r.y + r.height;
	px[2] = r.x + r.width;
	py[2] = r.y + r.height;
	px[3] = r.x + r.width - arrowShadowThickness;
	py[3] = r.y + r.height - arrowShadowThickness;
	px[4] = px[0];
	py[4] = py[0];
	if (reflY) reflectY(r,px,py,5);
	if (refl45) reflectXY(r,px,py,5);
	// The lower and right bevels are dark when at rest and light when pressed, and the left bevel
	// is the opposite.
	if (pressed) g.setColor(getTopShadowColor());
	else g.setColor(getBottomShadowColor());
	g.fillPolygon(px,py,5);

	// right edge
	px[0] = r.x + r.width;
	py[0] = r.y + r.height;
	px[1] = r.x + r.width/2;
	py[1] = r.y;
	px[2] = r.x + r.width/2;
	py[2] = r.y + arrowShadowThickness;
	px[3] = r.x + r.width - arrowShadowThickness;
	py[3] = r.y + r.height - arrowShadowThickness;
	px[4] = px[0];
	py[4] = py[0];
	if (reflY) reflectY(r,px,py,5);
	if (refl45) reflectXY(r,px,py,5);
	if (pressed) g.setColor(getTopShadowColor());
	else g.setColor(getBottomShadowColor());
	g.fillPolygon(px,py,5);

  // left edge
	px[0] = r.x + r.width/2;
	py[0] = r.y;
	px[1] = r.x + r.width/2;
	py[1] = r.y + arrowShadowThickness;
	px[2] = r.x + arrowShadowThickness;
	py[2] = r.y + r.height - arrowShadowThickness;
	px[3] = r.x;
	py[3] = r.y + r.height;
	px[4] = px[0];
	py[4] = py[0];
	if (reflY) reflectY(r,px,py,5);
	if (refl45) reflectXY(r,px,py,5);
	if (pressed) g.setColor(getBottomShadowColor());
	else g.setColor(getTopShadowColor());
	g.fillPolygon(px,py,5);
	}
	
	/**
	 * Mirrors y about r's horizontal centre line. With r.y=4 and height 15, y=6 becomes 4 + (15 -
	 * 2) = 17.
	 */
	private void reflectY(Rectangle r, int[] px, int[] py, int points)
	{
	for (int i = 0; i < points; i++)
		py[i] = r.y + (r.height - (py[i] - r.y));
	}
	
	/**
	 * Swaps each point's offsets from r's corner, mirroring across the diagonal through the top
	 * left. With r at (4,4), the point (11,6) becomes (6,11). This matches the arrow only because
	 * paint always passes a square box.
	 */
	private void reflectXY(Rectangle r, int[] px, int[] py, int points)
	{
	for (int i = 0; i < points; i++)
		{
		int x = px[i];
		px[i] = r.x + (py[i]-r.y);
		py[i] = r.y + (x - r.x);
		}
	} // reflectXY
	
	/**
	 * Preferred equals the fixed minimum, so layouts that use preferred size keep the button at 23
	 * by 23.
	 */
	public Dimension getPreferredSize()
	{ return getMinimumSize(); }

	public Dimension getMinimumSize()
	{ return new Dimension(kDefaultSize,kDefaultSize); }
	
	// no sink on arm,
	protected boolean sinkOnArm() { return false; }

} // class ArrowButton
