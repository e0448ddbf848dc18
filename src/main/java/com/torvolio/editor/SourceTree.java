/*
 * Bindable tree for event sources: isValidBindable accepts a bindable only when it is an event
 * source, and the default bindable is the page binding's source object.
 */
package com.torvolio.editor;

import com.torvolio.events.EventBindable;

class SourceTree extends BindableTree {

	static final String TITLE = "EventBindingPageSource";
	
	public SourceTree(BindingPageInterface page) {
		super(page);
	}	
	
	public String getTitle() {	
		return TITLE;
	}
	
	boolean isValidBindable(EventBindable bindable) {
	    
		return bindable.isEventSource();
		
	}

    EventBindable getDefaultBindable() {
        return myPage.getBinding().getTRSourceObject();
    }
}
