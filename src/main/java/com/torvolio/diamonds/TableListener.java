/*
 * Callback that receives a TableEvent when a table's size changes.
 */
package com.torvolio.diamonds;

public interface TableListener {
	public void tableSizeChanged(TableEvent e);
}
