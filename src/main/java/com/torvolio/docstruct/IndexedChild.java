/*
 * Pairs a child elf with a position, where -1 means no index has been assigned yet.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;

class IndexedChild {
	ObjectElf child;

	int index = -1;

	IndexedChild(ObjectElf child) {
		this.child = child;
	}
}
