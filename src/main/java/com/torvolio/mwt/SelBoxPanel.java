package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Panel;

/** <code>SelBoxPanel</code> is the superclass for panels that
contain one work-area well, and a number of controls around
that work area.
It is the superclass for <code>SelectionPanel</code>. */

public abstract class SelBoxPanel extends Panel {

	static final long serialVersionUID = 3082622650913509414L;

/** Constant specifying that the work area's placement is above the
the list of selections. */
	public static final int kWorkAreaAboveSelection = 0;

/** Constant specifying that the work area's placement is below the
the list of selections. */
	public static final int kWorkAreaBelowSelection = 1;

/** Constant specifying that the work area's placement is at the top of
panel. */
	public static final int kWorkAreaAtTop = 2;

/** The work area's placement. */
	protected int workAreaPlacement = kWorkAreaAboveSelection;

/** The layout that controls the panel. */
	protected SelectionBoxLayout myLayout = new SelectionBoxLayout();


/** Currently installed component, if any. */
	protected Component workArea;

/** Install the component passed as the current work-area, replacing
any work-area installed before. */
	public void addWorkArea (Component pWorkArea) {
		// removeWorkArea clears workArea, so only one work area is installed at a time.
		if (workArea != null)
			removeWorkArea();
		workArea = pWorkArea;
		resetWorkAreaPosition();
	}

	/**
	 * Every ordinary add installs the component as the work area and replaces the previous one;
	 * controls have to go through reallyAdd.
	 */
	protected void addImpl (Component c, Object constraints, int index) {
		addWorkArea (c);
	}

	protected void reallyAdd (Component c, int index) {
		// This calls the Panel add directly and bypasses the work-area routing in addImpl.
		super.addImpl (c, null, index);
	}

	protected void reallyAdd (Component c) {
		// Index -1 appends the component after all current children.
		reallyAdd (c, -1);
	}

/** Sets the placement of the work area relative to the application controls. */
	public void setWorkAreaPlacement (int pWorkAreaPlacement) {
		int oldPlacement = workAreaPlacement;

		// Unknown values reset the placement to kWorkAreaAboveSelection rather than being ignored.
		if ((pWorkAreaPlacement == kWorkAreaAboveSelection) ||
		    (pWorkAreaPlacement == kWorkAreaBelowSelection) ||
		    (pWorkAreaPlacement == kWorkAreaAtTop))
			workAreaPlacement = pWorkAreaPlacement;
		else
			workAreaPlacement = kWorkAreaAboveSelection;
		if (oldPlacement != workAreaPlacement)
			resetWorkAreaPosition();
	}

/** Gets the placement of the work area relative to the application controls. */
	public int getWorkAreaPlacement () {
		return workAreaPlacement;
	}

	protected abstract void resetWorkAreaPosition ();
	protected abstract void removeWorkArea ();
}
