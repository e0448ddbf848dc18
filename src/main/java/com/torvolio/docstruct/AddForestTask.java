/*
 * An undoable task that adds a set of family units to the collection as children and removes them
 * again on undo.
 */
package com.torvolio.docstruct;

class AddForestTask extends ForestTask
{
	public AddForestTask(ElfCollection model, FamilyUnit[] familyUnit)
	{
		this.model = model;
		this.families = familyUnit;
	}
	
	public void doTask() throws ElfCollectionException
	{
		model.addChildren(families);
	}

	public void undoTask() throws ElfCollectionException
	{
		 model.removeChildren (families);
	}
}
