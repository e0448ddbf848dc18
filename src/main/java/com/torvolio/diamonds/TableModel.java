/*
 * Holds the data and per-cell state of a grid: a RowInfo per row, a ColInfo per column, and for
 * each column a CellInfo array indexed by row, so cell (row, col) lives at
 * colInfo[col].cellInfo[row]. Index HEADING (-1) addresses the row or column heading. Mutators
 * change that state and then tell TableModelListeners about structure, size and repaint
 * rectangles, and TableSelectionListeners about selection changes. Nesting counters set by
 * lockUpdates and lockSelectionUpdates hold back repaints and selection events until the count
 * returns to zero. The info objects come from overridable create methods.
 */
package com.torvolio.diamonds;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class TableModel {
	public final static int HEADING = -1;
	public final static int SELECTED = 1;
	public final static int UNSELECTABLE = 2;
	
	/**
	 * Each vector is created on first registration; while one is null, the matching notifications
	 * return early.
	 */
	protected Vector listeners, selectionListeners;
	protected int rows, cols;
	protected int rowHeight = 20;
	protected int colWidth = 100;
	protected int rowHeadWidth = 64;
	protected int colHeadHeight = 32;
	/**
	 * Nesting counters: each lock(true) adds one and each lock(false) removes one, clamped at
	 * zero; notifications are held back only while a counter is nonzero.
	 */
	protected int updateLock, selectionLock;
	/**
	 * Set when the selection has changed but listeners have not been told yet;
	 * notifySelectionChanged dispatches only while this is true.
	 */
	protected boolean selectionChanged = false;
	/**
	 * The current cell starts at (HEADING, HEADING) until setCurrent moves it.
	 */
	protected int currentRow = HEADING;
	protected int currentCol = HEADING;
	protected RowInfo[] rowInfo;
	protected ColInfo[] colInfo;
	/**
	 * Up to two pending repaint rectangles (x = column, y = row) gathered while updates are
	 * locked; slot 0 is filled first.
	 */
	private Rectangle[] updateRect =
								new Rectangle[2];
	public TableModel() {
		this(0, 0);
	}
	/**
	 * Column cell arrays are sized from this.rows, so rows must be assigned before
	 * createColCellInfo runs.
	 */
	public TableModel(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		rowInfo = new RowInfo[rows];
		for (int i = 0; i < rows; i++)
			rowInfo[i] = createRowInfo();
		colInfo = new ColInfo[cols];
		for (int i = 0; i < cols; i++) {
			colInfo[i] = createColInfo();
			createColCellInfo(colInfo[i], i);
		}
	}
	public void addTableModelListener(TableModelListener c) {
		if (listeners == null)
			listeners = new Vector();
		listeners.addElement(c);
	}
	public void removeTableModelListener(TableModelListener c) {
		if (listeners != null)
			listeners.removeElement(c);
	}
	public void addTableSelectionListener(TableSelectionListener c) {
		if (selectionListeners == null)
			selectionListeners = new Vector();
		selectionListeners.addElement(c);
	}
	public void removeTableSelectionListener(TableSelectionListener c) {
		if (selectionListeners != null)
			selectionListeners.removeElement(c);
	}
	/**
	 * Structural events are dropped, not queued, while updateLock is nonzero; one event object is
	 * shared by all listeners.
	 */
	public void notifyAddCells(int action, int where, int howmany) {
		if (updateLock != 0 || listeners == null)
			return;
		Enumeration e = listeners.elements();
		TableModelEvent ev =
			new TableModelEvent(this, action, where, howmany);
		while (e.hasMoreElements())
			((TableModelListener)e.nextElement()).addCells(ev);
	}
	/**
	 * type is 0 for rows and 1 for columns, as the setters and show methods below pass it; events
	 * are dropped, not queued, while updates are locked.
	 */
	public void notifySizeChanged(int type, int first, int last) {
		if (updateLock != 0 || listeners == null)
			return;
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((TableModelListener)e.nextElement()).sizeChanged(
							type, first, last);
	}
	/**
	 * Under a selection lock this only records that a change is pending; otherwise it sends one
	 * SELECTION_CHANGED event to each listener and clears the flag.
	 */
	public void notifySelectionChanged() {
		if (selectionLock != 0) {
			selectionChanged = true;
			return;
		}
		if (selectionListeners == null || !selectionChanged)
			return;
		Enumeration e = selectionListeners.elements();
		while (e.hasMoreElements())
			((TableSelectionListener)e.nextElement()).selectionChanged(
				new TableSelectionEvent(this,
					TableSelectionEvent.SELECTION_CHANGED));
		selectionChanged = false;
	}
	/**
	 * While locked, rectangles are merged rather than sent. Example: cells (row 0, col 0), (0,1)
	 * and (0,2) give rectangles at x 0, 1 and 2. The second does not intersect slot 0, because
	 * touching edges don't count, so it goes to slot 1. The third merges into slot 1, which
	 * becomes x 1, width 2. A null r fills an empty slot 0 but is otherwise ignored.
	 */
	public void notifyCellChanged(Rectangle r) {
		if (updateLock != 0) {
			if (updateRect[0] == null)
				updateRect[0] = r;
			else {
				if (r == null)
					return;
				if (r.intersects(updateRect[0]))
					updateRect[0] = updateRect[0].union(r);
				else {
					if (updateRect[1] == null)
						updateRect[1] = r;
					else
						updateRect[1] = updateRect[1].union(r);
				}
			}
			return;
		}
		if (listeners == null)
			return;
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((TableModelListener)e.nextElement()).cellChanged(r);
	}
	/**
	 * The rectangle is one cell in size, with x as the column and y as the row.
	 */
	public void notifyCellChanged(int row, int col) {
		Rectangle r = new Rectangle(col, row, 1, 1);
		notifyCellChanged(r);
	}
	/**
	 * When the count reaches zero, the pending rectangles are sent in slot order and cleared; the
	 * resend sees updateLock == 0, so it goes straight to the listeners.
	 */
	public void lockUpdates(boolean lock) {
		updateLock += lock? 1 : -1;
		if (updateLock < 0)
			updateLock = 0;
		if (updateLock == 0 && updateRect[0] != null) {
			for (int i = 0; i < updateRect.length; i++)
				if (updateRect[i] != null) {
					notifyCellChanged(updateRect[i]);
					updateRect[i] = null;
				}
		}
	}
	/**
	 * Reaching zero with a pending change fires the selection event at once.
	 */
	public void lockSelectionUpdates(boolean lock) {
		selectionLock += lock? 1 : -1;
		if (selectionLock < 0)
			selectionLock = 0;
		if (selectionLock == 0 && selectionChanged) {
			notifySelectionChanged();
			selectionChanged = false;
		}
	}
	/**
	 * HEADING is raised to 0, so it returns the first row's info; other indices are not
	 * range-checked, and an out-of-range one throws ArrayIndexOutOfBoundsException.
	 */
	public RowInfo getRowInfo(int row) {
		if (row == HEADING)
			row++;
		return rowInfo[row];
	}
	public ColInfo getColInfo(int col) {
		if (col == HEADING)
			col++;
		return colInfo[col];
	}
	public CellInfo getCellInfo(int row, int col) {
		// Out-of-range indices yield null rather than throwing; only HEADING is accepted below
		// zero, and not for both row and column at once.
		if (row >= rowInfo.length || (row < 0 && row != HEADING)
			|| col >= colInfo.length || (col < 0 && (col != HEADING || row == HEADING))) {
			return null;
		}
		// col is valid.
		if (row == HEADING)
			return colInfo[col];
		if (col == HEADING)
			return rowInfo[row];
		return colInfo[col].cellInfo[row];
	}
	public void setRowInfo(int row, RowInfo i) {
		rowInfo[row] = i;
	}
	public void setColInfo(int col, ColInfo i) {
		colInfo[col] = i;
	}
	/**
	 * Unlike getCellInfo, this has no range check, and a heading slot must be given a ColInfo or a
	 * RowInfo or the cast throws ClassCastException.
	 */
	public void setCellInfo(int row, int col, CellInfo i) {
		if (row == HEADING) {
			colInfo[col] = (ColInfo)i;
			return;
		}
		if (col == HEADING) {
			rowInfo[row] = (RowInfo)i;
			return;
		}
		colInfo[col].cellInfo[row] = i;
	}
	public RowInfo createRowInfo() {
		return new RowInfo();
	}
	public ColInfo createColInfo() {
		return new ColInfo();
	}
	public CellInfo createCellInfo() {
		return new CellInfo();
	}
	/**
	 * The new array is sized to the current row count and filled with fresh CellInfo objects.
	 */
	public void createColCellInfo(ColInfo c, int colNum) {
		// colNum isn't used in the base class's implementation
		// but may be useful in derived classes.
		CellInfo[] s = new CellInfo[rows];
		c.cellInfo = s;
		for (int i = 0; i < rows; i++)
			s[i] = createCellInfo();
	}
	public void setCellData(int row, int col, Object data) {
		setCellData(row, col, data, true);
	}
	public void setCellData(int row, int col, Object data,
									boolean notify) {
		CellInfo info = getCellInfo(row, col);
		// Coordinates that getCellInfo rejects are ignored without notice, so no repaint is
		// requested.
		if (info == null)
			return;
		info.data = data;
		if (!notify)
			return;
		notifyCellChanged(row, col);
	}
	public Object getCellData(int row, int col) {
		CellInfo info = getCellInfo(row, col);
		if (info != null)
			return info.data;
		return null;
	}
	public int getRows() {
		return rows;
	}
	public int getCols() {
		return cols;
	}

	/**
	 * Shifts the elements after the removed run down, nulls the freed tail and returns the new
	 * count; the array keeps its length. howmany is first clipped so the run ends at numElements.
	 * Example: numElements 5, where 1, howmany 2 copies a[3..4] to a[1..2], nulls a[3] and a[4],
	 * and returns 3.
	 */
	protected int removeElements(Object[]a, int where, int howmany,
												int numElements) {
		if (where + howmany > numElements)
			howmany = numElements - where;
		if (howmany <= 0 || a == null || where > numElements)
			return numElements - howmany;
		System.arraycopy(a, where + howmany, a, where, 
			numElements - where - howmany);
		for (int i = numElements - howmany; i < numElements; i++)
			a[i] = null;
		return numElements - howmany;
	}
	/**
	 * An at beyond the end is clamped to rows, which appends. Example: rows 3, at 1, howmany 2
	 * builds arrays of 5, moves old entries 1 and 2 to 3 and 4, and puts new ones at 1 and 2.
	 * Every column's cell array grows the same way.
	 */
	public void addRows(int at, int howmany) {
		if (at > rows)
			at = rows;
		if (howmany <= 0)
			return;
		RowInfo[] r = new RowInfo[rows + howmany];
		System.arraycopy(rowInfo, 0, r, 0, at);
		System.arraycopy(rowInfo, at, r, at + howmany, rows - at);
		for (int i = at; i < at + howmany; i++)
			r[i] = createRowInfo();
		rowInfo = r;
		for (int i = 0; i < cols; i++) {
			CellInfo[] c = new CellInfo[rows + howmany];
			System.arraycopy(colInfo[i].cellInfo, 0, c, 0, at);
			System.arraycopy(colInfo[i].cellInfo, at, c,
							at + howmany, rows - at);
			for (int j = at; j < at + howmany; j++)
				c[j] = createCellInfo();
			colInfo[i].cellInfo = c;
		}
		// rows is updated only after every column array is rebuilt, since the copies above rely on
		// the old count.
		rows += howmany;
		notifyAddCells(TableModelEvent.ADD_ROWS, at, howmany);
	}
	public void addCols(int at, int howmany) {
		if (at > cols)
			at = cols;
		if (howmany <= 0)
			return;
		ColInfo[] r = new ColInfo[cols + howmany];
		System.arraycopy(colInfo, 0, r, 0, at);
		System.arraycopy(colInfo, at, r, at + howmany, cols - at);
		for (int i = at; i < at + howmany; i++) {
			r[i] = createColInfo();
			// Cell arrays for new columns take the current row count.
			createColCellInfo(r[i], i);
		}
		colInfo = r;
		cols += howmany;
		notifyAddCells(TableModelEvent.ADD_COLS, at, howmany);
	}
	/**
	 * A run past the end is clipped, so rows 5, at 3, howmany 4 removes 2; the REMOVE_ROWS event
	 * goes out with the clipped howmany even when nothing was removed.
	 */
	public void removeRows(int at, int howmany) {
		if (at + howmany > rows)
			howmany = rows - at;
		if (howmany > 0) {
			for (int i = 0; i < cols; i++)
				removeElements(colInfo[i].cellInfo, at, howmany,
											rows);
			// Each column's cell array is compacted with the same old row count before rows itself
			// shrinks.
			rows = removeElements(rowInfo, at, howmany, rows);
		}
		notifyAddCells(TableModelEvent.REMOVE_ROWS,
									at, howmany);
	}
	public void removeCols(int at, int howmany) {
		if (at + howmany > cols)
			howmany = cols - at;
		if (howmany > 0)
			cols = removeElements(colInfo, at, howmany, cols);
		notifyAddCells(TableModelEvent.REMOVE_COLS,
									at, howmany);
	}
	/**
	 * Size events cover one index, with type 0 here for rows and 1 in setColWidth for columns.
	 */
	public void setRowHeight(int row, int height) {
		getRowInfo(row).setHeight(height);
		notifySizeChanged(0, row, 1);
	}
	/**
	 * The heading row's height comes from colHeadHeight, not from row info; likewise the heading
	 * column's width is rowHeadWidth.
	 */
	public int getRowHeight(int row) {
		if (row == HEADING)
			return colHeadHeight;
		return getRowInfo(row).getHeight();
	}
	public void setColWidth(int col, int width) {
		getColInfo(col).setWidth(width);
		notifySizeChanged(1, col, 1);
	}
	protected int getColWidth(int col) {
		if (col == HEADING)
			return rowHeadWidth;
		return getColInfo(col).getWidth();
	}
	/**
	 * last acts as a count: showRows(2, 3, ...) changes rows 2, 3 and 4.
	 */
	public void showRows(int first, int last, boolean show) {
		for (int i = first; i < first + last; i++)
			getRowInfo(i).visible = show;
		notifySizeChanged(0, first, last);
	}
	public void showCols(int first, int last, boolean show) {
		for (int i = first; i < first + last; i++)
			getColInfo(i).visible = show;
		notifySizeChanged(1, first, last);
	}

	/**
	 * Returns true only when an existing, selectable cell actually flips, and then requests its
	 * repaint; callers use the result to decide whether to send a selection event.
	 */
	public boolean setSelected(int row, int col, boolean sel) {
		if (!isSelectable(row, col))
			return false;
		CellInfo info = getCellInfo(row, col);
		if (info != null && info.selected != sel) {
			info.selected = sel;
			notifyCellChanged(row, col);
			return true;
		}
		return false;
	}
	public void selectCell(int row, int col, boolean sel) {
		if (setSelected(row, col, sel)) {
			selectionChanged = true;
			notifySelectionChanged();
		}
	}

	/**
	 * r is in cell units, with x as the column and y as the row; one selection event covers the
	 * whole range, however many cells change.
	 */
	public void selectRange(Rectangle r, boolean sel) {
		int y, x;
		boolean changed = false;
		for (y = r.y; y < r.y + r.height; y++)
			for (x = r.x; x < r.x + r.width; x++)
				changed |= setSelected(y, x, sel);
		if (changed) {	// got a change
			selectionChanged = true;
			notifySelectionChanged();
		}
	}
	public boolean isSelected(int row, int col) {
		CellInfo info = getCellInfo(row, col);
		if (info == null)
			return false;
		return info.selected;
	}
	/**
	 * The flag is set before selectCell(row, col, false), whose setSelected checks isSelectable,
	 * so that deselect goes through only when sel is true.
	 */
	public void setSelectable(int row, int col, boolean sel) {
		CellInfo c = getCellInfo(row, col);
		if (c != null) {
			c.selectable = sel;
			selectCell(row, col, false);
		}
	}
	public boolean isSelectable(int row, int col) {
		CellInfo c = getCellInfo(row, col);
		if (c == null)
			return false;
		return c.selectable;
	}
	public boolean rowIsVisible(int row) {
		return getRowInfo(row).visible;
	}
	public boolean colIsVisible(int col) {
		return getColInfo(col).visible;
	}
	public boolean isVisible(int row, int col) {
		if (rowIsVisible(row) && colIsVisible(col))
			return true;
		return false;
	}
	public boolean isCurrent(int row, int col) {
		if (row == currentRow && col == currentCol)
			return true;
		return false;
	}
	/**
	 * A heading index moves to the first row or column when the heading's info is selectable. The
	 * move happens only if the target differs from the current cell and isSelectable accepts it,
	 * and then both the old and the new cell are repainted.
	 */
	public void setCurrent(int row, int col) {
		if (row == HEADING) {
			// Move from the heading to the first cell
			if (getColInfo(col).selectable)
				row = 0;
		}
		else if (col == HEADING) {
			if (getRowInfo(row).selectable)
				col = 0;
		}
		if ((row != currentRow || col != currentCol) &&
				isSelectable(row, col)) {
			int r = currentRow;
			int c = currentCol;
			currentRow = row;
			currentCol = col;
			notifyCellChanged(r, c);
			notifyCellChanged(currentRow, currentCol);
			// The flag is not set here, so an event goes out only if a selection change is already
			// pending.
			notifySelectionChanged();
		}
	}
	/**
	 * In the returned Point, x is the column and y is the row.
	 */
	public Point getCurrent() {
		return new Point(currentCol, currentRow);
	}
	/**
	 * Yields Points for the selected cells in row-major order, read from the model as it is at
	 * that moment.
	 */
	public Enumeration selectedCells() {
		return new TableSelectionEnumeration(this);
	}
}
