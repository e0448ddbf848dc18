package com.torvolio.tree;

import java.util.Vector;

/**
 * TreeInfo will answer all tree parent and child information questions.
 * It can also answer all questions that IconInfoFinder answers.
 */

public interface TreeInfo extends IconInfoFinder {
	/**
	 * Returns null for a root.
	 */
	public Object getParent(Object o);

	/**
	 * May return null for a leaf; Node treats null and empty alike.
	 */
	public Vector getChildren(Object o);
}
