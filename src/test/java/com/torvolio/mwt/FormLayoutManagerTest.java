package com.torvolio.mwt;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;

import org.junit.Test;

public class FormLayoutManagerTest {

	/**
	 * Two components attached each to the other: the first's right edge is the second's left edge,
	 * and the second's top edge is the first's bottom edge.
	 */
	@Test
	public void laysOutComponentsAttachedToEachOther() {
		FormLayoutManager form = new FormLayoutManager();
		Panel p = new Panel(form);
		Canvas a = component(40, 30), b = component(60, 20);
		p.add(a);
		p.add(b);
		FormLayoutConstraints ca = new FormLayoutConstraints();
		ca.rightAttachment = FormConstants.kAttachComponent;
		ca.rightComponent = b;
		FormLayoutConstraints cb = new FormLayoutConstraints();
		cb.leftOffset = 100;
		cb.topAttachment = FormConstants.kAttachComponent;
		cb.topComponent = a;
		form.constrain(a, ca);
		form.constrain(b, cb);
		p.setSize(300, 100);
		p.doLayout();
		assertEquals(b.getX(), a.getX() + a.getWidth());
		assertEquals(a.getY() + a.getHeight(), b.getY());
	}

	private static Canvas component(int w, int h) {
		Canvas c = new Canvas();
		c.setPreferredSize(new Dimension(w, h));
		return c;
	}
}
