package com.torvolio.tree;

import java.util.EventObject;

/**
 * An event that signifies that the set of selected Icons has not changed.
 *
 * This event is only generated for selection, not for toggling.
 */
public class NonChangingIconSelectionEvent extends EventObject {

	/**
	 * r is the event source, the SelectedIcons that found no change.
	 */
	public NonChangingIconSelectionEvent(Object r) {
		super(r);
	}

}
