/*
 * Callback interface for receiving ElfCollectionEvent notifications from an elf collection.
 */
package com.torvolio.docstruct;

import java.util.EventListener;

public interface ElfCollectionListener extends EventListener {
	public void elfCollectionChanged(ElfCollectionEvent e);
}
