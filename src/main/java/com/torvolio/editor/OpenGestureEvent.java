/*
 * Event carrying its source and the ObjectElf an open gesture applies to, received by
 * OpenGestureListener's openGestureMade.
 */
package com.torvolio.editor;

import java.util.EventObject;

public class OpenGestureEvent extends EventObject {
	private com.torvolio.elf.java.lang.ObjectElf primaryElf;
	private int X;
	private int Y;
	public OpenGestureEvent(Object source,com.torvolio.elf.java.lang.ObjectElf e) {
		super(source);
		primaryElf = e;
	}
	public com.torvolio.elf.java.lang.ObjectElf getPrimaryElf(){
		return primaryElf;
	}
}
