package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
arrow scroller
*/
public class ArrowArea extends Canvas {

/**
create area
*/
public ArrowArea() {
	}

/**
paint this area
*/
public void paint(Graphics g) {
	Dimension size= getSize();
	Color dark= getBackground(), shadow=dark.brighter();
	
	g.setColor(dark.darker());
	// The dark edges run from the top-left corner to the right-hand middle and down the left side,
	// so the arrow points right.
	g.drawLine(0, 0, size.width, size.height/2);
	g.drawLine(0, 0, 0, size.height);
	
	g.setColor(shadow);
	// The lower edge uses the lighter shade, giving a lit bevel look.
	g.drawLine(0, size.height, size.width, size.height/2);
	}

/**
preferred size for this area
*/
public Dimension getPreferredSize() {
	return getMinimumSize();
	}

/**
minimum size for this area
*/
public Dimension getMinimumSize() {
	return new Dimension(15,30);
	}
	
}
