package com.torvolio.tree;

import java.util.EventListener;

/**
 The listener interface for receiving icon selection events   
 when the selection has not changed*/

public interface NonChangingIconSelectionListener extends EventListener {
	/**
	 * Called when a selection request left the set unchanged.
	 */
	public void selectionNotChanged(NonChangingIconSelectionEvent event);
}
