/*
 * Declares checks for delete, copy and whether given clipboard data can be pasted.
 */
package com.torvolio.ewt;

public interface Selectable {
	public boolean isDeletable();
	public boolean isCopyable();
	public boolean canPaste(java.awt.datatransfer.Transferable t);
}
