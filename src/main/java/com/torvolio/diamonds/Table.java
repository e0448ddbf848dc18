/*
 * Displays a grid of cells from a TableModel inside an AWT Panel, mapping between pixel positions
 * and row/column indices while allowing for heading margins, a horizontal pixel offset, hidden
 * rows and columns, and the scrolled top and left cells. Painting trims the clip to the cell area,
 * turns it into a cell range, and walks that range drawing headings and cells through the border
 * painter and an optional Formatter. A mouse press starts either a ResizeCellDragger on a heading
 * divider or a SelectCellDragger on a cell, and the release ends it. Key releases move the current
 * cell, fire action listeners or feed a timed prefix search. Selection and current-cell changes
 * reach the model between lockUpdates(true) and lockUpdates(false) calls, the table listens to the
 * model to repaint and recompute default sizes, and size or scroll changes are reported to
 * TableListeners through notifySizeChange.
 */
package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A 2D data view onto a {@link TableModel}, painted cell by cell with an
 * optional {@link Formatter}.
 * 
 * @see TableContext provides the properties used in view
 */

public class Table extends Panel implements TableModelListener, FocusListener {
	static final long serialVersionUID = -3286263949635674369L;
	/**
	 * Starts with no rows or columns and the default 20 pixel row height and 80 pixel column
	 * width, then listens to its own focus changes.
	 */
	public Table() {
		this(0, 0);
		addFocusListener(this);
	}

	@Override
	public boolean isFocusTraversable() {
		return false;
	}

	/**
	 * Set by the focus callbacks and reported by hasFocus() in place of the AWT focus state.
	 */
	transient boolean hasFocus = false;

	/**
	 * Pixels added to every column position; xToCol subtracts it and colToX adds it back, so the
	 * two stay inverse.
	 */
	int xoffset;

	/**
	 * Characters typed within TIMEOUT milliseconds of each other, used by moveTo as the search
	 * prefix.
	 */
	StringBuffer searchprefix;

	static final long TIMEOUT = 750; // 3/4 sec

	public boolean hasFocus() {
		return hasFocus;
	}

	@Override
	public void focusGained(FocusEvent e) {
		// focusGained and focusLost both do nothing unless isFocusTraversable returns true.
		if (!isFocusTraversable()) {
			return;
		}
		if (model == null) {
			return;
		}
		// An x of -1 marks "no current cell", so focus places the current cell at the top-left
		// corner.
		if (model.getCurrent().x == -1) {
			setCurrent(0, 0, false);
		}
		hasFocus = true;
		// Repaints the parent rather than just this panel so any focus decoration outside the
		// table's bounds is redrawn too.
		getParent().repaint();

	}

	@Override
	public void focusLost(FocusEvent e) {
		if (!isFocusTraversable()) {
			return;
		}
		hasFocus = false;
		getParent().repaint();
	}

	@Override
	public void setFont(Font f) {
		super.setFont(f);
	}

	public Table(int row, int col) {
		this(row, col, 20, 80);
	}

	public Table(int row, int col, int rowHeight, int colWidth) {
		this.rows = row;
		this.cols = col;
		this.rowHeight = rowHeight;
		this.colWidth = colWidth;
		setCellBorderPainter(TableCellBorderPainter.BASIC);
		setBackground(Color.white);
		// Enabling these masks makes AWT deliver key, mouse and motion events to the process
		// methods below even though no listeners are registered for them.
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Called lazily from paint, so the colours copy whatever background and foreground are set at
	 * the first paint; selected cells simply swap the two.
	 */
	protected void createTableContext() {
		tableContext = new TableContext();
		tableContext.background = this.getBackground();
		tableContext.foreground = this.getForeground();
		tableContext.selectBackground = this.getForeground();
		tableContext.selectForeground = this.getBackground();
		tableContext.focusColor = Color.gray;
		tableContext.font = this.getFont();
		tableContext.borders = 0;
	}

	protected Color selectionColour = Color.darkGray;

	public void setSelectionColour(Color selectionColour) {
		this.selectionColour = selectionColour;
	}

	public Color getSelectionColour() {
		return this.selectionColour;
	}

	protected Color currentColour = Color.black;

	public void setCurrentColour(Color currentColour) {
		this.currentColour = currentColour;
	}

	public Color getCurrentColour() {
		return this.currentColour;
	}

	private TableCellBorderPainter cellBorderPainter;

	public void setCellBorderPainter(TableCellBorderPainter cellBorderPainter) {
		this.cellBorderPainter = cellBorderPainter;
	}

	public TableCellBorderPainter getCellBorderPainter() {
		return cellBorderPainter;
	}

	/**
	 * HEADING is used as a row or column index for the heading row or column, and is what xToCol
	 * and yToRow return for points inside the heading margins.
	 */
	public static final int HEADING = -1;
	public static final int NONE = -2;

	public static final int SELECT_NONE = 0;
	public static final int SELECT_SINGLE = 1;
	public static final int SELECT_MULTIPLE = 2;
	public static final int SELECT_RANGE = 3; // spreadsheet selection
	public static final int SELECT_SINGLE_ROW = 4;
	public static final int SELECT_MULTIPLE_ROW = 5;
	public static final int SELECT_SINGLE_COL = 6;
	public static final int SELECT_MULTIPLE_COL = 7;
	/**
	 * Width in pixels of the zone on either side of a heading cell edge where a press starts a
	 * resize and the cursor changes.
	 */
	protected static final int DIVIDER_SIZE = 4;

	protected TableModel model;
	protected TableContext tableContext;

	protected int selectionPolicy = SELECT_SINGLE;
	protected int rows;
	protected int cols;
	protected int rowHeight = 20;
	protected int colWidth = 100;
	protected int borderWidth;
	protected int borderHeight;
	protected boolean rowHeadings = false;
	protected boolean colHeadings = false;
	/**
	 * Pixel height of the column heading row, set by setColHeadings; zero when there are no column
	 * headings.
	 */
	protected int topMargin;
	/**
	 * Pixel width of the row heading column, set by setRowHeadings; zero when there are no row
	 * headings.
	 */
	protected int leftMargin;
	/**
	 * Index of the first row and first column painted after the headings; all pixel/index
	 * conversions count from these.
	 */
	protected int topCell;
	protected int leftCell;
	protected Vector tableListeners;
	protected Formatter formatter;
	protected Dragger dragger;
	/**
	 * Set by addNotify so the first doLayout recomputes default cell sizes once.
	 */
	protected boolean needsLayout = true;
	/**
	 * When true, the last column is painted out to the panel's right edge and any x beyond the
	 * other columns maps to it.
	 */
	protected boolean stretchLastCol = true;
	protected Vector actionListeners;

	private int currentCursor = Cursor.DEFAULT_CURSOR;

	private Insets cellInsets = new Insets(5, 5, 5, 5);

	public void addTableListener(TableListener listener) {
		if (tableListeners == null) {
			tableListeners = new Vector();
		}
		tableListeners.addElement(listener);
	}

	public void removeTableListener(TableListener listener) {
		if (tableListeners != null) {
			tableListeners.removeElement(listener);
		}
	}

	/**
	 * Each listener gets its own TableEvent; called after revalidation, resizing and scrolling.
	 */
	public void notifySizeChange() {
		if (tableListeners != null) {
			Enumeration e = tableListeners.elements();
			while (e.hasMoreElements()) {
				((TableListener) e.nextElement()).tableSizeChanged(new TableEvent(this));
			}
		}
	}

	public void setCellInsets(Insets i) {
		cellInsets = i;
	}

	public Insets getCellInsets() {
		return cellInsets;
	}

	public void setModel(TableModel model) {
		setModel(model, true);
	}

	/**
	 * Detaches from the old model first so it no longer sends events here, then copies the new
	 * model's row and column counts into the local fields used by selectCell and paintRange.
	 */
	public void setModel(TableModel model, boolean validate) {
		if (this.model != null) {
			this.model.removeTableModelListener(this);
		}
		this.model = model;
		if (this.model != null) {
			rows = model.rows;
			cols = model.cols;
			this.model.addTableModelListener(this);
		}
		if (validate) {
			revalidate();
		}
	}

	/** @return the 2D data model driving this view */
	public TableModel getModel() {
		return model;
	}

	public void setSelectionPolicy(int selectionPolicy) {
		this.selectionPolicy = selectionPolicy;
		deselectAll();
	}

	public int getSelectionPolicy() {
		return selectionPolicy;
	}

	/**
	 * The model's counts take precedence; the local fields are only used while no model is set.
	 */
	public int getRows() {
		if (model != null) {
			return model.getRows();
		}
		return rows;
	}

	/** @return the number of columns in this view */
	public int getCols() {
		if (model != null) {
			return model.getCols();
		}
		return cols;
	}

	public void cellChanged(Rectangle range) {
		if (range != null) {
			repaintRange(range);
		} else {
			repaint();
		}
	}

	public void sizeChanged(int cols, int rows, int ht) {
		repaint();
	}

	/**
	 * Dispatches a structural model change to the matching add or remove method, then recomputes
	 * default sizes for every row and column still marked default and notifies the model of a
	 * whole-table change.
	 */
	public void addCells(TableModelEvent e) {
		switch (e.action) {
		case TableModelEvent.ADD_ROWS:
			addRows(e.start, e.count);
			break;
		case TableModelEvent.REMOVE_ROWS:
			removeRows(e.start, e.count);
			break;
		case TableModelEvent.ADD_COLS:
			addCols(e.start, e.count);
			break;
		case TableModelEvent.REMOVE_COLS:
			removeCols(e.start, e.count);
		}
		calcModelPreferredSize();
	}

	/**
	 * Everything from the inserted row to the end shifts, so the repaint covers rows - row rows
	 * from there.
	 */
	public void addRows(int row, int count) {
		rows += count;
		repaintRows(row, rows - row);
	}

	// does not check validity of range
	public void addCols(int col, int count) {
		cols += count;
		repaintCols(col, cols - col);
	}

	/**
	 * Clips count to the rows that exist: with 10 rows, removing 5 from row 8 removes 2 and leaves
	 * 8; a count that ends up zero or negative changes nothing.
	 */
	public void removeRows(int row, int count) {
		if (row + count > rows) {
			count = rows - row; // clip
		}
		if (count > 0) {
			rows -= count;
			repaintRows(row, rows - row);
		}
	}

	public void removeCols(int col, int count) {
		if (col + count > cols) {
			count = cols - col; // clip
		}
		if (count > 0) {
			cols -= count;
			repaintCols(col, cols - col);
		}
	}

	public void setRowHeadings(boolean yes) {
		rowHeadings = yes;
		// The margin is read from the model's heading column width, so a model must be set before
		// calling this.
		leftMargin = yes ? getColWidth(HEADING) : 0;
		revalidate();
	}

	public boolean getRowHeadings() {
		return rowHeadings;
	}

	public void setColHeadings(boolean yes) {
		colHeadings = yes;
		topMargin = yes ? getRowHeight(HEADING) : 0;
		revalidate();
	}

	public boolean getColHeadings() {
		return colHeadings;
	}

	/**
	 * Drops the model listener and the formatter without revalidating, since the view is closing.
	 */
	public void onClose() {
		setModel(null, false);
		setFormatter(null, false);
	}

	public void setFormatter(Formatter f) {
		setFormatter(f, true);
	}

	public void setFormatter(Formatter f, boolean validate) {
		formatter = f;
		if (validate) {
			revalidate();
		}
	}

	public Formatter getFormatter() {
		return formatter;
	}

	public Object getCellData(int x, int y) {
		return model.getCellData(x, y);
	}

	/**
	 * A slight kludge at the present time, while we try to make sense
	 * of the ownership of events and resposibility for painting...
	 */
	protected void repaintRows(int row, int count) {
		revalidate();
	}

	protected void repaintCols(int col, int count) {
		revalidate();
	}

	public void revalidate() {
		repaint();
		notifySizeChange();
	}

	/** As if we were the model */
	public Dimension getCellDefaultSize(int row, int col) {
		Graphics g = null;
		Dimension result = getCellDefaultSize(row, col, g);
		if (g != null) {
			g.dispose();
		}
		return result;
	}

	/**
	 * Arguments are passed on to getCellData in the order given; callers here pass the row first.
	 * Without a formatter, or for a null cell, the model's default size is used; otherwise the
	 * formatter's measured size is padded by the cell insets, so a 60x14 measurement with 5 pixel
	 * insets becomes 70x24.
	 */
	public Dimension getCellDefaultSize(int x, int y, Graphics g) {
		if (formatter == null) {
			return new Dimension(model.colWidth, model.rowHeight);
		}

		Object item = getCellData(x, y);

		if (item == null) {
			return new Dimension(model.colWidth, model.rowHeight);
		}

		Rectangle r = new Rectangle();
		Dimension size = formatter.measure(item, r, this, g);
		size.height += cellInsets.top + cellInsets.bottom;
		size.width += cellInsets.left + cellInsets.right;

		return size;
	}

	/**
	 * Stores the widest default width of any cell in column cx as that column's default width;
	 * with no rows the default becomes 0.
	 */
	public void calcColWidth(int cx) {
		int cy;
		int ry = getRows();
		int cw = 0;
		for (cy = 0; cy < ry; cy++) {
			Dimension s = getCellDefaultSize(cy, cx);
			if (s.width > cw) {
				cw = s.width;
			}
		}

		model.getColInfo(cx).setDefaultWidth(cw);
	}

	/**
	 * Stores the tallest default height of any cell in row cy as that row's default height.
	 */
	public void calcRowHeight(int cy) {
		int cx;
		int rx = getCols();
		int rh = 0;
		for (cx = 0; cx < rx; cx++) {
			Dimension s = getCellDefaultSize(cy, cx);
			if (s.height > rh) {
				rh = s.height;
			}
		}

		model.getRowInfo(cy).setDefaultHeight(rh);
	}

	/**
	 * Only rows and columns whose size is still marked default are measured, so sizes set through
	 * setRowHeight or setColWidth are left alone.
	 */
	public void calculateModelPreferredSize() {

		model.lockUpdates(true); // no sizeChanged events!
		int cx;
		int cy;
		int ry = getRows();
		int rx = getCols();

		for (cy = 0; cy < ry; cy++) {
			if (model.getRowInfo(cy).heightDefault()) {
				calcRowHeight(cy);
			}

		}
		for (cx = 0; cx < rx; cx++) {
			if (model.getColInfo(cx).widthDefault()) {
				calcColWidth(cx);
			}
		}
		model.lockUpdates(false);
	}

	// if we are the model...
	public void calcModelPreferredSize() {
		calculateModelPreferredSize();
		// A null range is treated by cellChanged as the whole table, so everything is repainted
		// once after the sizes settle.
		model.notifyCellChanged(null);
	}

	@Override
	public void addNotify() {
		needsLayout = true;
		super.addNotify();
	}

	@Override
	public void doLayout() {
		super.doLayout();
		if (needsLayout) {
			calculateModelPreferredSize();
			needsLayout = false;
		}
	}

	/**
	 * Recomputes default sizes, then uses the pixel position just past the last row and column,
	 * which includes the heading margins, the x offset and the scrolled top and left cells.
	 */
	protected Dimension realGetPreferredSize() {
		calculateModelPreferredSize();
		return new Dimension(colToX(getCols()), rowToY(getRows()));
	}

	@Override
	public Dimension getPreferredSize() {
		return realGetPreferredSize();
	}

	@Override
	public Dimension preferredSize() {
		return realGetPreferredSize();
	}

	public Dimension realGetMinimumSize() {
		return new Dimension(colWidth, rowHeight);
	}

	@Override
	public Dimension getMinimumSize() {
		return realGetMinimumSize();
	}

	@Override
	public Dimension minimumSize() {
		return realGetMinimumSize();
	}

	public void setRowHeight(int row, int height) {
		model.setRowHeight(row, height);
		revalidate();
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		model.setRowHeight(0, rowHeight);
		revalidate();
	}

	/**
	 * Hidden rows report 0 height, so they take no space in any of the position calculations
	 * below.
	 */
	public int getRowHeight(int row) {
		RowInfo r = model.getRowInfo(row);
		if (model.rowIsVisible(row)) {
			return r.getHeight();
		}
		return 0;
	}

	public void setColWidth(int col, int width) {
		model.setColWidth(col, width);
		revalidate();
	}

	public void setColWidth(int colWidth) {
		this.colWidth = colWidth;
		model.setColWidth(0, colWidth);
		revalidate();
	}

	/**
	 * Hidden columns report 0 width, the same way getRowHeight treats hidden rows.
	 */
	protected int getColWidth(int col) {

		ColInfo c = model.getColInfo(col);
		if (model.colIsVisible(col)) {
			return c.getWidth();
		}
		return 0;
	}

	// horizontal pixel offset applied to the whole table
	public int getXOffset() {
		return xoffset;
	}

	public void setXOffset(int xoffset) {
		this.xoffset = xoffset;
		repaint();
	}

	// has to account for variable width columns
	// and for the x offset
	protected int xToCol(int x) {

		int leftMargin = this.leftMargin;
		int w;
		int range = getCols();
		x -= xoffset;
		if (x < leftMargin) {
			return HEADING;
		}
		w = x - leftMargin;
		int wx = 0;
		int n;
		for (n = leftCell; n < range; n++) {
			wx += getColWidth(n);
			if (wx > w || (stretchLastCol && n == range - 1)) {
				return n;
			}

		}
		return n;

	}

	/**
	 * Total pixel width of range columns starting at col, with no margin or scroll applied.
	 */
	protected int colToX(int col, int range) {
		int x = 0;
		for (int n = 0; n < range; n++) {
			x += getColWidth(col + n);
		}
		return x;
	}

	/**
	 * Left pixel edge of col on screen: the heading margin plus the x offset plus the widths of
	 * the columns from leftCell up to col.
	 */
	protected int colToX(int col) {

		int x = this.leftMargin + xoffset;
		for (int n = leftCell; n < col; n++) {
			x += getColWidth(n);
		}
		return x;
	}

	public int getTableWidth() {
		return colToX(getCols());
	}

	// has to account for variable height rows
	protected int yToRow(int y) {

		int topMargin = this.topMargin;
		int h;
		int range = getRows();
		if (y < topMargin) {
			return HEADING;
		}
		h = y - topMargin;
		int hh = 0;
		int n;
		for (n = topCell; n < range; n++) {
			hh += getRowHeight(n);
			if (hh > h) {
				return n;
			}

		}
		return n;

	}

	protected int rowToY(int row, int range) {
		int y = 0;
		for (int n = 0; n < range; n++) {
			y += getRowHeight(row + n);
		}
		return y;
	}

	protected int rowToY(int row) {

		int y = this.topMargin;
		for (int n = topCell; n < row; n++) {
			y += getRowHeight(n);
		}
		return y;
	}

	/**
	 * Hook for subclasses: returning true makes processMouseDown stop before any resize or
	 * selection handling. colX and rowY are offsets of the press inside the cell.
	 */
	public boolean hitCell(int row, int col, int X, int Y) {

		return false;
	}

	/**
	 * Returns the column whose right edge divider is under the pointer in the column heading row,
	 * or HEADING if none. A point within DIVIDER_SIZE of a cell's left edge belongs to the
	 * previous column's divider, so with column 1 starting at x 180, x 182 gives space 2 and
	 * returns column 0. The stretched last column has no draggable divider.
	 */
	protected int overColHeader(int x, int y) {

		int col = xToCol(x);
		int row = yToRow(y);
		if (row == HEADING && col != HEADING) {
			if (col >= getCols()) {
				return HEADING;
			}
			int col2x = colToX(col);
			int row2y = rowToY(row);
			int space = x - col2x;
			if (space - getColWidth(col) > -DIVIDER_SIZE || space < DIVIDER_SIZE) {
				if (space < DIVIDER_SIZE) {
					col--;
				}
				if (stretchLastCol && col == model.getCols() - 1) {
					return HEADING;
				}
				return col;
			}
		}
		return HEADING;

	}

	/**
	 * Vertical counterpart of overColHeader for the row heading column; the last row has no
	 * stretch exception.
	 */
	protected int overRowHeader(int x, int y) {

		int col = xToCol(x);
		int row = yToRow(y);
		if (col == HEADING && row != HEADING) {
			if (row >= getRows()) {
				return HEADING;
			}
			int col2x = colToX(col);
			int row2y = rowToY(row);
			int space = y - row2y;
			if (space - getRowHeight(row) > -DIVIDER_SIZE || space < DIVIDER_SIZE) {
				if (space < DIVIDER_SIZE) {
					row--;
				}
				return row;
			}
		}
		return HEADING;

	}

	protected Vector getActionListeners() {

		if (actionListeners == null) {
			actionListeners = new Vector();
		}
		return actionListeners;
	}

	// synch on listeners before modifying
	public void addActionListener(ActionListener l) {
		Vector listeners = getActionListeners();
		synchronized (listeners) {
			if (l != null && !listeners.contains(l)) {
				listeners.addElement(l);
			}
		}
	}

	public void removeActionListener(ActionListener l) {
		getActionListeners().removeElement(l);
	}

	/**
	 * Iterates over a copy so listeners can add or remove listeners while being notified; each
	 * gets a fresh ACTION_PERFORMED event with command "ACTION".
	 */
	public void processAction() {
		Vector v = (Vector) getActionListeners().clone();

		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			ActionListener a = (ActionListener) e.nextElement();
			a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION"));
		}
	}

	protected void processMouseEvent(MouseEvent e) {
		int id = e.getID();
		int x = e.getX();
		int y = e.getY();
		switch (id) {

		case MouseEvent.MOUSE_CLICKED:
			processMouseClicked(e);
			break;

		case MouseEvent.MOUSE_PRESSED:
			processMouseDown(e, x, y);
			break;

		case MouseEvent.MOUSE_RELEASED:
			processMouseUp(e, x, y);
			break;
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		int id = e.getID();
		int x = e.getX();
		int y = e.getY();
		switch (id) {

		case MouseEvent.MOUSE_MOVED:
			processMouseMove(e, x, y);
			break;
		}
		super.processMouseMotionEvent(e);
	}

	/**
	 * A double click fires the action listeners; single clicks are handled only through press and
	 * release.
	 */
	public void processMouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {

			processAction();
		}
	}

	/**
	 * colspace and rowspace are the press position relative to the cell's left and top edges, used
	 * to detect a divider within DIVIDER_SIZE pixels of either edge.
	 */
	public void processMouseDown(MouseEvent e, int x, int y) {

		int col = xToCol(x);
		int row = yToRow(y);
		int colspace = x - colToX(col);
		int rowspace = y - rowToY(row);

		requestFocus();

		if (hitCell(row, col, colspace, rowspace)) {
			return;
		}
		// exactly one of row and col is a heading: possible divider drag
		if ((row != HEADING) != (col != HEADING)) {
			if (row == HEADING && col < getCols()) {
				if ((colspace - getColWidth(col) > -DIVIDER_SIZE)
						|| colspace < DIVIDER_SIZE) {
					if (colspace < DIVIDER_SIZE) {
						// A press just right of a column's left edge resizes the column to its
						// left; col becoming -1 here means no column to resize.
						col--;
					}
					if (col >= 0) {
						if (model.getColInfo(col).resizeable) {
							dragger = new ResizeCellDragger(this, row, col);
						}
					}
				}
			}
			if (col == HEADING && row < getRows()) {
				if (((rowspace) - getRowHeight(row) > -DIVIDER_SIZE)
						|| rowspace < DIVIDER_SIZE) {
					if (rowspace < DIVIDER_SIZE) {
						row--;
					}
					if (row >= 0) {
						if (model.getRowInfo(row).resizeable) {
							dragger = new ResizeCellDragger(this, row, col);
						}
					}
				}
			}
			if (dragger != null) {
				// The resize dragger receives drag motion as a mouse motion listener until
				// processMouseUp removes it.
				this.addMouseMotionListener(dragger);
				dragger.mouseDown(e, x, y);
				return;
			}
		}
		// Presses outside the grid start nothing; HEADING row or column indices are allowed
		// through, so a heading press can select a whole row or column.
		if ((col < 0 && col != HEADING) || col >= getCols()
				|| (row < 0 && row != HEADING) || row >= getRows()) {
			return;
		}
		// Shift extends the selection; this dragger is not added as a motion listener here, but
		// processMouseUp still passes it the release.
		dragger = new SelectCellDragger(this, row, col, e.isShiftDown());

	}

	/**
	 * Ends any drag started by processMouseDown and clears it so the next press starts fresh.
	 */
	public void processMouseUp(MouseEvent e, int x, int y) {
		if (dragger != null) {
			dragger.mouseUp(e, x, y);
			this.removeMouseMotionListener(dragger);
			dragger = null;
		}
	}

	/**
	 * Shows a horizontal resize cursor over a column divider, a vertical one over a row divider,
	 * and the default cursor elsewhere.
	 */
	public void processMouseMove(MouseEvent e, int x, int y) {
		if (overColHeader(x, y) != HEADING) {
			setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
			return;
		} else if (overRowHeader(x, y) != HEADING) {
			setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
			return;
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void tabForward() {
	}

	public void tabBackward() {
	}

	/**
	 * Only key releases are handled, so a held arrow key moves once per release; with SELECT_NONE
	 * keys pass straight to the superclass.
	 */
	public void processKeyEvent(KeyEvent e) {
		if (selectionPolicy == SELECT_NONE) {
			super.processKeyEvent(e);
			return;
		}
		int keyCode = e.getKeyCode();
		if (e.getID() == KeyEvent.KEY_RELEASED) {
			switch (keyCode) {

			case KeyEvent.VK_ENTER:
				processAction();
				break;
			case KeyEvent.VK_LEFT:
				moveCurrent(-1, 0, e.isShiftDown());
				break;
			case KeyEvent.VK_UP:
				moveCurrent(0, -1, e.isShiftDown());
				break;
			case KeyEvent.VK_RIGHT:
				moveCurrent(1, 0, e.isShiftDown());
				break;
			case KeyEvent.VK_DOWN:
				moveCurrent(0, 1, e.isShiftDown());
				break;
			default:
				handleUserKey(e.getKeyChar(), e.getWhen());
			}
		}
		super.processKeyEvent(e);
	}

	/**
	 * -1 means no key has been typed yet, so the first key always starts a new prefix.
	 */
	long lastKeyTime = -1;

	/**
	 * Collects typed characters into a search prefix and moves to the first
	 * matching cell in the current column.
	 */
	void handleUserKey(char c, long when) {

		// check for search prefix timer timeout
		if (lastKeyTime == -1 || when - lastKeyTime > Table.TIMEOUT) {
			searchprefix = new StringBuffer();
		}
		lastKeyTime = when;

		searchprefix = searchprefix.append(c);
		moveTo(searchprefix.toString());
	}

	/**
	 * Whether the given cell starts with the prefix; subclasses override this
	 * to support prefix searching.
	 */
	public boolean cellStartsWith(String prefix, int row, int col) {
		return false;
	}

	// prefix search from the current row down, then wrapping to the top
	void moveTo(String prefix) {

		Point current = model.getCurrent();
		for (int i = current.y; i < this.getRows(); i++) {
			if (cellStartsWith(prefix, i, current.x)) {
				jumpTo(current.x, i);
				return;
			}
		}
		for (int i = 0; i < current.y; i++) {
			if (cellStartsWith(prefix, i, current.x)) {
				jumpTo(current.x, i);
				return;
			}
		}
	}

	/**
	 * Keeps stepping in the given direction past cells that are not selectable or not visible; for
	 * example moving down from row 5 when row 6 is not selectable lands on row 7. If the walk
	 * leaves the grid, nothing changes.
	 */
	public void moveCurrent(int deltax, int deltay, boolean shift) {
		boolean movable = false;
		Point current = model.getCurrent();
		do {
			current.x += deltax;
			current.y += deltay;
			movable = model.isSelectable(current.y, current.x)
					&& model.isVisible(current.y, current.x);
		} while (current.x >= 0 && current.x < getCols() && current.y >= 0
				&& current.y < getRows() && !movable);

		if (current.x < 0 || current.x >= getCols() || current.y < 0
				|| current.y >= getRows()) {
			return;
		}
		// Scrolls before setting the current cell so the new cell is on screen when the selection
		// change repaints it.
		scrollToPoint(current);

		setCurrent(current.y, current.x, shift);

	}

	/**
	 * x is the column and y the row; cells that are not selectable or not visible are not jumped
	 * to.
	 */
	void jumpTo(int x, int y) {

		if (!model.isSelectable(y, x)) {
			return;
		}
		if (!model.isVisible(y, x)) {
			return;
		}
		scrollToPoint(new Point(x, y));
		setCurrent(y, x, false);
	}

	/**
	 * Prints the label and the current date and time to standard error.
	 */
	static public void timer(String s) {
		System.err.println(s + ":" + new Date().toString());
	}

	/**
	 * Updates are locked so that moving the current cell and selecting it reach the model as one
	 * batch; nothing happens if the cell is already current. extend is passed to selectCell as its
	 * multi flag.
	 */
	public void setCurrent(int row, int col, boolean extend) {

		if (selectionPolicy == SELECT_NONE) {
			return;
		}

		model.lockUpdates(true);
		if (!model.isCurrent(row, col)) {
			model.setCurrent(row, col);

			model.getCurrent();
			selectCell(row, col, true, extend);
		}
		model.lockUpdates(false);
	}

	public void deselectAll() {

		// Deselects the whole grid using the local row and column counts; x of the rectangle is
		// the column, y the row.
		if (model != null) {
			model.selectRange(new Rectangle(0, 0, cols, rows), false);
		}
	}

	/**
	 * Bounds use the local rows and cols fields, and HEADING passes the checks. The unchanged and
	 * not selectable checks run before a heading index is mapped to row or column 0.
	 */
	public void selectCell(int row, int col, boolean select, boolean multi) {
		int mode = selectionPolicy;
		if ((row < 0 && row != HEADING) || row >= this.rows) {
			return;
		}
		if ((col < 0 && col != HEADING) || col >= this.cols) {
			return;
		}
		if (select == model.isSelected(row, col)) {
			return; // no change
		}
		if (!model.isSelectable(row, col)) {
			return;
		}

		// A click on a column heading selects row 0 of that column under SELECT_SINGLE, and the
		// whole column under SELECT_MULTIPLE or SELECT_RANGE.
		if (row == HEADING) {
			switch (selectionPolicy) {
			case SELECT_SINGLE:
				row = 0;
				break;
			case SELECT_MULTIPLE:
			case SELECT_RANGE:
				mode = SELECT_MULTIPLE_COL;
				break;
			}
		}

		// Likewise a row heading click selects column 0 of the row under SELECT_SINGLE, and the
		// whole row under the multiple policies.
		if (col == HEADING) {
			switch (selectionPolicy) {
			case SELECT_SINGLE:
				col = 0;
				break;
			case SELECT_MULTIPLE:
			case SELECT_RANGE:
				mode = SELECT_MULTIPLE_ROW;
				break;
			}
		}

		// Both locks are released in the reverse order after the selection change, so the model
		// reports it once.
		model.lockSelectionUpdates(true);
		model.lockUpdates(true);
		switch (mode) {
		case SELECT_NONE:
			break;
		case SELECT_SINGLE:
			deselectAll();
			model.selectCell(row, col, select);
			break;
		case SELECT_MULTIPLE:
			if (!multi) {
				deselectAll();
			}
			model.selectCell(row, col, select);
			break;
		case SELECT_RANGE:
			model.selectCell(row, col, select);
			break;
		// The single row and single column modes force multi off and fall through to the multiple
		// case, so they always clear the old selection first.
		case SELECT_SINGLE_ROW:
			multi = false; // and drop through
		case SELECT_MULTIPLE_ROW:
			if (!multi) {
				deselectAll();
			}
			model.selectRange(new Rectangle(0, row, cols, 1), select);
			break;
		case SELECT_SINGLE_COL:
			multi = false;
		case SELECT_MULTIPLE_COL:
			if (!multi) {
				deselectAll();
			}
			model.selectRange(new Rectangle(col, 0, 1, rows), select);
			break;
		}
		model.lockUpdates(false);
		model.lockSelectionUpdates(false);
	}

	public void paint(Graphics g) {

		// The clip is trimmed so it starts below and right of the heading margins; otherwise
		// xToCol and yToRow would return HEADING for its corner and the range would start at -1.
		Rectangle clip = g.getClipBounds();
		if (tableContext == null) {
			createTableContext();
		}

		if (clip.x < this.leftMargin) {
			clip.width -= this.leftMargin - clip.x;
			clip.x = this.leftMargin;
		}
		if (clip.y < this.topMargin) {
			clip.height -= this.topMargin - clip.y;
			clip.y = this.topMargin;
		}
		Rectangle r = rangeIntersecting(clip);

		// Headings are painted as a one column or one row range at index HEADING, covering the
		// same rows or columns as the body range.
		if (rowHeadings) {
			paintRange(new Rectangle(Table.HEADING, r.y, 1, r.height), g);
		}
		if (colHeadings) {
			paintRange(new Rectangle(r.x, Table.HEADING, r.width, 1), g);
		}
		paintRange(r, g);
	}

	/**
	 * Starts from the pixel rectangle of the top-left cell and advances x by each visible column
	 * width and y by each visible row height, so hidden rows and columns are skipped without
	 * leaving gaps. Cells with zero width or height are not painted but still advance x.
	 */
	protected void paintRange(Rectangle range, Graphics g) {
		if ((range.y >= rows) || (range.x >= cols)) {
			return;
		}
		Rectangle r = getCellRect(range.y, range.x);
		int x1 = r.x;
		for (int m = range.y; m < range.y + range.height; m++) {
			RowInfo rowinfo = model.getRowInfo(m);
			if (model.rowIsVisible(m)) {
				r.height = rowinfo.getHeight();
				r.x = x1;
				for (int n = range.x; n < range.x + range.width; n++) {
					ColInfo colinfo = model.getColInfo(n);
					if (model.colIsVisible(n)) {
						r.width = colinfo.getWidth();
						if (r.width > 0 && r.height > 0) {
							// The last column is widened to reach the panel's right edge.
							if (stretchLastCol && n == cols - 1) {
								r.width = size().width - r.x;
							}
							g.setFont(this.getFont());
							paintCell(m, n, tableContext, r, g);
						}

						r.x += r.width;
					}
				}
				r.y += r.height;
			}
		}
	}

	/**
	 * Converts the clip's left and right edges to columns and its top and bottom edges to rows,
	 * then limits the result to the cells from leftCell and topCell to the end of the model. For
	 * example with an 80 pixel margin and 100 pixel columns, x 80 to 280 gives columns 0 to 2, a
	 * width of 3.
	 */
	protected Rectangle rangeIntersecting(Rectangle clip) {
		Rectangle r = new Rectangle();
		int rowCount = getRows();
		int colCount = getCols();
		r.x = xToCol(clip.x);
		r.y = yToRow(clip.y);
		r.width = xToCol(clip.x + clip.width) + 1 - r.x;
		r.height = yToRow(clip.y + clip.height) + 1 - r.y;
		// The range is limited to what lies between the top-left scrolled cell and the end of the
		// model.
		r = r.intersection(new Rectangle(leftCell, topCell, colCount - leftCell, rowCount
				- topCell));
		return r;
	}

	protected void paintCell(int row, int col, TableContext tc, Rectangle r,
			Graphics g) {

		boolean selected = model.isSelected(row, col);
		Color foreground = selected ? tc.selectForeground : tc.foreground;
		Color background = selected ? tc.selectBackground : tc.background;
		// Heading cells get a grey background and cells that cannot be selected get a pale green
		// one, overriding the selection colours.
		if (row == HEADING || col == HEADING) {
			background = Color.lightGray;
		}
		if (!model.isSelectable(row, col)) {
			background = new Color(192, 255, 192);
		}

		// The corner cell where the heading row and heading column meet is left unpainted.
		if (row == HEADING && col == HEADING) {
			return;
		}

		Object item = getCellData(row, col);
		// The background colour is set before the border painter runs and the foreground after, so
		// the painter sees the background colour.
		g.setColor(background);
		paintCellBorder(row, col, r, g);
		g.setColor(foreground);

		if (item != null) {
			final Rectangle insetRect = new Rectangle(r.x + cellInsets.left,
					r.y + cellInsets.top, r.width
							- (cellInsets.left + cellInsets.right), r.height
							- (cellInsets.top + cellInsets.bottom));

			if (formatter != null) {
				formatter.paint(item, insetRect, this, g);
			} else if (item != null && item instanceof String) {
				String s = (String) item;

				// Without a formatter only String values are drawn, 2 pixels in from the inset
				// left edge with the baseline 3 pixels above the inset bottom.
				g.drawString(s, insetRect.x + 2, insetRect.y
						+ insetRect.height - 3);
			}
		}
	}

	/**
	 * Delegates border painting to the cell border painter, if one is set.
	 */
	protected void paintCellBorder(int row, int col, Rectangle r, Graphics g) {
		if (cellBorderPainter != null) {
			cellBorderPainter.paintCellBorder(this, model, row, col, r, g);
		}
	}

	/**
	 * Heading cells sit at pixel 0 on their axis; other cells use rowToY and colToX, which include
	 * the heading margins and scrolling.
	 */
	public Rectangle getCellRect(int row, int col) {
		Rectangle r = new Rectangle();
		if (row == HEADING) {
			r.y = 0;
			r.height = getRowHeight(row);
		} else {
			r.y = rowToY(row);
			r.height = getRowHeight(row);
		}
		if (col == HEADING) {
			r.x = 0;
			r.width = getColWidth(col);
		} else {
			r.x = colToX(col);
			r.width = getColWidth(col);
		}
		return r;
	}

	/**
	 * Counts the columns and rows that intersect the area below and right of the headings,
	 * including partly shown ones at the far edges.
	 */
	public Dimension visibleCells() {
		Dimension size = getSize();
		Rectangle r = new Rectangle(leftMargin, topMargin, size.width
				- leftMargin, size.height - topMargin);
		r = rangeIntersecting(r);
		return new Dimension(r.width, r.height);
	}

	/**
	 * Pixel bounds of a cell range as the union of its top-left and bottom-right cell rectangles,
	 * extended to the panel's right edge when the range ends at the stretched last column.
	 */
	public Rectangle getRangeRect(Rectangle r) {
		Rectangle rect = getCellRect(r.y, r.x);
		Rectangle r2 = getCellRect(r.y + r.height - 1, r.x + r.width - 1);
		if (stretchLastCol && r.x + r.width - 1 == model.getCols() - 1) {
			r2.width = size().width - r2.x;
		}
		return rect.union(r2);
	}

	public void repaintCell(int row, int col) {
		Rectangle rect = getCellRect(row, col);
		repaint(rect.x, rect.y, rect.width, rect.height);
	}

	public void repaintRange(Rectangle range) {
		int rowCount = model.getRows();
		int colCount = model.getCols();

		// Clamps the range into the model before computing pixels: with 5 columns, a range at
		// column 3 of width 4 is cut to width 2.
		if (range.x >= colCount) {
			range.x = colCount - 1;
		}
		if (range.y >= rowCount) {
			range.y = rowCount - 1;
		}

		if (range.x + range.width >= colCount) {
			range.width = colCount - range.x; // clip if out of range
		}
		if (range.y + range.height >= rowCount) {
			range.height = rowCount - range.y;
		}
		Rectangle rect = getRangeRect(range);
		repaint(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Negative cells are clamped to 0. When cells are already on screen the existing pixels are
	 * shifted with copyArea and only the strip that was scrolled into view is repainted; pixel and
	 * the row positions are read before topCell changes, because rowToY counts from topCell.
	 */
	public synchronized void setTopCell(int cell) {

		if (cell < 0) {
			cell = 0;
		}
		if (cell < 0 || cell >= this.getRows())

		{
			return;
		}
		if (cell == topCell) {
			return;
		}

		Dimension size = getSize();

		int vscroll = 0;
		int hscroll = 0;
		int pixel = rowToY(topCell);
		Graphics g = getGraphics();
		// Without a graphics context there is nothing on screen to shift, so only the index
		// changes.
		if (g == null) {
			topCell = cell;
			return;
		}
		// Scrolling down: with a 20 pixel heading, topCell 0 and 20 pixel rows, moving to row 2
		// gives pixel 20 and y 60, so the area from y 60 moves up 40 and the bottom 40 pixels are
		// repainted.
		if (cell > topCell) {
			int y = rowToY(cell);
			vscroll = pixel - y;
			g.copyArea(0, y, size.width, size.height - y, hscroll, vscroll);
			g.setClip(0, size.height + vscroll, size.width, -vscroll);
		} else {
			// Scrolling up: z is the height of the rows between the new and old top cell, so the
			// area from the first cell row moves down by z and that z pixel strip is repainted.
			int y = rowToY(topCell);
			int z = rowToY(cell, Math.min(topCell - cell, getRows()));
			y += z - y; // height of the rows scrolled into view
			vscroll = y;
			g.copyArea(0, pixel, size.width, size.height - pixel, hscroll,
					vscroll);
			g.setClip(0, pixel, size.width, vscroll);
		}
		topCell = cell;
		update(g);
		g.dispose();
	}

	/**
	 * Horizontal counterpart of setTopCell, shifting columns left or right and repainting the
	 * strip that comes into view; out of range or unchanged cells are ignored without clamping.
	 */
	public synchronized void setLeftCell(int cell) {

		if (cell < 0 || cell >= this.getCols() || cell == leftCell) {
			return;
		}
		Dimension size = getSize();

		int vscroll = 0;
		int hscroll = 0;
		int pixel = colToX(leftCell);
		Graphics g = getGraphics();
		if (g == null) {
			leftCell = cell;
			return;
		}
		if (cell > leftCell) {
			int x = colToX(cell);
			hscroll = pixel - x;
			g.copyArea(x, 0, size.width - x, size.height, hscroll, vscroll);
			g.setClip(size.width + hscroll, 0, -hscroll, size.height);
		} else {
			int x = colToX(leftCell);
			int w = colToX(cell, leftCell - cell);
			x += w - x; // width of the columns scrolled into view
			hscroll = x;
			g.copyArea(pixel, 0, size.width - pixel, size.height, hscroll, vscroll);
			g.setClip(pixel, 0, hscroll, size.height);
		}
		leftCell = cell;
		update(g);
		g.dispose();
	}

	public int getTopCell() {
		return topCell;
	}

	public int getLeftCell() {
		return leftCell;
	}

	/**
	 * Aims to leave the current row as the fourth visible row when it is off screen; setTopCell
	 * clamps a negative target to row 0.
	 */
	public void scrollToSelection() {

		visibleCells();
		Point current = model.getCurrent();
		scrollToPoint(new Point(current.x, current.y - 3));
	}

	/**
	 * A point outside the visible rows or columns becomes the new top or left cell, and listeners
	 * are notified only when scrolling happened.
	 */
	public void scrollToPoint(Point current) {
		Dimension visibleRect = visibleCells();
		boolean scrolled = false;
		if (current.y < topCell || current.y >= topCell + visibleRect.height) {
			setTopCell(current.y);
			scrolled = true;
		}
		if (current.x < leftCell || current.x >= leftCell + visibleRect.width) {
			setLeftCell(current.x);
			scrolled = true;
		}
		if (scrolled) {
			notifySizeChange();
		}
	}

	/**
	 * Any move or resize is reported to the table listeners, as the number of visible cells may
	 * have changed.
	 */
	@Override
	public synchronized void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		notifySizeChange();
	}
}
