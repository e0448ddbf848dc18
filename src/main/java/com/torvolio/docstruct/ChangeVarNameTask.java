/*
 * Renames an object and notifies the collection with a property event named after the
 * variable-name property. The previous name is stored, so undo renames back by running the same
 * code again.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.VarNameInfo;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;

class ChangeVarNameTask extends ElfCollectionTask
{
	ElfCollection model;
	ObjectElf elf;
	String varName;

	public ChangeVarNameTask(ElfCollection model, ObjectElf elf, String varName)
	{
		this.model = model;
		this.elf = elf;
		this.varName = varName;
	}
	
	public void doTask() throws ElfCollectionException
	{
		String oldVarName = elf.getVarName();
		elf.deallocateName();
		elf.setVarName(varName);
        model.propertyChange(
        		new PropertyChangeEvent(
        				this,
						VarNameInfo.VAR_NAME_INFO.getName(),
						oldVarName,
						varName));
		varName = oldVarName;

		// The rename is already applied and announced by this point, so the warning reports a
		// duplicate name without rolling the change back.
		if (elf.hasDuplicateVarName())
		{
			Object[] args = { (Object)elf.getVarName() };
			throw new ElfCollectionWarningException(
					MessageFormat.format(
					"The variable name \"{0}\" is already in use.", args));
		}
	}
	
	public void undoTask() throws ElfCollectionException
	{
		doTask();
	}
}
