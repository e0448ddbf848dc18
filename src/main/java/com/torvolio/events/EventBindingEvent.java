/*
 * An AWT event that reports an EventBinding being added, removed or replaced; for REPLACE the new
 * binding travels in replacedWith, while the three-argument constructor leaves it null.
 */
package com.torvolio.events;

import java.awt.AWTEvent;

public class EventBindingEvent extends AWTEvent {
	static final long serialVersionUID = -6466257287240549038L;
	/**
	 * The three type ids 2020 to 2022 lie inside the range marked by BINDING_FIRST and
	 * BINDING_LAST.
	 */
	public static final int BINDING_FIRST = 2020;
	public static final int ADD = 2020;
	public static final int REMOVE = 2021;
	public static final int REPLACE = 2022;
	public static final int BINDING_LAST = 2022;
	
	private EventBinding myBinding;
	private EventBinding replacedWith;

	public EventBindingEvent(Object source, int type, EventBinding evb) { this(source, type, evb, null); }
	public EventBindingEvent(Object source, int type, EventBinding evb, EventBinding newBind) {
		super(source, type);
		myBinding = evb;
		replacedWith = newBind;
		// Starts out consumed, so isConsumed() is true from creation.
		consumed = true;
	}
	
	public EventBinding getBinding() { return myBinding; }
	public EventBinding getReplacedWith() { return replacedWith; }
}
