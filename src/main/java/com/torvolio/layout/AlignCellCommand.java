package com.torvolio.layout;

import com.torvolio.ewt.Command;

/**
* Implements the align cell command.
*/
class AlignCellCommand extends Command {
	LayoutEditor layEd;
	int alignment;
	
	AlignCellCommand(LayoutEditor layEd, int alignment) {
		this.layEd=layEd;
		this.alignment=alignment;
	}

	public void doCommand() {
		layEd.doAlignCell(alignment);
		// Refresh sensitivity after the change, since the selection's alignment may alter which
		// commands are enabled.
		layEd.setSensitivity();
	}
	
	/**
	 * Enabled only with a model and two or more selected components; one component has nothing to
	 * align against.
	 */
	public boolean canDo() {
		// At least two components must be selected to allow
		// alignment
		if (layEd.model!=null && layEd.model.numSelected()>1) {
			return true;
		}
		return false;
	}
}
