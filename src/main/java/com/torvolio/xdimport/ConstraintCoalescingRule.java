package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

/*
 * I am a rewrite rule that coalesces constraint attributes.
 */

public class ConstraintCoalescingRule extends XDBridgeRewriteRule {

	/*
	 * Right, the Constraint Coalescing Rule.
	 */
	public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode tree, DataLossDisplayer dataLossDisplayer)
					throws CantConvertException {
		return coalesceConstraints(tree, dataLossDisplayer);
	}
	
	/*
	 * Right, now coalesceConstraints, which is called on every node in the tree.
	 *
	 * All "constraint" children of a node are merged into a single new XDBridgePropertyNode,
	 * which replaces them and is added at the end of the node's children.
	 *
	 * Any other child is recursed into.
	 */
	protected XDBridgeFileTreeNode coalesceConstraints(XDBridgeFileTreeNode tree, DataLossDisplayer dataLossDisplayer)
						throws CantConvertException {
		// Have we found any constraints yet?
		XDBridgePropertyNode currentConstraint = null;
		
		Enumeration children = tree.getChildren();
		
		while (children.hasMoreElements()) {
			XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) children.nextElement();
			XDBridgeFileTreeNode newChild = null;
			
			// If this is a constraint, add to existing (or create) new constraint.
			
			if ("constraint".equals(child.getType())) {
				// Every constraint under one node folds into a single node; a later value with the
				// same name overwrites an earlier one.
				currentConstraint = doCoalesce(currentConstraint, (XDBridgePropertyNode) child, dataLossDisplayer);
			} else {
				// Isn't a constraint, so get children to sort themselves out.
				
				newChild = coalesceConstraints(child, dataLossDisplayer);
			}
			
			// newChild is null for an eaten constraint, so the constraint is removed.
			// Otherwise, if processing gave us a different node, it replaces the child.
			
			if (child != newChild) {
				if (child != null) {
					tree.removeChild(child);
				}
				if (newChild != null) {
					tree.addChild(newChild);
				}
			}
		}
		
		// If we found any constraints, add the node representing them all.
		if (currentConstraint != null) {
			// Added at the end, after all other children.
			tree.addChild(currentConstraint);
		}
		
		return tree;
	}

	

	/*
	 * A helper method which takes the current constraint node that we are coalescing
	 * stuff together into and a new XDBridgePropertyNode - called
	 * source - and returns the result of merging source into the constraint.
	 * If we are handed a null constraint, create a new XDBridgePropertyNode for it to live in, carrying
	 * over only the source's "forLayout" value.
	 */
	
	protected XDBridgePropertyNode doCoalesce(XDBridgePropertyNode constraint, XDBridgePropertyNode source,
					DataLossDisplayer dataLossDisplayer) {
		if (constraint == null) {
			constraint = new XDBridgePropertyNode("constraint", dataLossDisplayer, source.getFromFile());
			// forLayout is taken from the first constraint only; later ones' values are not
			// checked.
			constraint.addKeyValue("forLayout", source.getValue("forLayout"));
		}
		
		constraint.addKeyValue(source.getValue("name"), source.getValue("value"));
		return constraint;
	}
}
