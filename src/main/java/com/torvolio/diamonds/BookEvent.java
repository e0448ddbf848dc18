/*
 * Event sent by Book when the shown page changes, carrying its kind and the pages before and after
 * the turn.
 */
package com.torvolio.diamonds;

import java.awt.Component;
import java.util.EventObject;

public class BookEvent extends EventObject {

	/**
	 * Range of defined ids; PAGE_TURNED is the only one.
	 */
	protected static final int BOOKEVENT_FIRST = BookEvent.PAGE_TURNED;
	protected static final int BOOKEVENT_LAST = BookEvent.PAGE_TURNED;
	public static final int PAGE_TURNED = 0;
	private int id;
	private Component oldPage;
	private Component newPage;

	public BookEvent(Object source, int id) {
		super(source);
		this.id = id;
	}
	
	// accessor functions
	public int getID() {
		return id;
	}	
	
	/**
	 * Either page may be null, as Book passes them straight from showPage.
	 */
	public BookEvent(Object source, int id, Component oldPage,Component newPage) {
		this(source,id);
		this.oldPage = oldPage;
		this.newPage = newPage;
	}
	
	// accessor functions
	public Component getOldPage() {
		return oldPage;
	}	

	public Component getNewPage() {
		return newPage;
	}	

}
