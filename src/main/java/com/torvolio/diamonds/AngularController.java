/*
 * Dial-style controller that maps its integer value onto an arc from -0.8π to 0.8π radians,
 * measured clockwise from straight up. valueToAngle and angleToValue convert linearly between the
 * value range and that arc. pointToValue turns a position into a value through its angle around
 * the component centre. paint draws the value as text, a short needle tick, and fixed ticks at
 * both ends and at the top.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class AngularController extends Controller {
	
  static final long serialVersionUID = 7178886417865946467L;

	double startAngle = -.8 * Math.PI;
	double endAngle = .8 * Math.PI;
	
	public AngularController() {
	  this(0, 100,0);
	  }
	
	public AngularController (int min, int max, int init) {
	  super(min, max, init);
	  }
	
	protected Rectangle getDisplayRect() {
	  return getDisplayRect(getSize());
	  }
	
	protected Rectangle getDisplayRect(Dimension size) {
    return new Rectangle(size);
	  }
	  
	/**
	 * Linear map: with the default range 0..100, value 50 gives -0.8π + 0.5 × 1.6π = 0, which is
	 * straight up.
	 */
	protected double valueToAngle(int value) {
	  return startAngle + 
	          (double)(value - minValue)
	          / (double)(maxValue - minValue)
	           * (endAngle - startAngle); 
	  }
	
	/**
	 * Angles beyond the arc are clamped first, so a point below the dial snaps to the nearer end.
	 * For example, 0.4π on 0..100 gives 100 × 1.2π / 1.6π = 75, and the result then passes through
	 * pinValue.
	 */
	protected int angleToValue(double angle) {
	  if (angle < startAngle)
	  	angle = startAngle;
	  else if (angle > endAngle)
	  	angle = endAngle;
	  double relAngle = angle - startAngle;
	  return pinValue((int)(minValue 
	          + (maxValue - minValue) * relAngle / (endAngle - startAngle)));
	  }

	protected int pointToValue(int x, int y) {
	  Point centre = getCentre();
	  // Swapping the atan2 arguments and inverting y gives 0 for a point straight above the centre
	  // and positive angles to its right, matching the clockwise convention of valueToAngle.
	  double angle = Math.atan2(x - centre.x, centre.y - y);
	  return angleToValue(angle);
	  }
	
	protected int scaleForY(int originalY) {
	  return scaleForY(getDisplayRect(), originalY);
	  }

	protected int scaleForY(Rectangle rect, int originalY) {
	  // Scales a vertical distance by height over width so ticks follow an ellipse on non-square
	  // components. For example, 20 on a 100×50 component becomes 10; integer division truncates.
	  return originalY * rect.height / rect.width;
	  }
	
  protected Point getCentre() {
    Dimension size = getSize();
    return new Point(size.width / 2, size.height / 2);
  }
  
	public void paintTick(Graphics g, int centreX, int centreY, double angle, int inner, int outer) {
	  Rectangle rect = getDisplayRect();
	  int scaledInner = scaleForY(rect, inner);
	  int scaledOuter = scaleForY(rect, outer);
	  // Converts the clockwise-from-up angle to a standard counter-clockwise-from-right one; the
	  // sine is negated because screen y grows downward. Horizontal offsets use the raw radii,
	  // vertical offsets the scaled ones.
	  double mathsAngle = Math.PI / 2 - angle;
	  double sineAngle = -Math.sin(mathsAngle);
	  double cosineAngle = Math.cos(mathsAngle);
	  g.drawLine(centreX + (int)(cosineAngle * inner),
	             centreY + (int)(sineAngle * scaledInner),
	             centreX + (int)(cosineAngle * outer),
	             centreY + (int)(sineAngle * scaledOuter));
	  }
  
	public void paint(Graphics g) {
	  double angle = valueToAngle(getValue());
	  Point centre = getCentre();
		g.setColor(Color.orange);
		g.setColor(getForeground());
	  g.drawString(Integer.toString(getValue()), 2, 12);
	  // The needle spans radius 10 to 14; the next three calls mark the arc ends and the zero
	  // angle from 18 to 20.
	  paintTick(g, centre.x, centre.y, angle, 10, 14);
	  paintTick(g, centre.x, centre.y, startAngle, 18, 20);
	  paintTick(g, centre.x, centre.y, endAngle, 18, 20);
	  paintTick(g, centre.x, centre.y, 0.0, 18, 20);
	  }

	}
