/*
 * Groups a selection of ObjectElf items by their AWT parent into FamilyUnit entries, so the model
 * can remove them in doTask and add the same families back in undoTask. Items that are not UI
 * components, or that have no parent, share one family with a null mother.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Vector;

// utility class for partitioning the forest into just families
class RemoveForestTask extends ForestTask {
	public RemoveForestTask(ElfCollection model, ObjectElf[] selection) {
		this.model = model;

		Vector unrooted = new Vector(), mothers = new Vector(), children = new Vector();
		
		for (int i = 0; i < selection.length; i++) {
			if (selection[i] instanceof UIComponentInterface) {
				AWTParent mother = ((UIComponentInterface)selection[i]).getParent();
				if (mother == null) {
					// it's not contained in anything else
					unrooted.addElement(selection[i]);
				} else {
					// Vector.indexOf compares with equals. The mothers and children vectors run in
					// parallel, so entry i of children holds the items whose parent is entry i of
					// mothers.
					int motherIndex = mothers.indexOf(mother);
					if (motherIndex == -1) {
						mothers.addElement(mother);
					
						Vector newVector = new Vector();
						newVector.addElement(selection[i]);
						children.addElement(newVector);
					} else {
						Vector motherChildren = (Vector)children.elementAt(motherIndex);
						motherChildren.addElement(selection[i]);
					}
				}
			} else {
				// it's NOT an awt thingie at all
				unrooted.addElement(selection[i]);
			}
		}
		
		// Example: three items under one parent plus one unparented item give two families, with
		// the unrooted group at index 1.
		boolean includeUnrooted = unrooted.size() == 0 ? false : true;
		
		// store this all as Family units
		families = new FamilyUnit[mothers.size() + (includeUnrooted ? 1 : 0)];
		
		for (int i = 0; i < mothers.size(); i++) {
			Vector motherChildren = (Vector)children.elementAt(i);
			ObjectElf[] family = new ObjectElf[motherChildren.size()];
			motherChildren.copyInto(family);
			
			families[i] = new FamilyUnit((ObjectElf)mothers.elementAt(i), family);
		}
		
		if (includeUnrooted) {
			ObjectElf[] unrootedArray = new ObjectElf[unrooted.size()];
			unrooted.copyInto(unrootedArray);
			// The unrooted family sits last, after every parented family.
			families[mothers.size()] = new FamilyUnit(null, unrootedArray);
		}
	}

	public void doTask() throws ElfCollectionException {
		model.removeChildren(families);	
	}
	public void undoTask() throws ElfCollectionException {
		model.addChildren(families);
	}
}
