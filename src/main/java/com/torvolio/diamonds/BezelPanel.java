/*
 * AWT panel framed by up to two 3D bevels: an outer one on the panel edge and an inner one just
 * outside the margins. Each bevel is NONE, IN or OUT. The margins are returned as the panel's
 * insets, so layout keeps children inside the inner bevel. The setters repaint or invalidate as
 * needed.
 */
package com.torvolio.diamonds;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class BezelPanel extends Panel {
  
  static final long serialVersionUID = 4257799555752896646L;
  public static final int NONE = 0;
	public static final int IN = 1;
	public static final int OUT = 2;
	
	protected Insets margins;
	protected int innerShadow;
	protected int outerShadow;
	
	public BezelPanel() {
		this(OUT);
		}
	
	public BezelPanel(int shadows) {
		this(new Insets(5, 5, 5, 5), shadows);
		}
		
	public BezelPanel(Insets marginsSize, int shadows) {
		this(marginsSize, shadows, shadows);
		}

	public BezelPanel(int innerShadows, int outerShadows) {
		this(new Insets(5, 5, 5, 5), innerShadows, outerShadows);
		}
		
	public BezelPanel(Insets marginsSize, int innerShadows, int outerShadows) {
		margins = marginsSize;
		innerShadow = innerShadows;
		outerShadow = outerShadows;
		}
	
	public void paint(Graphics g) {
		Dimension size = getSize();
		Insets insets = getInsets();
		super.paint(g);
		// draw3DRect derives its light and dark edges from the current colour, so using the
		// background makes the bevels match the panel.
		g.setColor(getBackground());
		if (outerShadow != NONE) {
			// The outer bevel is raised only for OUT; any other value that is not NONE draws it
			// sunken.
			g.draw3DRect(0, 0, size.width - 1, size.height - 1, outerShadow == OUT);
			}
		if (innerShadow != NONE) {
			// The inner bevel is drawn one pixel outside the insets and is passed as raised only
			// for IN. For example, a 100×60 panel with 5-pixel margins gets a rectangle at (4, 4)
			// sized 91×51, which frames pixels 5..94 across.
			g.draw3DRect(insets.left - 1, insets.top - 1,
                   size.width - insets.left - insets.right + 1,
                   size.height - insets.top - insets.bottom + 1,
			             innerShadow == IN);
			}
		}

	public void setInsets(Insets s) {
	  margins = s;
	  // The container is only invalidated here, so children move to the new margins at the next
	  // validation.
	  invalidate();
	  }
	
  public Insets getInsets() {
		return margins;
	  }

	/**
	 * Older AWT accessor; it delegates so that both paths return the same margins.
	 */
	public Insets insets() {
		return getInsets();
	  }

	public void setInnerShadow(int s) {
	  innerShadow = s;
	  repaint();
	  }

	public int getInnerShadow() {
	  return innerShadow;
	  }

	public void setOuterShadow(int s) {
	  outerShadow = s;
	  repaint();
	  }

	public int getOuterShadow() {
	  return outerShadow;
	  }

	public void setShadow(int s) {
	  innerShadow = s;
	  outerShadow = s;
	  repaint();
	  }
	
	}
