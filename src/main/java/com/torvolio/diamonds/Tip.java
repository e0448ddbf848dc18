/*
 * Shows a single tooltip window below a component, sized to its text from the font metrics. The
 * static tip field holds the one visible tip. showTip hides any previous tip before creating
 * another, and does nothing unless setShowTips(true) has been called, since showTips starts false.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

/**
 * A tip window is a small yellow AWT popup window
 * displayed underneath a component.
 */

public class Tip extends Window {
	static final long serialVersionUID = -3751672625937356689L;

	protected String text;
	static Tip tip;
	static boolean showTips;

	public Tip(Frame f, Point loc, String text) {
		this((Window)f, loc, text);
	}
	private Tip(Window w, Point loc, String text) {
		super(w);
		this.text = text;
		setBackground(Color.yellow.brighter());

		// initial size; corrected in addNotify
		setBounds(loc.x, loc.y, 64, 24);
		setVisible(true);
	}
	/**
	 * Width and height are the text's size plus 2 pixels of padding on each side, plus the window
	 * insets.
	 */
	protected void setCorrectSize() {
		FontMetrics fm = getFontMetrics(getFont());
		Insets i = getInsets();
		setSize(fm.stringWidth(text) + 4 + i.left + i.right,
			fm.getHeight() + 4 + i.top + i.bottom);
	}
	public void addNotify() {
		super.addNotify();
		setCorrectSize();
	}
	public void paint(Graphics g) {
		Dimension d = getSize();
		FontMetrics fm = getFontMetrics(getFont());
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		g.drawString(text, 2, fm.getAscent() + 2);
	}
	public static void showTip(Component comp, String text) {
		if (!showTips)
			return;
		Point loc = comp.getLocation();
		// Put it underneath.
		loc.translate(0, comp.getSize().height);
		hideTip();
		Component c;
		// Adds the location of each ancestor below the top-level container, turning a
		// parent-relative position into one relative to that container, which is then cast to
		// Window.
		for (c = comp.getParent();
		     c != null && c.getParent() != null; c = c.getParent()) {
			Point l = c.getLocation();
			loc.translate(l.x, l.y);
		}
		// A component with no parent leaves c null, so no tip appears, although the old tip has
		// already been hidden.
		if (c != null) {
			// Get the window position.
			Point l = c.getLocation();
			// Adjust using the window insets.
			Insets i = ((Window)c).getInsets();
			loc.translate(l.x - i.left, l.y - i.top);
			tip = new Tip((Window)c, loc, text);
		}
	}
	public static void hideTip() {
		if (tip != null) {
			tip.dispose();
			tip = null;
		}
	}
	public static void setShowTips(boolean showTips) {
		Tip.showTips = showTips;
	}
	public static boolean getShowTips() {
		return showTips;
	}
}
