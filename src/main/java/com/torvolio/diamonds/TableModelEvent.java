package com.torvolio.diamonds;

import java.util.EventObject;

/**
 * A table model event indicates that the view on the 
 * model's data has changed somehow.
 */
public class TableModelEvent extends EventObject {
	/**
	 * REORDER_CELLS and the focus constants share the value 1 with ADD_ROWS, so action must be
	 * read in context.
	 */
	static final long serialVersionUID = 4070433643906470815L;

	public final static int ADD_ROWS = 1;
	public final static int REMOVE_ROWS = 2;
	public final static int ADD_COLS = 3;
	public final static int REMOVE_COLS = 4;

	/** Indicates that the cells have been reordered. */
	public final static int REORDER_CELLS = 1;

	public final static int CELL_FOCUS_IN = 1;
	public final static int CELL_FOCUS_OUT = 2;

	public int action;
	public int start, count;
	public TableModelEvent(TableModel t) {
		super(t);
	}
	public TableModelEvent(TableModel t, int action,
						int start, int count) {
		super(t);
		this.action = action;
		this.start = start;
		this.count = count;
	}
}
