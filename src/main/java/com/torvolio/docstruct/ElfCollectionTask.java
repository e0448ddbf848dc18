/*
 * Undoable task on an elf collection whose redo simply repeats doTask, so doTask must still work
 * after undoTask has run.
 */
package com.torvolio.docstruct;

import com.torvolio.app.Task;

abstract class ElfCollectionTask extends Task {
	public abstract void doTask() throws ElfCollectionException;

	public abstract void undoTask() throws ElfCollectionException;

	public void redoTask() throws ElfCollectionException {
		doTask();
	}
}
