/*
 * Separator that draws a text label with its line beneath it. Its size comes from the label width
 * and the font height plus topGap and bottomGap.
 */
package com.torvolio.ewt;

import com.torvolio.mwt.Separator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Header extends Separator
{
  private String label;
	private int topGap, bottomGap;
	
	public Header(String label, int topGap, int bottomGap,
					int size, int pad)
	{
		super(size, false, pad);
		this.label= label;
		this.topGap= topGap;
		this.bottomGap= bottomGap;
	}

	public Header(String label, int topGap, int bottomGap,
					int size)
	{
		// Uses a pad of 5.
		this(label, topGap, bottomGap, size, 5);
	}

	public Header()
	{
		// Empty label, gaps of 5 and size 2.
		this("", 5, 5, 2);
	}
	
	public void paint(Graphics g)
	{
		g.setFont(getFont());
		FontMetrics fm= g.getFontMetrics();
		// Baseline at the ascent puts the top of the text at y 0.
		int topY= fm.getAscent();
		g.drawString(label, 0, topY);
		// The line sits topGap below the text height; a height of 15 and a topGap of 5 put it at y
		// 20.
		int bottomY= topGap+fm.getHeight();
		drawLine(g, 0, bottomY, getSize().width, bottomY);
	}
	
	public Dimension getPreferredSize()
	{
	  return getMinimumSize();
	}
	/**
	 * @deprecated
	 */
	public Dimension preferredSize()
	{
	  return getPreferredSize();
	}
	
	public Dimension getMinimumSize()
	{
		Font font= getFont();
		// Returns null until a font and metrics are available, so callers of either size method
		// must handle null.
		if (font == null) return null;
		FontMetrics fm= getFontMetrics(font);
		if (fm == null) return null;
		// With font height 15 and gaps of 5, the height is 15+5+5+1, which is 26.
		return new Dimension(fm.stringWidth(label),
							 fm.getHeight() + topGap + bottomGap + 1);
	}
	/**
	 * @deprecated
	 */
	public Dimension minimumSize()
	{
	  return getMinimumSize();
	}
}
