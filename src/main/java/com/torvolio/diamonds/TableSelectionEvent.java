package com.torvolio.diamonds;

import java.util.EventObject;

/**
 * TableSelectionEvents are sent to registered TableSelectionListeners
 * when the selection in the TableModel changes.
 * 
 *  @see TableModel
 *  @see TableSelectionListener
 */
public class TableSelectionEvent extends EventObject {
	static final long serialVersionUID = -6130025605315055249L;

	/**
	 * SELECTION_CHANGED is the only action TableModel sends.
	 */
	public final static int CELL_FOCUS_IN = 1;
	public final static int CELL_FOCUS_OUT = 2;
	public final static int SELECTION_CHANGED = 3;

	public int action;

	public TableSelectionEvent(TableModel model, int action) {
		super(model);
		this.action = action;
	}
}
