package com.torvolio.ewt;

import java.awt.List;

/**
 * Similar to java.awt.List but takes objects and displays using the toString
 * method.
 */
public class ObjectList extends List {
	static final long serialVersionUID = 5378366474414866669L;

	/** The objects being displayed */
	private Object[] objects;

	/**
	 * Create a object list from an array of objects, each is added using the
	 * toString method.
	 */
	public ObjectList(Object[] objects, int rows, boolean multipleMode) {
		super(rows, multipleMode);
		// The array is kept, not copied, so the selection indices refer to it; it must not change
		// after construction.
		this.objects = objects;

		for (int i = 0; i < objects.length; i++) {
			// A null element throws NullPointerException here.
			add(objects[i].toString());
		}
	}

	/**
	 * @return the selected objects. Will return an empty array if no
	 *         selections.
	 */
	public Object[] getSelectedObjects() {
		int[] indices = getSelectedIndexes();
		Object[] objects = new Object[indices.length];
		for (int n = 0; n < objects.length; n++) {
			objects[n] = this.objects[indices[n]];
		}
		return objects;
	}

}
