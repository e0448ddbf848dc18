/*
 * Event that carries the new and old superclass names of a change, together with the source object
 * EventObject requires.
 */
package com.torvolio.elf.java.lang;

import java.util.EventObject;

public class SuperclassEvent extends EventObject
{
	private String newSuperclass;
	private String oldSuperclass;
/**
 * @param source java.lang.Object
 */
public SuperclassEvent(Object source, String newSuperclass, String oldSuperclass)
{
	super( source );
	this.newSuperclass = newSuperclass;
	this.oldSuperclass = oldSuperclass;
}

public String getNewSuperclass()
{
	return newSuperclass;
}

public String getOldSuperclass()
{
	return oldSuperclass;
}
}
