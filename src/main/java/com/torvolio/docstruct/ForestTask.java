/*
 * Base for tasks that act on a set of FamilyUnits in an ElfCollection, offering flattened views of
 * their parents and children. The families array must be set before either view is read.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;

abstract class ForestTask extends ElfCollectionTask {
	ElfCollection model;
	FamilyUnit[] families;

	ObjectElf[] getParents() {
		ObjectElf[] parents = new ObjectElf[families.length];
		for (int i = 0; i < families.length; i++) {
			parents[i] = families[i].parent;
		}
		return parents;
	}

	/**
	 * Sizes the result in a first pass, then fills it family by family; for example, families with
	 * 2 and 3 children give 5 elves, the first family's two coming first.
	 */
	ObjectElf[] getChildren() {
		int length = 0;
		for (int f = 0; f < families.length; f++) {
			length += families[f].indexedChildren.length;
		}
		ObjectElf[] children = new ObjectElf[length];
		int index = 0;
		for (int f = 0; f < families.length; f++) {
			for (int c = 0; c < families[f].indexedChildren.length; c++) {
				children[index++] = families[f].indexedChildren[c].child;
			}
		}
		return children;
	}
}
