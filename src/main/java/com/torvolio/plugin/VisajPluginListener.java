package com.torvolio.plugin;

import com.torvolio.app.VisajEvent;

/**
 * Callbacks run synchronously, in order, on the thread that fires the event.
 */
public interface VisajPluginListener {

	/**
	 * Indicates that a VisaJEvent has been dispatched to its listeners.
	 */
	public void eventDispatched(VisajEvent e);
}
