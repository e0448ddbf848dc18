/*
 * Holds a rectangle for a lightweight drawable item; setLocation and setSize each replace it while
 * keeping the other half, and repaint clips a copy of the graphics to it before calling the
 * subclass's paint.
 */
package com.torvolio.diamonds;

import java.awt.Graphics;
import java.awt.Rectangle;

abstract class Gadget {
	private Rectangle bounds = new Rectangle(0,0,0,0);
	
	public void setBounds(int x, int y, int w, int h) {
		bounds = new Rectangle(x,y,w,h);
	}
	
	public Rectangle bounds() {
		return bounds;
	}
	
	public void setLocation(int x, int y) {
		Rectangle b;
		b = bounds();
		setBounds(x, y, b.width, b.height);
	}
	
	public void setSize(int w, int h) {
		Rectangle b;
		b = bounds();
		setBounds(b.x, b.y, w, h);
	}
	
	abstract public void paint(Graphics g);
	
	public void repaint(Graphics _g) {
		Graphics g;
		g = _g.create();
		Rectangle b;
		b = bounds();
		// Clipping the copy keeps paint from drawing outside the bounds and leaves the caller's
		// Graphics unclipped.
		g.clipRect(b.x, b.y, b.width, b.height);
		paint(g);
	}
}
