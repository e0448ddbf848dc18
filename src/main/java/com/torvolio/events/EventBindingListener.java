/*
 * Callback through which listeners receive EventBindingEvent notices of binding changes.
 */
package com.torvolio.events;

import java.util.EventListener;

public interface EventBindingListener extends EventListener { 
	public void eventBindingChanged(EventBindingEvent e); 
}
