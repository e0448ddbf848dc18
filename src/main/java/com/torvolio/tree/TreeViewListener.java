/*
 * Receives each TreeViewEvent through its single treeViewChange method.
 */
package com.torvolio.tree;

import java.util.EventListener;

public interface TreeViewListener extends EventListener {
	public void treeViewChange(TreeViewEvent event);
}
