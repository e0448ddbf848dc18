package com.torvolio.mwt;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.Test;

public class TightPackedRCLayoutTest {

	/**
	 * A column that two components fill exactly: the wider second one keeps its own width, and the
	 * third goes to the next column.
	 */
	@Test
	public void componentThatFillsColumnExactlyKeepsItsWidth() {
		Panel p = new Panel(new TightPackedRCLayout());
		Canvas a = component(40, 30), b = component(80, 30), c = component(40, 30);
		p.add(a);
		p.add(b);
		p.add(c);
		p.setSize(300, 80);
		// The column is 80 wide, the wider of a and b, so a is stretched to 80. a and b end at 10
		// + 30 + 30 = 70. c would end at 100, past the 80-high panel, so it starts a new column at
		// x 10 + 80 = 90.
		p.doLayout();
		assertEquals(new Rectangle(10, 10, 80, 30), a.getBounds());
		assertEquals(new Rectangle(10, 40, 80, 30), b.getBounds());
		assertEquals(90, c.getBounds().x);
	}

	private static Canvas component(int w, int h) {
		Canvas c = new Canvas();
		c.setPreferredSize(new Dimension(w, h));
		return c;
	}
}
