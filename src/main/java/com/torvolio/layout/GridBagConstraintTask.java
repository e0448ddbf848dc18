package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;

import java.awt.GridBagConstraints;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Undoable task that sets the anchor of grid bag components
 */
class GridBagConstraintTask extends Task {
    GridBagLayoutCanvas view;
    LayoutModel model;
    Vector components;
    Vector constraints;
    int anchor;

    /**
     * Create a grid bag constraint task from the given
     * node list
     */
    public GridBagConstraintTask(LayoutCanvas _view, LayoutModel model,
				 Vector components, int anchor) {
	this.view = (GridBagLayoutCanvas)_view;
	this.model = model;
	// Cloned so later changes to the caller's vector do not alter what this task undoes.
	this.components = (Vector)components.clone();
	this.anchor = anchor;
	// Constraints are captured at construction, so undo restores the state as of creation, not as
	// of doTask.
	saveConstraints();
    }

    /**
     * Save constraints for all components of this task
     */
    void saveConstraints() {
	Enumeration enumeration = components.elements();
	constraints = new Vector();

	while (enumeration.hasMoreElements()) {
	    Object n = enumeration.nextElement();

	    // Only ComponentInterface entries are saved; restoreConstraints skips the same entries to
	    // stay aligned with this list.
	    if (n instanceof ComponentInterface) {
		ComponentInterface ci = (ComponentInterface)n;
		constraints.addElement(view.getGridBagConstraints(ci));
	    }
	}
    }
    
    /**
     * Restore constraints for all components of this task
     */
    void restoreConstraints() {
	Enumeration e1 = components.elements();
	Enumeration e2 = constraints.elements();

	while (e1.hasMoreElements()) {
	    Object n = e1.nextElement();

	    if (n instanceof ComponentInterface) {
		ComponentInterface ci = (ComponentInterface)n;
		GridBagConstraints constraints = 
		    (GridBagConstraints)e2.nextElement();
		view.setGridBagConstraints(ci, constraints);
	    }
	}
	// Observers, among them the cell editor, reload after restore.
	model.notifyObservers(this);
    }

    /**
     * Perform the task, i.e. set the anchor of all
     * components
     */
    public void doTask() {
	Enumeration enumeration = components.elements();
	
	while (enumeration.hasMoreElements()) {
	    Object n = enumeration.nextElement();

	    if (n instanceof ComponentInterface) {
		ComponentInterface ci = (ComponentInterface)n;
		GridBagConstraints constraints = 
		    view.getGridBagConstraints(ci);
		// Only the anchor changes; other constraint fields are written back as read.
		constraints.anchor = anchor;
		view.setGridBagConstraints(ci, constraints);
	    }
	}
	model.notifyObservers(this);
    }

    /**
     * Undo this task by restoring the saved constraints
     */
    public void undoTask() {
	restoreConstraints();
    }

    /**
     * Redo this task by setting the anchor again
     */
    public void redoTask() {
	// Redo reapplies the anchor over current constraints rather than replaying saved ones.
	doTask();
    }
}
