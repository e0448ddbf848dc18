/*
 * Shows a grid-layout container as a uniform grid of cells and places each child by its index in
 * the container. Row and column counts follow the AWT GridLayout rule: a nonzero row count fixes
 * the rows and the columns come from the child count, and otherwise the column count fixes the
 * rows. mouseDown starts a CellMoveDragger on the clicked child. endDrag maps the drop point to a
 * cell index and runs a CellMoveTask, which is handed to the editor only if it completes without
 * throwing. dropComponentInCell moves a child in both the translatable layout and the editor's elf
 * collection.
 */
package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableGridLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class GridLayoutCanvas extends LayoutCanvas
{
	static final long serialVersionUID = -6869122053413993489L;
 
	static final int cellW = 72;
	static final int cellH = 48;
	static final int gapW = 2;
	static final int gapH = 2;
	
	static final int leftMargin = 24;
	static final int topMargin = 24;
	
	protected int rows;
	protected int columns;
	
	public GridLayoutCanvas(LayoutEditor lEditor)
	{
		this.setEditor(lEditor);
		// The row and column counts are taken once here, and resetLayout compares against them.
		model = lEditor.model;
		rows = getRows();
		columns = getColumns();
	}
	
	protected int getRows()
	{
		TranslatableGridLayout layout = (TranslatableGridLayout) model.getLayout();
		int r = layout.getTRRows();
		if(r == 0)
		{
			int numComps = layout.getTRNumberOfLayoutChildren();
			int c = layout.getTRColumns();
			// Ceiling division: 7 children in 3 columns give (7+2)/3 = 3 rows.
			r = (numComps + c - 1) / c;
		}
		return r;
	}
	
	protected int getColumns()
	{
		TranslatableGridLayout layout = (TranslatableGridLayout) model.getLayout();
		int c = layout.getTRColumns();
		int r = layout.getTRRows();
		if(r != 0)
		{
			int numComps = layout.getTRNumberOfLayoutChildren();
			// With rows set, the stored column count is ignored: 5 children in 2 rows give 3
			// columns.
			c = (numComps + r - 1) / r;
		}
		return c;
	}
	
	public Dimension getPreferredSize()
	{
		int r = getRows();
		int c = getColumns();
		// Unlike the grid-bag view, there is no right or bottom margin: 3 by 2 cells give 240 by
		// 120.
		return new Dimension(leftMargin + (c * cellW), topMargin + (r * cellH));
	}
	
	protected int getIndexOfComponent(ComponentInterface c)
	{
		return model.getContainerInterface().getIndexOfComponent(c);
	}
	
	protected Rectangle getDisplayRect(ComponentInterface c)
	{
		int cellnum = this.getIndexOfComponent(c);
		int cols = getColumns();
		// Cells fill row by row; for example, index 5 with 3 columns gives row 1, column 2, which
		// is pixel (168,72) before shrinking by the gaps.
		int row = cellnum / cols;
		int col = cellnum % cols;
		Rectangle realRect = new Rectangle(leftMargin + (col * cellW), topMargin + (row * cellH), cellW, cellH);
		realRect.grow(-gapW, -gapH);
		return realRect;
	}
	
	protected void drawBackground(Graphics g)
	{
		int r = getRows();
		int c = getColumns();
		Color bg = getBackground();
		g.setColor(bg);
		for(int y = 0; y < r; y++)
		{
			int sy = topMargin + (y * cellH) + gapW - 1;
			for(int x = 0; x < c; x++)
			{
				int sx = leftMargin + (x * cellW) + gapW - 1;
				drawCell(g, sx, sy, cellW - 3, cellH - 3);
			}
		}
	}
	
	protected void removeFromCell(ComponentInterface c)
	{
		((TranslatableGridLayout) model.getLayout()).liftComponentFromContainer((TranslatableComponent) c);
	}

	protected void addToCell(ComponentInterface c, int i)
	{
		((TranslatableGridLayout) model.getLayout()).dropComponentIntoContainer((TranslatableComponent) c, i);
	}
	
	protected int findElfIndex(int cellIndex)
	{
		ContainerInterface ci = model.getContainerInterface();
		return ci.getIndexOfComponentInElves(cellIndex);
	}
	
	protected int dropComponentInCell(ComponentInterface c, int i)
	{
		ComponentInterface ci = model.getContainerInterface();
		// The index c had before the move is returned even when i is -1 and nothing moves.
		int oldIndex = this.getIndexOfComponent(c);
		if(i != -1)
		{
			ContainerInterface containerInterface = model.getContainerInterface();
			// Computed before c is removed, so it reflects the collection's order with c still
			// present.
			int elfIndex = findElfIndex(i);
			removeFromCell(c);
			editor.getElfCollection().removeAWTChild(containerInterface, c);
			addToCell(c, i);
			// A failure to re-add the AWT child is ignored, and the display is still revalidated.
			try
			{
				editor.getElfCollection().addAWTChild(containerInterface, c, elfIndex);
			}
			catch(Exception e)
			{
			}
			ci.reValidateDynamicDisplay();
			this.repaint();
		}
		return oldIndex;
	}
	
	int findCell(int x, int y)
	{
		// Negative offsets clamp to 0, so points in the margins map to the first row or column;
		// for example, (170,100) with 3 columns gives column 2, row 1, cell 5.
		int col = Math.max((x - leftMargin) / cellW, 0);
		int row = Math.max((y - topMargin) / cellH, 0);
		int cols = getColumns();
		int rows = getRows();
		if(col < 0 || col >= cols || row < 0 || row >= rows)
			return -1;
		return row * cols + col;
	}
	
	public boolean mouseDown(Event evt, int x, int y)
	{
		Point p = new Point(x, y);
		ComponentInterface c = findComponent(p);
		if(c != null)
		{
			dragger = new CellMoveDragger(this, c);
			dragger.mouseDown(evt, x, y);
			this.setCursor(new Cursor(GrabHandle.handleCursor(GrabHandle.ALL)));
		}
		// Runs on every press, even when no child was hit; returning false leaves the event
		// unconsumed.
		editor.setSensitivity();
		return false;
	}
	
	protected void endDrag(ComponentInterface c, int x, int y)
	{
		// Dividing by the scale converts view pixels to unscaled grid pixels; a drop outside the
		// grid does nothing.
		int cell = findCell((int) (x / scale), (int) (y / scale));
		if(cell != -1)
		{
			Task task;
			task = new CellMoveTask(this, c, cell);
			try
			{
				task.doTask();
				editor.completeTask(task);
			}
			catch(Exception e)
			{
			}
		}
	}

	public void resetLayout()
	{
		int r = getRows();
		int c = getColumns();
		// Repaints only when the counts differ from the ones taken at construction.
		if(r != this.rows || c != this.columns)
			this.repaint();
	}
	
}
