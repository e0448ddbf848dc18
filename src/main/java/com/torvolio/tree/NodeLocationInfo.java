/*
 * Reports which nodes lie at a location and whether that location was inside a fold box. A null
 * list is replaced by an empty one, so noNodes never fails.
 */
package com.torvolio.tree;

import java.util.Vector;

public class NodeLocationInfo {
	private Vector nodes;
	private boolean inFoldBox;

	public NodeLocationInfo() {
		this(null);
	}

	public NodeLocationInfo(Vector nodes) {
		this(nodes, false);
	}

	public NodeLocationInfo(Vector v, boolean b) {
		if (v == null)
			v = new Vector();
		nodes = v;
		inFoldBox = b;
	}

	public Vector getNodes() {
		return nodes;
	}

	public boolean noNodes() {
		if (nodes.size() != 0)
			return false;
		return true;
	}

	public boolean isInFoldBox() {
		return inFoldBox;
	}

	/**
	 * True whenever the hit was not in a fold box.
	 */
	public boolean reallyInNodeIcon() {
		return !isInFoldBox();
	}
}
