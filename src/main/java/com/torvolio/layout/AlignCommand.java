package com.torvolio.layout;

import com.torvolio.ewt.Command;

/**
* Implements the alignment command.
*/
class AlignCommand extends Command {
	LayoutEditor layEd;
	int alignment;
	
	AlignCommand(LayoutEditor layEd, int alignment) {
		this.layEd=layEd;
		this.alignment=alignment;
	}

	public void doCommand() {
		// Refresh sensitivity after aligning so enabled commands match the new state.
		layEd.doAlign(alignment);
		layEd.setSensitivity();
	}
	
	/**
	 * Alignment needs a model and at least two selected components, because the first acts as the
	 * anchor for the rest.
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
