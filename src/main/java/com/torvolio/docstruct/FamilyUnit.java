/*
 * Groups a parent elf with its children, each wrapped in an IndexedChild so a position can be
 * recorded alongside it; ForestTask reads these groups.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;

class FamilyUnit {
	ObjectElf parent;

	IndexedChild[] indexedChildren;

	FamilyUnit(ObjectElf parent, ObjectElf[] children) {
		this.parent = parent;
		// The wrapper array matches the children in length and order.
		indexedChildren = new IndexedChild[children.length];
		for (int i = 0; i < children.length; i++) {
			indexedChildren[i] = new IndexedChild(children[i]);
		}
	}
}
