package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
* Task for aligning all components to the bounds of the first
* component, by the specified edges.
*/
class AlignTask extends Task {
	/**
	* Align left edges.
	*/
	public final static int ALIGN_LEFT=1;
	/**
	* Align right edges.
	*/
	public final static int ALIGN_RIGHT=2;
	/**
	* Align top edges.
	*/
	public final static int ALIGN_TOP=4;
	/**
	* Align bottom edges.
	*/
	public final static int ALIGN_BOTTOM=8;
	
	LayoutCanvas view;
	LayoutModel model;
	Vector components;
	Vector bounds;
	/**
	* Bitmask of edges to align.
	*/
	int alignMask;

	public AlignTask(LayoutCanvas view, LayoutModel model,
			Vector selected, int alignMask) {
		this.view=view;
		this.model=model;
		// Clone the selection so later selection changes do not alter what undo and redo act on.
		this.components = (Vector)selected.clone();
		this.alignMask=alignMask;
		// Bounds are captured before any alignment, so undo restores the pre-task layout.
		saveBounds();
	}

	/**
	* Save bounds of all the selected components.
	*/
	void saveBounds() {
		Enumeration theComponents = components.elements();
		bounds = new Vector();
		while (theComponents.hasMoreElements()) {
			Object o = theComponents.nextElement();
			if (o instanceof ComponentInterface) {
				ComponentInterface theElf = (ComponentInterface) o;
				// Only ComponentInterface entries get a saved rectangle, so bounds stays parallel
				// to those entries alone.
				bounds.addElement(view.getBounds(theElf));
			}
		}
	}
	
	void restoreBounds() {
		Enumeration theComponents = components.elements();
		Enumeration theBounds = bounds.elements();
		
		while (theComponents.hasMoreElements()) {
			Object o = theComponents.nextElement();
			if (o instanceof ComponentInterface) {
				ComponentInterface theElf = (ComponentInterface) o;
				// Advance the bounds enumeration only for ComponentInterface entries, matching the
				// filter used in saveBounds.
				Rectangle saved = (Rectangle) theBounds.nextElement();
				view.setBounds(theElf, saved);
			}
		}
		
		// Notify that the state of the panel has changed.
		model.notifyObservers(this);
	}

	/**
	 * Align every component after the first ComponentInterface to that anchor's edges; the anchor
	 * itself never moves.
	 */
	void alignEm() {
		Enumeration theComponents = components.elements();
		ComponentInterface anchor = null;
		Rectangle anchorBounds = null;
		
		while (theComponents.hasMoreElements()) {
			Object o = theComponents.nextElement();
			if (o instanceof ComponentInterface) {
				ComponentInterface theElf = (ComponentInterface) o;
				if (anchor==null) {
					// First one is the anchor
					anchor =theElf;
					anchorBounds =view.getBounds(theElf);
				} else {
					Rectangle theBounds = view.getBounds(theElf);
					if ((alignMask&ALIGN_LEFT)!=0) theBounds.x=anchorBounds.x;
					if ((alignMask&ALIGN_TOP)!=0) theBounds.y=anchorBounds.y;
					// Right alignment keeps the left edge and changes width: anchor x=10,
					// width=50, own x=20 gives width 40.
					if ((alignMask&ALIGN_RIGHT)!=0) theBounds.width=anchorBounds.x+anchorBounds.width-theBounds.x;
					// Bottom alignment keeps the top edge and changes height so the bottom edges
					// meet.
					if ((alignMask&ALIGN_BOTTOM)!=0) theBounds.height=anchorBounds.y+anchorBounds.height-theBounds.y;
					view.setBounds(theElf, theBounds);
				}
			}
		}
		// Notify that the state of the panel has changed.
		model.notifyObservers(this);
	}

	public void doTask() {
		alignEm();
	}
	
	public void undoTask() {
		restoreBounds();
	}
	
	public void redoTask() {
		// Redo recomputes from current bounds rather than replaying stored results.
		alignEm();
	}
}
