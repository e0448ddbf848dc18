/*
 * Carries a source object and an integer event id. METHOD_CHANGED and METHOD_DYING are 1000 and
 * 1001, the same values as METHOD_FIRST and METHOD_LAST.
 */
package com.torvolio.docstruct;

import java.util.EventObject;

public class MethodEvent extends EventObject {

	static public final int METHOD_FIRST    	= 1000;
	static public final int METHOD_LAST     	= 1001;
	static public final int METHOD_CHANGED  	= METHOD_FIRST;
	static public final int METHOD_DYING		= METHOD_FIRST + 1;

	private int id;

	public MethodEvent(Object source, int id) {
		super(source);
		this.id = id;
	}

	public int getID() {
		return this.id;	
	}
	
}
