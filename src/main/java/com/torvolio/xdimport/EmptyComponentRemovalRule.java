package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

/*
 * Removes components that have no name, putting their first child in their place.
 */

public class EmptyComponentRemovalRule extends XDBridgeRewriteRule {

	public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode tree, DataLossDisplayer dataLossDisplayer) throws CantConvertException {
		return removeEmptyComponents(tree);
	}
	
	/*
	 * We walk the tree in a depth-down-first fashion.
	 *
	 * If a component has no name, we return its first child, which then
	 * replaces the component in its parent. Anything else is returned unchanged.
	 */
	public XDBridgeFileTreeNode removeEmptyComponents(XDBridgeFileTreeNode tree) throws CantConvertException {
		// Recurse into children - depth-down-first.	
		
		Enumeration children = tree.getChildren();
		while (children.hasMoreElements()) {
			XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) children.nextElement();
			
			XDBridgeFileTreeNode visitedNode = removeEmptyComponents(child);
			
			if (child != visitedNode) {
				tree.removeChild(child);
				// A null replacement, from a nameless component with no children, is passed
				// straight to addChild.
				tree.addChild(visitedNode);
			}
		}
		
		// If not a component, no action.
		
		if ("component".equals(tree.getType())) {
			String name = tree.getValue("name");
			
			if (name == null || "".equals(name)) {
				// Only the first child survives; any other children of the nameless component are
				// dropped with it.
				return tree.getNthChild(0);
			}
		}
		
		return tree;
	}

}
