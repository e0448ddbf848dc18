/*
 * Event telling an ElfCollectionListener what changed in an elf collection: getType gives one of
 * the numbered kinds below and getElf the elf concerned, which the forest adapter turns into tree
 * updates.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.EventObject;

public class ElfCollectionEvent extends EventObject {
	static final long serialVersionUID = 8763581365801538542L;

	public final static int VAR_NAME_CHANGED = 1;
	public final static int ROOT_ELF_ADDED = 2;
	public final static int ROOT_ELF_REMOVED = 3;
	public final static int ELF_ADDED = 4;
	public final static int ELF_REMOVED = 5;
	public final static int THIS_ELF_ADDED = 6;
	public final static int THIS_ELF_REMOVED = 7;
	public final static int TASK_HISTORY_CHANGED = 8;
	public final static int CLIPBOARD_CHANGED = 9;
	public final static int COLLAPSE_CHANGED = 10;

	/**
	 * Not checked against the constants; the adapter's switch simply ignores a value it doesn't
	 * handle.
	 */
	private int type;
	private ObjectElf elf;

	public ElfCollectionEvent(Object source, int type, ObjectElf elf) {
		super(source);
		this.type = type;
		this.elf = elf;
	}

	public ObjectElf getElf() {
		return elf;
	}

	public int getType() {
		return type;
	}
}
