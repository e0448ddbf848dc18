/*
 * Lets one layout routine either draw or only measure. In draw mode font, colour, text, image and
 * property-editor calls go to the wrapped Graphics. In measure mode they are not drawn, the font
 * is kept locally, and sizes are recorded in a Dimension returned by getPreferredDimensions.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.beans.PropertyEditor;

class GraphicsHandler {
	Graphics g;
	boolean draw = false;
	Dimension d;
	Component c;
	Font defaultFont;

	public GraphicsHandler(Graphics g, Component c, boolean draw) {
		this.g = g;
		this.draw = draw;
		// Only a measuring handler has a Dimension, so getPreferredDimensions returns null after
		// drawing.
		if (this.draw == false) d = new Dimension();
		this.c = c;
		defaultFont = c.getFont();
		if (defaultFont == null) defaultFont = WindowDefaults.getDefaultFont();
	}

	public boolean hasNecessaryGraphics() {
		if (draw == false) return true;
		if (g == null) return false;
		return true;
	}

	public Dimension getPreferredDimensions() {
		return d;
	}

	public void setFont(Font f) {
		if (draw == true) {
			g.setFont(f);
		} else {
			defaultFont = f;
		}
	}

	public Font getFont() {
		if (draw == true ) return g.getFont();
		return defaultFont;
	}

	public FontMetrics getFontMetrics(Font f) {
		// When measuring with no Graphics, metrics come from the component's toolkit.
		if (draw == false && g == null) {
			return c.getToolkit().getFontMetrics(f);
		}
		return g.getFontMetrics(f);
	}

	public FontMetrics getFontMetrics() {
		if (draw == true) return g.getFontMetrics();
		return getFontMetrics(defaultFont);
	}

	public void drawString(String s, int x, int y) {
		if (draw == true) {
			g.drawString(s, x, y);
		}
	}

	public void setColor(Color c) {
		if (draw == true) {
			g.setColor(c);
		}
	}

	public void adjustWidth(int width) {
		if (draw == true) return;
		// Width keeps the largest value reported, while setHeight overwrites the height with the
		// latest.
		d.width = Math.max(d.width, width);
	}

	public void setHeight(int height) {
		if (draw == true) return;
		d.height = height;
	}

	public void drawImage(Image i, int x, int y, int width, int height, ImageObserver parent) {
		if (draw == true) {
			g.drawImage(i, x, y, width, height, parent);
		} else {
			// A measured image or editor replaces both recorded sizes with its own.
			d.height = height;
			d.width = width;
		}
	}

	public void paintValue(PropertyEditor pe, Rectangle r) {
		if (draw == true) {
			pe.paintValue(g, r);
		} else {
			d.height = r.height;
			d.width = r.width;
		}
	}
}
