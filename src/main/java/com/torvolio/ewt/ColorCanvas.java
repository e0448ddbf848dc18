package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/**
 the actual colour widget
*/
class ColorCanvas extends Canvas {
/** resolution */
	static final int RESX= 20, RESY= 20;
	
/** colour aspects */
	public static final int X= 0, Y= 1, Z=2;
	
/** display image */
	protected Image image;

/** x, y, z, max */
	protected int maxX= 255, maxY= 255, maxZ= 255;
	protected int selX, selY, selZ;

/**
dump update
*/
public void update(Graphics g) {
	paint(g);
	}

/**
do painting
*/
public void paint(Graphics g) {
	Dimension size= getSize();
	int xx= size.width, yy= size.height;
	// Maps the selection from 0..maxX onto pixels, e.g. selX 128 on a 150-wide canvas gives
	// 128*150/255 = 75.
	int mx= selX * size.width/maxX;
	int my= selY * size.height/maxY;

	if (image != null)
		g.drawImage(image, 0, 0, xx, yy, this);

	g.setColor(Color.white);
	// The white cross is drawn after the image so it stays visible on top.
	g.drawLine(mx-8, my, mx+8, my);
	g.drawLine(mx, my-8, mx, my+8);
	}

/**
 * Returns the minimum size of the canvas
 */
public Dimension getMinimumSize() {
	return new Dimension(RESX, RESY);
	}

/**
 * Returns the preferred size of the canvas
 */
public Dimension getPreferredSize() {
	return new Dimension(150, 150);
	}

/**
set image
*/
void setImage(Image image) {
	this.image= image;
	repaint();
	}

/**
set new value
*/
void setXY(int x, int y) {
	selX= x;
	selY= y;
	repaint();
	}

/**
get new value
*/
int getSelX() { return selX; }
int getSelY() { return selY; }

/**
mouse down
*/
public boolean mouseDown(Event e, int xx, int yy) {
	Dimension size= getSize();
	// Inverse of the paint mapping; a click at x 75 of 150 gives 75*255/150 = 127, so values may
	// drift by one on a round trip.
	selX= xx * maxX/size.width;
	selY= yy * maxY/size.height;
	repaint();
		
	// The action event lets the enclosing panel read the new selection.
	postEvent(new Event(this, Event.ACTION_EVENT, null));
	return true;
	}
}
