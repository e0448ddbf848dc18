/*
 * AWT canvas that prefers a 64 by 64 pixel size and paints its Icon centered. It draws a black X
 * when no icon is set, and nothing when the icon reports a width or height of -1.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import com.sun.java.swing.Icon;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class ThumbnailCanvas extends Canvas {
	Icon image;

	public Dimension getPreferredSize() {
		return new Dimension (64, 64);
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		g.setColor (Color.black);
		if (image == null) {
			//  Draw an X
			g.drawLine(0, 0, size.width, size.height);
			g.drawLine(size.width, 0, 0, size.height);
		} else {
			int imgWidth = image.getIconWidth();
			int imgHeight = image.getIconHeight();
			if(imgWidth == -1 || imgHeight == -1) {
				//Error loading image;
			}
			else {
				int x = 0;
				int y = 0;
				// Centering applies only on an axis where the icon is smaller than the canvas. For
				// a 32 by 16 icon on a 64 by 64 canvas, x is 16 and y is 24, while a larger axis
				// starts at 0.
				if(imgWidth < size.width) {
					x += (size.width - imgWidth)/2;
				}
				if(imgHeight < size.height) {
					y += (size.height - imgHeight)/2;
				}
				try {
					image.paintIcon(this, g, x, y);
				}
				catch (ClassCastException e) {
					// drawString positions text by its baseline, so adding 8 moves the message
					// down into view when y is 0.
					g.drawString("Unable to display icon.", x, y + 8);
				}
			}
		}
	}
}
