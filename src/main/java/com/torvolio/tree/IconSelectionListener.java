/*
 * Receives selection changes as IconSelectionEvent objects through its single method.
 */
package com.torvolio.tree;

import java.util.EventListener;

public interface IconSelectionListener extends EventListener {

	public void selectionChanged(IconSelectionEvent e);
}
