/*
 * Parameter value editor that offers the event object itself as the binding. It is enabled only
 * when the source class equals the event type given earlier to setEventType, and getValue then
 * returns a fresh EventParamBinding.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Table;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.EventParamBinding;
import com.torvolio.ewt.Command;

//A panel that fits into a properties frame
public class EventValueEditor extends ParamValueEditor
{
	public EventValueEditor(Table owner, Command command)
	{
		super(owner, command);
	}

	private boolean canBeUsed;
	private Class eventType;
	public void setEventType(Class eType)
	{
		eventType = eType;
	}
	
	/**
	 * The result only tells whether the existing data was already an event binding, so a usable
	 * editor can still return false. If setEventType was never called, eventType is null and every
	 * non-null source is refused.
	 */
	public boolean initialise(DestinationParamBinding data, Class source, String error)
	{
		if (source == null || !source.equals(eventType))
		{
			canBeUsed = false;
			setEnabled(false);
			return false;
		}
		setEnabled(true);
		canBeUsed = true;
		if (data == null || (!(data instanceof EventParamBinding)))
			return false;
		return true;
	}
			
	public String getName()
	{
		return "Event";
	}
	
	public DestinationParamBinding getValue()
	{
		if (!canBeUsed)
			return null;
		return new EventParamBinding();
	}
}
