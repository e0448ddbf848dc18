/*
 * Swaps a container's layout for a stored one and reports the change to the collection as a
 * "layout" property event.
 */
package com.torvolio.docstruct;

import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ObjectElf;

import java.beans.PropertyChangeEvent;

class ChangeLayoutElfTask extends ElfCollectionTask
{
	ElfCollection model;
	ContainerElf containerElf;
	ObjectElf layoutElf;

//--------------------------------------------------------------------------
	public ChangeLayoutElfTask(ElfCollection model, ContainerElf containerElf, ObjectElf layoutElf)
	{
		this.model = model;
		this.containerElf = containerElf;
		this.layoutElf = layoutElf;
	}

	public void doTask() throws ElfCollectionException
	{
		ObjectElf oldLayoutElf = containerElf.getLayoutElf();
		containerElf.setLayoutElf(layoutElf);
        model.propertyChange(
        		new PropertyChangeEvent(
        				this,
						"layout",
						oldLayoutElf,
						layoutElf));
		// Keeping the replaced layout makes the task its own inverse: each run swaps the two
		// layouts, so undo simply runs it again.
		this.layoutElf = oldLayoutElf;
	}

	public void undoTask() throws ElfCollectionException
	{
		doTask();
	}
}
