/*
 * Draws a rotary knob on top of AngularController's value handling: paint fills the background
 * frame, draws a 3D oval in the shrunk display rectangle with the value as text, places a spot at
 * the value's angle, and adds ticks at the start, end and zero angles.
 */
package com.torvolio.diamonds;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Knob extends AngularController {
	static final long serialVersionUID = -1706781918590293935L;

	/**
	 * The travel runs from -0.8π to 0.8π radians, 144 degrees either side of zero.
	 */
	double startAngle = -Math.PI * (4.0 / 5.0);
	double endAngle = Math.PI * (4.0 / 5.0);
	int margin = 8;
	
	private final static int SPOTRADIUS = 2;
	private final static int SPOTINSET = (SPOTRADIUS * 2) + 1;
	private final static int TICKSTARTOFFSET = 2;
	private final static int TICKENDOFFSET = 4;
		
	public Dimension preferredSize() {
		return new Dimension(96, 96);
	}
	
	public Dimension minimumSize() {
		return new Dimension(32, 32);		
	}
	
	protected Rectangle getDisplayRect(Dimension size) {
		Rectangle r;
		
		r = super.getDisplayRect(size);
		// The display rectangle loses 8 pixels on each side, so its width is the base width less
		// 16.
		r.grow(-margin, -margin);
		
		return r;
	}
	
	public void paint(Graphics g) {
		Dimension size;
		Rectangle displayRect;
		Point centre;
		
		size = getSize();
		
		drawBGRect(g, size);
		
		displayRect = getDisplayRect(size);
		
		centre = getCentre();
		
		drawKnob(g, displayRect);
		
		drawSpot(g, displayRect, centre);
		
		drawTicks(g, displayRect, centre);
	}
	
	protected void drawKnob(Graphics g, Rectangle r) {
		Shadow.fill3DOval(g, r.x, r.y, r.width, r.height, true);
		g.drawString(Integer.toString(this.getValue()), 2, 12);
	}
	
	protected void drawBGRect(Graphics g, Dimension size) {
		g.setColor(getBackground());
		g.draw3DRect(0, 0, size.width - 1, size.height -1 , true);
	}
	
	protected void drawSpot(Graphics g, Rectangle displayRect, Point centre) {
		double valueToUse;
		
		valueToUse = valueToAngle(getValue());
		
		g.setColor(getBackground());
		
		// inset the spot from the knob's edge
		int radius, y;
		// SPOTINSET is 5, so an 80-pixel-wide display puts the spot 35 pixels from the centre
		// horizontally.
		radius = (displayRect.width / 2) - SPOTINSET;
		y = this.scaleForY(displayRect, radius);
		
		double ninety, cosx, siny;
		// For angle a, cosx equals sin a and siny equals -cos a, so a = 0 puts the spot straight
		// above the centre and positive angles move it clockwise.
		ninety = (Math.PI / 2) - valueToUse;
		siny = - Math.sin(ninety);
		cosx = Math.cos(ninety);
		
		Shadow.draw3DOval(g, centre.x + (int)(cosx * radius) - SPOTRADIUS, 
				centre.y + (int)(siny * y) - SPOTRADIUS, SPOTRADIUS * 2, SPOTRADIUS * 2, false);
	}
	
	protected void drawTicks(Graphics g, Rectangle displayRect, Point centre) {
		g.setColor(getForeground());
		int radius;
		radius = displayRect.width / 2;
		int startRadius, endRadius;
		// The ticks are passed the span 2 to 4 pixels beyond the knob's half-width, just outside
		// the drawn oval.
		startRadius = radius + TICKSTARTOFFSET;
		endRadius = radius + TICKENDOFFSET;
	
		paintTick(g, centre.x, centre.y, startAngle, startRadius, endRadius);
		paintTick(g, centre.x, centre.y, endAngle, startRadius, endRadius);
		paintTick(g, centre.x, centre.y, 0, startRadius, endRadius);
	}
}
