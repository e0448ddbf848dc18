package com.torvolio.app;

import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract base class for wizard panels that plug into a WizardDialog.
 */
public abstract class WizardPage extends Panel {
    
    /**
     * Called when the page is entered by hitting Next, or as the
     * first page when the dialog is shown.
     */
    public void onEntered(Object object) {
    }

    /**
     * Called when the page is left by hitting Next. The result is
     * passed to the next page's onEntered().
     */
    public Object onExited() {
	// By default the next page receives null.
	return null;
    }
    
    /**
     * Called when the page is entered from the next page by hitting 
     * Previous.
     */
    public void onEnteredBack(Object object) {
    }

    /**
     * Called when the page is left by hitting Previous. The result is
     * passed to the previous page's onEnteredBack().
     */
    public Object onExitedBack() {
	return null;
    }
    
    /**
     * Returns the value of the object used by this page. 
     */
    public Object onFinished() {
	// This value is what gets passed to commitChanges or cancel.
	return null;
    }

    /**
     * Set enable flag of 'Back' button.
     */
    public boolean backOK() {
	// Back is allowed by default, but forward and finish must be decided by each subclass.
	return true;
    }

    /**
     * Set enable flag of 'Next' button.
     */
    public abstract boolean forwardOK();

    /**
     * Set enable flag of 'Finish' button.
     */
    public abstract boolean finishOK();

    /**
     * List of WizardPageListeners registered to receive
     * notifications from this object.
     */
    private transient Vector wizardPageListeners;

    /*
     * Boilerplate Listener code following ...
     */

    /**
     * Meta-accessor for the list of WizardPageListeners.
     *
     * @return A List object to represent the set of listeners.
     */
    protected Vector getWizardPageListeners() {
	if (wizardPageListeners == null) {
	    wizardPageListeners = new Vector();
	}
	return wizardPageListeners;
    }

    /**
     * Add a WizardPageListener to the set.
     *
     * @param listener The object to be notified.
     */
    public void addWizardPageListener(WizardPageListener listener) {
	// Vector is synchronized anyway, but here we hold the lock real long:
	// Has to enforce uniqueness of list
	Vector v = getWizardPageListeners();
	// The whole check-then-add runs under one lock, so the same listener cannot be added twice.
	synchronized(v) {
	    if(listener != null) {
		if(!v.contains(listener)) v.addElement(listener);
	    }
	}
    }

    /**
     * Remove a WizardPageListener from the set.
     *
     * @param listener The object to be disconnected from.
     */
    public void removeWizardPageListener(WizardPageListener listener) {
	getWizardPageListeners().removeElement(listener);
    }

    /**
     * Fire a WizardPageEvent.
     *
     * @param e The WizardPageEvent to be fired.
     */
    public void fireWizardPageEvent(WizardPageEvent e) {
	// Make a clone to avoid messing with concurrency: 
	Vector v = (Vector)getWizardPageListeners().clone();
	// Iterating over a clone lets a listener remove itself during the callback without disturbing
	// this loop.
	for(Enumeration enu = v.elements(); enu.hasMoreElements(); ) {
	    WizardPageListener b = (WizardPageListener)enu.nextElement();
	    b.pageStateChanged(e);
	}
    }

}
