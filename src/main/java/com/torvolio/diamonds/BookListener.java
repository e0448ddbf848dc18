/*
 * Callback through which Book delivers each BookEvent to its listeners.
 */
package com.torvolio.diamonds;

import java.util.EventListener;

public interface BookListener extends EventListener {
	public void bookChanged(BookEvent e);
}
