/*
 * Horizontal rule whose width is worked out at layout time: a negative rule_width is a percentage
 * of the available width, a positive one is pixels, and zero fills the width. It is drawn filled
 * or as a sunken 3D rectangle.
 */
package ice.htmlbrowser;

import java.awt.Color;
import java.awt.Graphics;

class BoxHorRule extends BoxLineBreak {
	
	BoxHorRule(DocContainer dc, int w, int size, boolean noShade) {
		super(dc);
		flagNoShade = noShade;
		rule_width = w;
		resize(0, size);
	}
	void setColor(Color c) {
		if (c.equals(Color.white)) {
			c = c.darker().darker();
		}
		if (c.equals(Color.black)) {
			c = Color.white;
		}
		super.setColor(c);
	}
	void paint(Graphics g) {
		g.setColor(color);
		if (flagNoShade) {
		    g.fillRect(0, 0, width - 1, height - 1);
		}
		else {
		    g.draw3DRect(0, 0, width - 1, height - 1, false);
		}
	}
	
	void layout(int x, boolean flag) {
		int w = x;
		if (rule_width < 0) {
			// For example, rule_width -50 with x=600 gives 600*50/100 = 300 pixels.
			w = -w * rule_width / 100;
		}
		else if (rule_width > 0) {
			w = rule_width;
		}
		resize(w, height);
	}
	
	private boolean flagNoShade = false;
	private int rule_width;
}
