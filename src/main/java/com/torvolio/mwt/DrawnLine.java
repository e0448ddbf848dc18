/*
 * Remembers a line's endpoints on a component; eraseYourself draws it again in XOR mode against
 * the background, which cancels an identical XOR-drawn line.
 */
package com.torvolio.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

class DrawnLine {
	private Component myComponent;
	private int x1, y1, x2, y2;
	
	public DrawnLine( Component theComponent, int tx1, int ty1, int tx2, int ty2 ) {
		myComponent = theComponent;
		x1 = tx1;
		y1 = ty1;
		x2 = tx2;
		y2 = ty2;
	}
	public void eraseYourself() {
		Graphics g = myComponent.getGraphics();
		g.setColor(Color.black);
		g.setXORMode(myComponent.getBackground());
		g.drawLine(x1, y1, x2, y2);
		g.dispose();
	}
}
