package com.torvolio.tree;

public class TreeNotifyEvent {

	/**
	 * Redraw action constant
	 */
	public static final int kRedraw = 0;
	/**
	 * Reposition action constant
	 */
	public static final int kReposition = 1;
	/**
	 * RepositionAndRedraw action constant
	 */
	public static final int kRepositionAndRedraw = 2;
	/**
	 * NewRoot action constant
	 */
	public static final int kNewRoot = 3;
	/**
	 * NodeDeleted action constant
	 */
	public static final int kNodeDeleted = 4;
	/**
	 * AddAndRedraw action constant
	 */
	public static final int kAddAndRedraw = 5;

	/**
	 * Action constant. Set to one of the above action constants.
	 */
	public int action;
	/**
	 * True only if the action is to be propagated to all forests in the tree.
	 */
	public boolean toRoot;
	/**
	 * if action == kNewRoot, set to the root of the forest
	 * 
	 * if action = kNodeDeleted, set to the Vector of Objects to delete
	 */
	public Object object;

	/**
	 * Create a TreeNotifyEvent with the specified action, toRoot and object.
	 */
	public TreeNotifyEvent(int action, boolean toRoot, Object object) {
		// action should be one of the k constants; object holds a root for kNewRoot or a Vector of
		// objects for kNodeDeleted.
		this.action = action;
		this.toRoot = toRoot;
		this.object = object;
	}
}
