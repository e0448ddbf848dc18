package com.torvolio.docstruct;

/**
 * cheap and chearful node class for holding the tree structure of a node
 */
public class TreeStructureNode {
	public int intVal;
	public Object object;
	public TreeStructureNode(int intVal, Object object) {
		this.intVal = intVal;
		this.object = object;
	}
}
