/*
 * Callback interface through which a listener is handed a ClassEvent when a class changes.
 */
package com.torvolio.docstruct;

import java.util.EventListener;

public interface ClassListener extends EventListener {
	public void classChanged(ClassEvent e);
}
