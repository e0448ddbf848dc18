package com.torvolio.tree;

import java.util.Observable;

/**
 * A TreeNotifyHandler can be set in a forest. It can be used to link the forest
 * to a model. If a notify handler is set, the handleNotify() method will be
 * called whenever the forest is notifyObservers(). In the handleNotify() method
 * you can link the data to the tree's representees, make the tree reflect
 * changes in the model and return a TreeNotifyEvent that tells the forest what
 * to do next to finish reflecting the change.
 */

public class TreeNotifyHandler {

	public TreeNotifyHandler() {
	}

	/**
	 * Handle a notification.
	 * 
	 * @param o
	 *            The observable from the notifyObservers()
	 * @param arg
	 *            The data arg from the notifyObservers()
	 * @return TreeNotifyEvent The forest event to do at the end of the
	 *         handleNotify.
	 */
	public TreeNotifyEvent handleNotify(Observable o, Object arg) {
		// The default does nothing and returns null, so subclasses override it to react to model
		// changes.
		return null;
	}
}
