/*
 * Carries an event source plus the object before and after a change; both objects are stored
 * exactly as passed, without checks.
 */
package com.torvolio.elf.java.lang;

import java.util.EventObject;

public class ElfObjectEvent extends EventObject {

	private Object oldObject;
	private Object newObject;

	public ElfObjectEvent( Object source, Object oldObject, Object newObject ) {
		super( source );
		this.oldObject = oldObject;
		this.newObject = newObject;
	}

	public Object getOldObject() {
		return oldObject;
	}

	public Object getNewObject() {
		return newObject;
	}

}
