/*
 * A button whose label varies with its enabled and pressed state; one of four label objects is
 * painted on top of the body drawn by DrawnButton. Its preferred size comes from the largest of
 * the non-null labels, measured with a fresh Formatter, plus margins and the optional border.
 * Measuring only runs after addNotify, so before that the size rests on the stored width and
 * height, which start at zero.
 */
package com.torvolio.diamonds;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SuperButton extends DrawnButton {

	static final long serialVersionUID = 5750222791798886104L;
	protected Object upLabel;
	protected Object downLabel;
	protected Object upDisabledLabel;
	protected Object downDisabledLabel;
	/**
	 * Last measured size of the largest label, refreshed by measure on every preferredSize call
	 * once the button is added.
	 */
	protected int width;
	protected int height;
	protected int hMargin;
	protected int vMargin;
	/**
	 * Stays false until addNotify, so measure keeps the old width and height before the button has
	 * a peer.
	 */
	private boolean canMeasure = false;

	public SuperButton() {
		this("",BUTTON);
	}
	
	/**
	 * Uses the same object for the up and down labels; the disabled labels stay null, so they fall
	 * back to the up label.
	 */
	public SuperButton(Object lab) {
		this(lab,BUTTON);
	}
	
	public SuperButton(Object upLab, Object downLab) {
		this(upLab,downLab,BUTTON,null);
	}
	
	public SuperButton(Object lab, int behaviour) {
		this(lab,lab,behaviour,null);
	}
	
	public SuperButton(Object upLab, Object downLab, int behaviour, Object what) {
		this(upLab,downLab,null,null,behaviour,what);
	}
	
	public SuperButton(
			Object upLab, 
			Object downLab, 
			Object upDisabledLab, 
			Object downDisabledLab, 
			int behaviour, 
			Object what) {
		super(what,behaviour);
		upLabel = upLab;
		downLabel = downLab;
		upDisabledLabel = upDisabledLab;
		downDisabledLabel = downDisabledLab;
	}
    
	public Dimension preferredSize() {
		measure();
		// With the SHADOW_BORDER bit set the border takes one pixel on each side, so two are added
		// per axis, matching the grow(-1,-1) in paintButton.
		if ((shadowType & SHADOW_BORDER) != 0) 
			return new Dimension(width+2+2*hMargin,height+2+2*vMargin);
		else
			return new Dimension(width+2*hMargin,height+2*vMargin);
	}
	
	/**
	 * Labels are compared by reference and a repaint happens only when the object changes; the
	 * size is not re-measured until the next preferredSize call.
	 */
	public void setUpLabel(Object lab) {
		if (lab != upLabel) {
			upLabel = lab;
			repaint();
		}
	}
	
	public void setDownLabel(Object lab) {
		if (lab != downLabel) {
			downLabel = lab;
			repaint();
		}
	}
	
	public void setUpDisabledLabel(Object lab) {
		if (lab != upDisabledLabel) {
			upDisabledLabel = lab;
			repaint();
		}
	}
	
	public void setDownDisabledLabel(Object lab) {
		if (lab != downDisabledLabel) {
			downDisabledLabel = lab;
			repaint();
		}
	}
	
	protected void measure() {
		if (canMeasure) {
			Dimension tmp = getLargestLabelSize();
			width = tmp.width;
			height = tmp.height;
		}
	}
	
	/**
	 * Two passes over the same null checks: the first counts the labels so the array is exact, and
	 * the second fills it in up, down, up-disabled, down-disabled order. The result holds zero to
	 * four entries.
	 */
	protected Object[] getLabels() {
		int count = 0;
		Object[] labels;
		if (upLabel != null) count++;
		if (downLabel != null) count++;
		if (upDisabledLabel != null) count++;
		if (downDisabledLabel != null) count++;
		labels = new Object[count];
		
		int i = 0;
		if (upLabel != null) labels[i++] = upLabel;
		if (downLabel != null) labels[i++] = downLabel;
		if (upDisabledLabel != null) labels[i++] = upDisabledLabel;
		if (downDisabledLabel != null) labels[i++] = downDisabledLabel;
		return labels;
	}
	
	protected Dimension getLargestLabelSize() {
		Formatter f = new Formatter();
		Object[] labels = getLabels();
		int maxw = 0;
		int maxh = 0;
		Dimension d = null;
		Graphics g = getGraphics();
		
		// Without a Graphics the size is 0 by 0, so preferredSize then gives just the margins and
		// border.
		if (g == null) return new Dimension(maxw,maxh);

		for (int i=0; i < labels.length; i++) {
			d = f.measure(labels[i],new Rectangle(),this,g);
			maxw = Math.max(d.width,maxw);
			maxh = Math.max(d.height,maxh);
		}
		g.dispose();
		return new Dimension(maxw,maxh);
	}
	
	/**
	 * Nothing is repainted here; the new margins apply from the next preferredSize or paintButton
	 * call.
	 */
	public void setMargins(int h, int v) {
		hMargin = h;
		vMargin = v;
	}
	
	public void addNotify() {
		super.addNotify();
		canMeasure = true;
	}
	
	/**
	 * Enabled shows the down label while pressed if it exists, else the up label. Disabled and
	 * pressed tries down-disabled, then up-disabled. Disabled and released uses up-disabled. Any
	 * null falls back to the up label.
	 */
	protected Object getCurrentLabel() {
		Object lab = upLabel;;
		if (isEnabled()) {
			if (isDown() && downLabel != null) lab = downLabel;
		}
		else if (isDown()) {
			lab = downDisabledLabel;
			if (lab == null) lab = upDisabledLabel;
		}
		else
			lab = upDisabledLabel;
		if (lab == null) lab = upLabel;
		return lab;
	}
    
	public void paintButton(Graphics g, boolean state) {
		Rectangle r = new Rectangle(getSize());
		Formatter f = new Formatter();
		
		super.paintButton(g,state);
		g.setColor(getForeground());
		if ((shadowType & SHADOW_BORDER) != 0) {
			// Keeps the label inside the one-pixel border drawn when SHADOW_BORDER is set.
			r.grow(-1,-1);
		}

		// With a border, an 80 by 24 button and margins of 4 and 2, the label area starts at (5,
		// 3) and is 70 by 18.
		r.grow(-hMargin,-vMargin);
		f.paint(getCurrentLabel(),r,this,g);
	}
}
