/*
 * Describes one selection change for listeners: a type code telling how the selection changed,
 * plus a Vector of the affected entries.
 */
package com.torvolio.tree;

import java.util.EventObject;
import java.util.Vector;

public class IconSelectionEvent extends EventObject {
	
	/**
	 * These two bounds cover the type codes below, 0 through 3.
	 */
	public static final int ICON_SELECTION_FIRST = 0;
	public static final int ICON_SELECTION_LAST = 3;

	public static final int ICONS_ADDED = 0;
	public static final int ICONS_REMOVED = 1;
	public static final int ICONS_TOGGLED = 2;
	public static final int ICONS_SET = 3;
	
	private int type;
	private Vector deltas;
	
	public IconSelectionEvent(Object source, int type, Vector deltas) {
		super(source);
		this.type = type;
		this.deltas = deltas;
	}
	
	public int getType() {
		return type;
	}

	public Vector getDeltaList() {
		return deltas;
	}
}
