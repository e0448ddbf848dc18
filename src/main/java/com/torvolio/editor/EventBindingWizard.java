/*
 * Wizard that creates or edits one event binding on an EventBinder. getFirstPageData builds a
 * fresh EventBinding and wraps it with the binder in EventBindingWizardData. The binding is primed
 * from the binding being replaced, or else from any suggested source and destination elves. The
 * last page hands that data to commitChanges, which replaces the old binding or adds the new one
 * while the wait cursor shows.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardPage;
import com.torvolio.debug.Debug;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;

import java.awt.Frame;

public class EventBindingWizard
	extends BindingWizard
{

	/**
	 * Read by primeEventBinding only when there is no old binding; null leaves that side of the
	 * binding unset.
	 */
	private ObjectElf	suggestedSourceElf;
	private ObjectElf	suggestedDestElf;

	/**
	 * <p>
	 * Can allow another binding to be created.
	 * </p>
	 */
	public boolean allowAnother()
	{
		return true;
	}

	public EventBindingWizard(Frame inParent, EventBinder eventBinder)
	{
		super(inParent, eventBinder);
		showPage();
	}

	public String getWizardTitle()
	{
		return "EventBindingWizTitle";
	}

	public WizardPage getEventBindingPage()
	{
		return EventBindingPage.getInstance(null, this);
	}

	public void commitChanges(Object data)
	{
		Debug.assert_(data instanceof EventBindingWizardData, "Bad data passed from last page in EventBindingWizard");
		EventBindingWizardData ebwd = (EventBindingWizardData) data;
		try
		{
			setThinking(true);
			EventBinding others = ebwd.getBinding();
			// A null binding commits nothing, and the finally block still restores the cursor.
			if (others == null) return;
			EventBinding oldEventBinding = getOldEventBinding();
			// Clearing the old binding after a replace makes any later commit, as allowAnother
			// permits, an add; data holding the old binding object itself also goes to
			// addEventBinding.
			if (oldEventBinding != null && oldEventBinding != others)
			{
				getMyEventBinder().replaceEventBinding(oldEventBinding, others);
				setOldEventBinding(null);
			}
			else
			{
				getMyEventBinder().addEventBinding(others);
			}
		}
		finally
		{
			setThinking(false);
		}
	}

	public Object getFirstPageData()
	{
		// The new object is the one filled in, so unless a page swaps it, the binding reaching
		// commitChanges differs from the old one and takes the replace path.
		EventBinding eb = new EventBinding();
		primeEventBinding(getOldEventBinding(), eb);
		return new EventBindingWizardData(getMyEventBinder(), eb);
	}

	public void setSuggestedSourceElf(ObjectElf suggestedElf)
	{
		suggestedSourceElf = suggestedElf;
	}

	public void setSuggestedDestElf(ObjectElf suggestedElf)
	{
		suggestedDestElf = suggestedElf;
	}

	/**
	 * <p>
	 * Copies the source of the old binding, or otherwise wraps the suggested
	 * source and destination elves.
	 * </p>
	 */
	public void primeEventBinding(EventBinding oldBinder, EventBinding eb)
	{
		if (oldBinder != null)
		{
			eb.setTRSourceObject(oldBinder.getTRSourceObject());
			eb.setTRSourceMethod(oldBinder.getTRSourceMethod());
			super.primeEventBinding(oldBinder, eb);
		}
		else
		{
			if (suggestedSourceElf != null) eb.setTRSourceObject(new ElfWrapper(suggestedSourceElf));
			if (suggestedDestElf != null) eb.setTRDestObject(new ElfWrapper(suggestedDestElf));
		}
	}

}
