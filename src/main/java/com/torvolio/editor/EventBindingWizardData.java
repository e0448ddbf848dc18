/*
 * Carries the event binder and the binding being built between wizard pages; EventBindingWizard
 * creates it in getFirstPageData and reads the binding back in commitChanges.
 */
package com.torvolio.editor;

import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;

public class EventBindingWizardData
{
	private EventBinder	eventBinder = null;
	private EventBinding	eventBinding = null;

	public EventBindingWizardData(EventBinder b, EventBinding eb)
	{
		setBinder(b);
		setBinding(eb);
	}

	public void setBinder(EventBinder binder)
	{
		eventBinder = binder;
	}

	public EventBinder getBinder()
	{
		return eventBinder;
	}

	public void setBinding(EventBinding binding)
	{
		eventBinding = binding;
	}

	public EventBinding getBinding()
	{
		return eventBinding;
	}
}
