/*
 * Draws a grid-bag container as a grid of fixed-size cells, maps each child's GridBagConstraints
 * to a cell rectangle, and maps a dragged pixel rectangle back to constraints. calcDisplayRects
 * walks the layout children in order and resolves relative positions by tracking, per row and per
 * column, the far edge of the last placed child. It stores each child's grid rectangle in
 * displayRects, which getDisplayRect scales to pixels. setBounds rounds a pixel rectangle to whole
 * cells and writes the result to both the translatable component and the live AWT GridBagLayout.
 * getPreferredSize and drawBackground both recompute the rectangles first, so the maps and counts
 * follow the model as of the last size query or paint.
 */
package com.torvolio.layout;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.translate.TranslatableComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

public class GridBagLayoutCanvas extends LayoutCanvas
{
	static final int cellW = 72;
	static final int cellH = 48;
	static final int gapW = 2;
	static final int gapH = 2;

	static final int leftMargin = 24;
	static final int topMargin = 24;
	
	/**
	 * Maps each placed child to its rectangle in grid units (cells, not pixels); rebuilt on each
	 * calcDisplayRects call.
	 */
	protected Hashtable displayRects;
	
	/**
	 * Occupied extent: the largest bottom and right edge over all placed children.
	 */
	protected int rows;
	protected int cols;
	
	/**
	 * Flags for the rows and columns where at least one child starts; drawBackground reads them
	 * and then clears them.
	 */
	protected boolean[] rowContains;
	protected boolean[] colContains;
	
	GridBagLayoutCanvas(LayoutEditor lEditor)
	{
		this.setEditor(lEditor);
	}
	
	public Dimension getPreferredSize()
	{
		calcDisplayRects();
		// Adds one spare row and column plus margins on both sides; for example, 3 columns and 2
		// rows give 24+4*72+24 = 336 by 24+3*48+24 = 216.
		return new Dimension(leftMargin + (cols + 1) * cellW + leftMargin, topMargin + (rows + 1) * cellH + topMargin);
	}
	
	protected void calcDisplayRects()
	{
		Enumeration comps = model.getLayout().getTRLayoutChildren();
		displayRects = new Hashtable();
		Rectangle totalDims = new Rectangle();
		totalDims.height = 0;
		totalDims.width = 0;
		int nextx = -1;
		int nexty = -1;
		// Each array holds 512 entries indexed by grid row or column: the right edge last used in
		// each row, and the bottom edge last used in each column.
		int[] lastfromright = new int[512];
		int[] lastfrombot = new int[512];
		this.rowContains = new boolean[512];
		this.colContains = new boolean[512];
		this.cols = 0;
		this.rows = 0;
		while(comps.hasMoreElements())
		{
			Object o = comps.nextElement();
			// Window elves never get a cell.
			if(o instanceof ComponentInterface && !(o instanceof WindowElf))
			{
				Rectangle thisRect;
				ComponentInterface element = (ComponentInterface) o;
				GridBagConstraints gbc = getGridBagConstraints(element);
				int x = gbc.gridx;
				int y = gbc.gridy;
				int w = gbc.gridwidth;
				// Both REMAINDER (0) and RELATIVE (-1) spans count as one cell here.
				if(w <= 0) w = 1;
				int h = gbc.gridheight;
				if(h <= 0) h = 1;
				// A child with no position goes on the row queued by an earlier full-width child,
				// else in the column queued by a full-height child, else on row 0.
				if(x < 0 && y < 0)
				{
					if(nexty >= 0)
						y = nexty;
					else if(nextx >= 0)
						x = nextx;
					else
						y = 0;
				}
				if(x < 0)
				{
					int max = 0;
					for(int i = y; i < y + h; i++)
						max = Math.max(max, lastfromright[i]);
					// For RELATIVE (-1) this gives max, so the child sits just right of the
					// furthest child in its rows; for example, if rows y..y+h end at 3, then x =
					// 3.
					x = max - x - 1;
					if(x < 0) x = 0;
				}
				else if(y < 0)
				{
					int max = 0;
					for(int i = x; i < x + w; i++)
						max = Math.max(max, lastfrombot[i]);
					y = max - y - 1;
					if(y < 0) y = 0;
				}
				thisRect = new Rectangle(x, y, w, h);
				int newx = x + w;
				while(totalDims.width < newx)
					totalDims.width++;
				int newy = y + h;
				while(totalDims.height < newy)
					totalDims.height++;
				for(int i = x; i < x + w; i++)
					lastfrombot[i] = newy;
				for(int i = y; i < y + h; i++)
					lastfromright[i] = newx;
				if(gbc.gridheight == GridBagConstraints.REMAINDER && gbc.gridwidth == GridBagConstraints.REMAINDER)
				{
					nextx = -1;
					nexty = -1;
				}
				// A full-height child queues the column after it unless a row is already queued;
				// otherwise a full-width child queues the row below it.
				if(gbc.gridheight == GridBagConstraints.REMAINDER && nexty < 0)
					nextx = x + w;
				else if(gbc.gridwidth == GridBagConstraints.REMAINDER && nextx < 0)
					nexty = y + h;
				int right = x + w;
				// Only the start row and column are flagged, so cells covered only by a span's
				// interior still count as empty.
				this.colContains[x] = true;
				if(right > this.cols) this.cols = right;
				int bottom = y + h;
				this.rowContains[y] = true;
				if(bottom > this.rows) this.rows = bottom;
				displayRects.put(o, thisRect);
			}
		}
	}
	
	protected Rectangle getDisplayRect(ComponentInterface c)
	{
		Rectangle gridRect = (Rectangle) displayRects.get(c);
		// The child must have been placed by the latest calcDisplayRects. For example, grid
		// (1,2,2,1) becomes (96,120,144,48) and, after shrinking by the gaps, (98,122,140,44).
		Rectangle realRect = new Rectangle(leftMargin + gridRect.x * cellW, topMargin + gridRect.y * cellH, gridRect.width * cellW, gridRect.height * cellH);
		realRect.grow(-gapW, -gapH);
		return realRect;
	}
	
	protected void setBounds(ComponentInterface c, Rectangle r)
	{
		ComponentInterface ci = model.getContainerInterface();
		GridBagConstraints gbc = getGridBagConstraints(c);
		// Adding half a cell before the integer division rounds to the nearest cell: x=130 gives
		// (130-24+36)/72 = 1, and width 110 gives 146/72 = 2; position is clamped to at least 0
		// and span to at least 1.
		gbc.gridx = Math.max((r.x - leftMargin + (cellW / 2)) / cellW, 0);
		gbc.gridy = Math.max((r.y - topMargin + (cellH / 2)) / cellH, 0);
		gbc.gridwidth = Math.max((r.width + (cellW / 2)) / cellW, 1);
		gbc.gridheight = Math.max((r.height + (cellH / 2)) / cellH, 1);
		setGridBagConstraints(c, gbc);
		// The canvas and its parent are relaid out first, and then the container's live display is
		// refreshed.
		invalidate();
		getParent().validate();
		ci.reValidateDynamicDisplay();
	}
	
	GridBagConstraints getGridBagConstraints(ComponentInterface c)
	{
		GridBagConstraints gbc;
		gbc = (GridBagConstraints) ((TranslatableComponent) c).getTRLayoutConstraints();
		// The cast only lets null through this check, so a ComponentElf with no stored constraints
		// falls back to the copy that GridBagLayout.getConstraints returns for its AWT component.
		if(c instanceof ComponentElf && !(gbc instanceof GridBagConstraints))
		{
			GridBagLayout layout = (GridBagLayout) model.getContainer().getLayout();
			Component comp =  getAWTComponent(c);
			gbc = layout.getConstraints(comp);
		}
		return gbc;
	}
	
	void setGridBagConstraints(ComponentInterface c, GridBagConstraints gbc)
	{
		((TranslatableComponent) c).setTRLayoutConstraints(gbc);
		// Writes to both the model and the live layout so that they agree;
		// GridBagLayout.setConstraints stores its own clone.
		if(c instanceof ComponentElf)
		{
			GridBagLayout layout = (GridBagLayout) model.getContainer().getLayout();
			Component comp =  getAWTComponent(c);
			layout.setConstraints(comp, gbc);
		}
	}
	
	protected void drawBackground(Graphics g)
	{
		calcDisplayRects();
		Color bg = getBackground();
		for(int y = 0; y < rows + 1; y++)
		{
			int sy = topMargin + (y * cellH) + gapW - 1;
			for(int x = 0; x < cols + 1; x++)
			{
				g.setColor(bg);
				int sx = leftMargin + (x * cellW) + gapW - 1;
				// cells whose row or column holds no component start are marked
				if(rowContains != null && y < rows && x < cols && (!rowContains[y] || !colContains[x]))
				{
					g.setColor(Color.pink);
					g.fillRect(sx, sy, cellW - 3, cellH - 3);
					g.setColor(bg);
				}
				// Each cell is drawn 1 pixel in from its grid corner at 69 by 45 pixels.
				drawCell(g, sx, sy, cellW - 3, cellH - 3);
			}
		}
		// The flags are dropped after each paint; the next calcDisplayRects rebuilds them.
		rowContains = null;
		colContains = null;
	}

}
