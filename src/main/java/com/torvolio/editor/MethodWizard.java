package com.torvolio.editor;

import com.torvolio.app.WizardPage;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;

/** Wizard for configuring method parameters
 */
public class MethodWizard extends BindingWizard {
	MethodValueEditor myEditor;
	Class myConstraint;
	EventBinding data;
	/** Constructor */
	public MethodWizard(MethodValueEditor e,EventBinder binder, EventBinding p,Class c){
		super(e.getFrame(),binder);
    	myEditor = e;
    	myConstraint = c;
    	// The first page reads this binding, so it is stored before showPage renders it.
    	setFirstPageData(p);
    	showPage();
	}
	/** Get the event binding page */
	public WizardPage getEventBindingPage(){
    	return EventBindingPage.getInstance(myConstraint,this);
	}

	/** Allow another wizard session
	 */
    public boolean allowAnother() {return false;}

	/** Wizard title
	 */
	public String getWizardTitle() {
		return "MethodWizTitle";
	}

	/** Take action on data entered
	 */
	public void commitChanges(Object wizardData) {
		// Anything other than wizard binding data is ignored, leaving the editor unchanged.
		if (!(wizardData instanceof EventBindingWizardData)) return;
		myEditor.setData((EventBindingWizardData) wizardData);
	}

	/**
	 * Set the data to be edited
	 */
	public void setFirstPageData(EventBinding p) {
		data = p;
	}
	/**
	 * Get the data to be edited
	 */
	public Object getFirstPageData() {
		// A fresh data object is built on every call, pairing the current binder with the stored
		// binding.
		return new EventBindingWizardData(getMyEventBinder(),data);
	}
}
