/*
 * Builds a table layout box from a stream of calls: addTableRow and addTableCell place a CellInfo
 * on a grid, skipping columns still held by row spans from earlier rows, and addBox feeds content
 * into the current cell. layout sizes every cell, spreads spare width over the columns and
 * computes per-column and per-row coordinates. move, paint and the mouse handlers then read those
 * arrays. layout must run before any of them, because the arrays are created there. paint also
 * sets each cell's vertical offset, which the mouse hit tests reuse.
 */
package ice.htmlbrowser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

class BoxTable extends Box implements ActiveBox 
{
        /**
         * One CellInfo per cell, in the order the cells were added; while a cell is open it is the
         * last element, which the setCell methods edit.
         */
        private Vector CellInfos;
	/**
	 * cur_row starts at -1 so that the first addTableRow makes it 0; cur_col is the next column to
	 * try in the current row.
	 */
	private int cur_row, cur_col;
	/**
	 * numCols grows only from the column where each cell starts, so spans reaching past it are
	 * clipped wherever the arrays are indexed.
	 */
	private int numRows, numCols;
	private BoxTableCell cur_cell;

	BoxTable(DocContainer doc, int width, int border)
	{
		super(doc);

		table_width = width;
		border_size = border;

		cur_row = -1;
		cur_col = 0;
		numRows = numCols = 0;
		cur_cell = null;

		CellInfos = new Vector();
	}

	void setRowAlign(int align)
	{
		this.row_align = align;
	}

	void setRowVAlign(int valign)
	{
		this.row_valign = valign;
	}

	/**
	 * Like the other setCell methods, this is ignored until a cell has been opened in the current
	 * row.
	 */
	void setCellNoWrap()
	{
		if (cur_cell == null)
			return;

		int pos = CellInfos.size() - 1;

		((CellInfo)CellInfos.elementAt(pos)).no_wrap = true;
	}

	/**
	 * Alignment is not stored in CellInfo: a line-break box carrying the alignment attribute is
	 * passed to doc.addBox instead.
	 */
	void setCellAlign(int align)
	{
		if (cur_cell == null)
			return;

		Box box = new BoxLineBreak(doc);

		if (align == ALIGN_CENTER)
			box.setAttrib(Box.ATTRIB_ALIGN_CENTER);
		else if (align == ALIGN_RIGHT)
			box.setAttrib(Box.ATTRIB_ALIGN_RIGHT);
		else
			box.setAttrib(Box.ATTRIB_ALIGN_LEFT);

		doc.addBox(box);
	}

	void setCellVAlign(int valign)
	{
		if (cur_cell == null)
			return;

		int pos = CellInfos.size() - 1;

		((CellInfo)CellInfos.elementAt(pos)).valign = valign;
	}

	void setCellColor(Color color)
	{
		if (cur_cell == null)
			return;

		int pos = CellInfos.size() - 1;

		((CellInfo)CellInfos.elementAt(pos)).color = color;
	}

	void setCellSpacing(int cell_spacing)
	{
		this.cell_spacing = cell_spacing;
	}

	void setCellPadding(int cell_padding)
	{
		this.cell_padding = cell_padding;
	}

	/**
	 * Closes the current cell, so setCell calls are ignored until the next addTableCell, and
	 * resets the row alignment defaults.
	 */
	void addTableRow()
	{
		cur_row++;
		cur_col = 0;
		cur_cell = null;

		row_align = ALIGN_LEFT;
		row_valign = ALIGN_MIDDLE;
	}

	void addTableCell(int colspan, int rowspan, int width)
	{
		if (cur_row < 0)
			cur_row = 0;

		int size = CellInfos.size();
		CellInfo cinfo;

		// Single pass in insertion order: a cell from an earlier row whose row span still covers
		// this row and overlaps the wanted columns pushes cur_col past it. For example, a cell at
		// row 0, column 0 with rowspan 2 moves a new colspan-1 cell on row 1 from column 0 to
		// column 1.
		for (int i=0; i<size; i++)
		{
			cinfo = (CellInfo)CellInfos.elementAt(i);

			if (cinfo.row < cur_row)
			{
				if (((cinfo.row+cinfo.rowspan) > cur_row) &&
				    (cinfo.col >= cur_col) &&
			    	    ((cur_col + colspan) > cinfo.col))
					cur_col = cinfo.col + cinfo.colspan;
			}
		}

		cur_cell = new BoxTableCell();

		CellInfo cell_info = new CellInfo(cur_cell, cur_col, cur_row, colspan, rowspan, width);

		CellInfos.addElement(cell_info);

		// The row's alignment is applied to the new cell, so it must be set before the cell is
		// added.
		setCellAlign(row_align);
		setCellVAlign(row_valign);

		numRows = cur_row + 1;

		if ((cur_col+1) > numCols)
			numCols = cur_col + 1;

		cur_col += colspan;
	}

	void addBox(Box box)
	{
		if (cur_cell != null)
			cur_cell.addBox(box);
	}

	/**
	 * Passes: measure each cell's natural width and spread it over its columns, share the width
	 * left in the table among unsized columns, lay out cells at their final width to get row
	 * heights, then turn widths and heights into coordinates.
	 */
	void layout(int availableWidth, boolean newLine)
	{
		colWidth = new int[numCols];
		rowHeight = new int[numRows];

		colCoord = new int[numCols];
		rowCoord = new int[numRows];

		colMax = new CellInfo[numCols];

		// A negative width is a percentage: table_width -50 with 600 available gives 300.
		if (table_width < 0)
		{
			// defin as percent of the parent

			availableWidth = -availableWidth*table_width/100;
		}
		else if (table_width > 0)
			availableWidth = table_width;

		// natural width of every cell, spread over the columns it spans

		int size = CellInfos.size();
		int max_cell_width, c_width;

		for (int i=0; i<size; i++)
		{
			CellInfo cellInfo = (CellInfo)CellInfos.elementAt(i);

			max_cell_width = 0;

			if (cellInfo.set_width < 0) // defin as percent of the parent
				max_cell_width = -cellInfo.set_width*availableWidth/100;
			else if (cellInfo.set_width > 0) // defined in pixels
				max_cell_width = cellInfo.set_width;

			// Laying the cell out with zero limits gives its natural content width.
			cellInfo.cell.layout(0, 0);

			if (cellInfo.cell.size().width > max_cell_width)
			{
				max_cell_width = cellInfo.cell.size().width;
				// Content wider than the set width drops the set width, so the cell counts as
				// unsized when spare width is shared.
				cellInfo.set_width = 0;
			}

			c_width = max_cell_width;

			// Width is split evenly over the spanned columns, clipped at the table edge: 120
			// pixels starting at column 1 of 3 with colspan 2 gives 120/(3-1) = 60 per column.
			if ((cellInfo.col+cellInfo.colspan) >= numCols)
				c_width = c_width/(numCols-cellInfo.col);
			else
				c_width = c_width/cellInfo.colspan;

			for (int col=0; (col<cellInfo.colspan) &&
					((cellInfo.col+col)<numCols); col++)
			{
				if (colMax[cellInfo.col+col] == null)
					colMax[cellInfo.col+col] = cellInfo;

				if (c_width > colWidth[cellInfo.col+col])			
				{
					colWidth[cellInfo.col+col] = c_width;
					colMax[cellInfo.col+col] = cellInfo;
				}
				else
				{
					// A cell with a set width still replaces a column's width when the cell that
					// set it spans several columns.
					if ((colMax[cellInfo.col+col] != null) &&
					    (cellInfo.set_width != 0) &&
					    (colMax[cellInfo.col+col].colspan > 1))
					{
						colWidth[cellInfo.col+col] = c_width;
						colMax[cellInfo.col+col] = cellInfo;
					}
				}
			}
		}

		// With spacing 3, border 1, padding 1 and columns of 100 and 50, the total is 3+2+105+55 =
		// 165.
		int tot_width = cell_spacing + 2*border_size;

		for (int i=0; i<numCols; i++)
		{
			tot_width += colWidth[i] + cell_spacing + 2*cell_padding;
		}

		// now go distribute remaining width among columns whose
		// width has not been set and for wich no bigger element
		// has been found

		int avail_width = availableWidth - 1;

		int remaining_width = avail_width - tot_width;
		int remaining_cells = 0;

		// Natural widths of unsized owner cells, used as weights when sharing the spare width.
		for (int i=0; i<numCols; i++)
		{
			CellInfo cellInfo = colMax[i];

			if (cellInfo != null)
				if (cellInfo.set_width == 0)
					remaining_cells += cellInfo.cell.size().width;
		}

		int spare_width = remaining_width;

		if ((remaining_width > 0) && (remaining_cells > 0))
		{
			for (int i=0; i<numCols; i++)
			{
				CellInfo cellInfo = colMax[i];

				if (cellInfo != null)
				{
					if (cellInfo.set_width == 0)
					{
						int j;

						// if another COL stored the same
						//  cell info, don't change the width

						for (j=i-1; j>=0; j--)
							if (colMax[j] == cellInfo)
								break;

						// A cell that owns several columns is widened only once, at its first
						// column.
						if (j < 0)
						{

							c_width = cellInfo.cell.size().width;
							int old_width = c_width;

							// Share is proportional to natural width: spare 100, weights 200, cell
							// 50 gives 50+100*50/200 = 75. Every share uses the starting spare
							// width; any growth is added to the column plus one pixel.
							c_width += spare_width*c_width/remaining_cells;

							if (table_width != 0)
								cellInfo.cell.layout(c_width, c_width);
							else
								cellInfo.cell.layout(c_width, 0);

							j = cellInfo.cell.size().width - old_width;

							if (j > 0)
							{
								remaining_width -= j + 1;
								colWidth[i] += j + 1;
							}
						}
					}
				}
			}
		}

		// Final pass: a percentage or pixel width is used as given, otherwise the sum of the
		// spanned column widths; the resulting height is split evenly over the spanned rows.
		for (int i=0; i<size; i++)
		{
			CellInfo cellInfo = (CellInfo)CellInfos.elementAt(i);

			c_width = 0;

			if (cellInfo.set_width < 0)
				c_width = -cellInfo.set_width * availableWidth/100;
			else if (cellInfo.set_width <= 0)
				for (int col=0; (col<cellInfo.colspan) &&
						((cellInfo.col+col)<numCols); col++)
					c_width += colWidth[cellInfo.col+col];
			else
				c_width = cellInfo.set_width;

			cellInfo.cell.layout(c_width, c_width);

			int height = cellInfo.cell.size().height/cellInfo.rowspan;

			for (int row=0; row<cellInfo.rowspan; row++)
			{
				if ((cellInfo.row+row) < numRows)
					if (height > rowHeight[cellInfo.row+row])
						rowHeight[cellInfo.row+row] = height;
			}
		}

		// Coordinates start inside the border and spacing; each column and row then gains spacing
		// plus padding on both sides.
		int c_coord = border_size + cell_spacing;
		int r_coord = border_size + cell_spacing;

		for (int col=0; col<numCols; col++)
		{
			colCoord[col] = c_coord;
			colWidth[col] += cell_spacing + 2*cell_padding;
			c_coord += colWidth[col];
		}

		for (int row=0; row<numRows; row++)
		{
			rowCoord[row] = r_coord;
			rowHeight[row] += cell_spacing + 2*cell_padding;
			r_coord += rowHeight[row];
		}

		resize(c_coord + border_size, r_coord + border_size);
	}

	/**
	 * Moves every cell's boxes to absolute positions: table origin plus the cell's column and row
	 * coordinate plus padding.
	 */
	void move(int newX, int newY)
	{
		super.move(newX, newY);

		int size = CellInfos.size();
		int orgX, orgY;
		CellInfo cellInfo;

		for (int i=0; i<size; i++)
		{
			cellInfo = (CellInfo)CellInfos.elementAt(i);

			orgX = colCoord[cellInfo.col] + newX + cell_padding;
			orgY = rowCoord[cellInfo.row] + newY + cell_padding;

			cellInfo.cell.translate(orgX, orgY);
		}
	}

	/**
	 * Binary search over cells in insertion order, comparing the bottom of the midpoint cell's
	 * spanned rows with visY, until the bounds are at most 2 apart.
	 */
	private int findFirstVisCell(int left, int right, int visY)
	{
		int pos, y, row;

		while ((right-left) > 2)
		{
			pos = (left + right)/2;

			CellInfo ci = (CellInfo)CellInfos.elementAt(pos);

			y = rowCoord[ci.row] - cell_spacing;

			for (row=0; row<ci.rowspan; row++)
			{
				if ((ci.row+row) >= numRows)
					break;

				y += rowHeight[ci.row+row];
			}

			if (y < visY)
				left = pos;
			else
				right = pos;
		}

		return left;
	}

	void paint(Graphics g)
	{
		int i;

		Rectangle rect = g.getClipBounds();

		g.setColor(color);

		int size = CellInfos.size();
		int orgX, width;

		// One 3D rectangle per border pixel, each inset by one more pixel.
		for (i=0; i<border_size; i++)
			g.draw3DRect(i, i, this.width-i*2-1, height-i*2-1, true);

		int col, row, c_width, c_Height; 

		for (i=0; i<size; i++)
		{
			CellInfo cellInfo = (CellInfo)CellInfos.elementAt(i);

			orgX = colCoord[cellInfo.col]; 
			width = rowCoord[cellInfo.row];

			// Cell extent is the sum of spanned column widths or row heights minus one spacing;
			// cells whose rectangle lies wholly outside the clip are then skipped.
			c_width = -cell_spacing;

			for (col=0; col<cellInfo.colspan; col++)
			{
				if ((cellInfo.col+col) >= numCols)
					break;

				c_width += colWidth[cellInfo.col+col];
			}

			c_Height = -cell_spacing;

			for (row=0; row<cellInfo.rowspan; row++)
			{
				if ((cellInfo.row+row) >= numRows)
					break;

				c_Height += rowHeight[cellInfo.row+row];
			}

			// Do this check to speed up painting

			if ((rect.x > orgX + c_width) ||
			    (rect.y > width + c_Height) ||
			    (orgX > rect.x + rect.width) ||
			    (width > rect.y + rect.height))
				continue;

			if (cellInfo.color != null)
			{
				g.setColor(cellInfo.color);
				g.fillRect(orgX, width, c_width, c_Height);
			}

			g.setColor(color);

			if (border_size > 0)
				g.draw3DRect(orgX-1, width-1, c_width+1, c_Height+1, false);

			orgX += cell_padding;
			width += cell_padding;

			c_width -= 2*cell_padding;
			c_Height -= 2*cell_padding;

			// check valign

			int t_height = cellInfo.cell.size().height;

			// Offset inside the padded area: with c_Height 40 and content 20, middle gives 10 and
			// bottom gives 20.
			if (cellInfo.valign == ALIGN_MIDDLE)
				cellInfo.add_y = (c_Height - t_height)/2;
			else if (cellInfo.valign == ALIGN_BOTTOM)
				cellInfo.add_y = c_Height - t_height;
			else
				cellInfo.add_y = 0;

			// Cell content paints relative to its own origin; the translation is undone after
			// painting.
			g.translate(orgX, width + cellInfo.add_y);

			cellInfo.cell.paint(g);

			g.translate(-orgX, -width - cellInfo.add_y);
		}
	}

	/**
	 * Hits use the add_y stored by the last paint; the first cell containing the point gets the
	 * event in cell-relative coordinates.
	 */
	void mouseClicked(int x, int y)
	{
		int size = CellInfos.size();
		CellInfo cellInfo;
		int orgX, orgY, width, height;

		for (int i=0; i<size; i++)
		{
			cellInfo = (CellInfo)CellInfos.elementAt(i);

			orgX = colCoord[cellInfo.col] + cell_padding;
			orgY = rowCoord[cellInfo.row] + cell_padding + cellInfo.add_y;

			width = cellInfo.cell.size().width;
			height = cellInfo.cell.size().height;

			if ((x>=orgX) && (x<(orgX+width)))
				if ((y>=orgY) && (y<(orgY+height)))
				{
					cellInfo.cell.mouseClicked(x-orgX, y-orgY);
					break;
				}
		}
	}

	void mouseMoved(int x, int y)
	{
		int size = CellInfos.size();
		CellInfo cellInfo;
		int orgX, orgY, width, height;

		for (int i=0; i<size; i++)
		{
			cellInfo = (CellInfo)CellInfos.elementAt(i);

			orgX = colCoord[cellInfo.col] + cell_padding;
			orgY = rowCoord[cellInfo.row] + cell_padding + cellInfo.add_y;

			width = cellInfo.cell.size().width;
			height = cellInfo.cell.size().height;

			if ((x>=orgX) && (x<(orgX+width)))
				if ((y>=orgY) && (y<(orgY+height)))
				{
					cellInfo.cell.mouseMoved(x-orgX, y-orgY);
					break;
				}
		}
	}

	/**
	 * Forwards to every cell, which passes the call on to its active boxes.
	 */
	public void activeShow()
	{
		int size = CellInfos.size();

		for (int i=0; i<size; i++)
		{
			CellInfo ci = (CellInfo)CellInfos.elementAt(i);

			ci.cell.activeShow();
		}
	}

	public void activeHide()
	{
		int size = CellInfos.size();

		for (int i=0; i<size; i++)
		{
			CellInfo ci = (CellInfo)CellInfos.elementAt(i);

			ci.cell.activeHide();
		}
	}

	public void activeInterrupt()
	{
		int size = CellInfos.size();

		for (int i=0; i<size; i++)
		{
			CellInfo ci = (CellInfo)CellInfos.elementAt(i);

			ci.cell.activeInterrupt();
		}
	}

	/**
	 * White becomes a darker shade and black becomes white before the colour is stored.
	 */
	void setColor(Color color)
	{
		if (color.equals(Color.white))
			color = color.darker().darker();

		if (color.equals(Color.black))
			color = Color.white;

		super.setColor(color);
	}

	private int row_align = ALIGN_LEFT;
	private int row_valign = ALIGN_MIDDLE;
	private int table_width;
	private int border_size;
	private int cell_spacing = 3;
	private int cell_padding = 1;
	private int colCoord[], rowCoord[], colWidth[], rowHeight[];
	private CellInfo colMax[];

	/**
	 * Horizontal and vertical constants share the values 0 to 2, so a field must be read with the
	 * right set.
	 */
	public static final int ALIGN_LEFT		= 0;
	public static final int ALIGN_RIGHT		= 1;
	public static final int ALIGN_CENTER		= 2;

	public static final int ALIGN_TOP		= 0;
	public static final int ALIGN_BOTTOM		= 1;
	public static final int ALIGN_MIDDLE		= 2;
}
