/*
 * Event carrying its source, the ObjectElf a popup gesture applies to and the x and y given at
 * construction, received by PopupGestureListener's popupGestureMade.
 */
package com.torvolio.editor;

import java.util.EventObject;

public class PopupGestureEvent extends EventObject {
	private com.torvolio.elf.java.lang.ObjectElf primaryElf;
	private int X;
	private int Y;
	public PopupGestureEvent(Object source,com.torvolio.elf.java.lang.ObjectElf e,int x,int y) {
		super(source);
		primaryElf = e;
		X = x;
		Y = y;
	}
	public com.torvolio.elf.java.lang.ObjectElf getPrimaryElf(){
		return primaryElf;
	}
	public int getX() {
		return X;
	}
	public int getY() {
		return Y;
	}
}
