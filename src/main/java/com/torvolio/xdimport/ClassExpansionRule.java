package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * XDesigner classes may be used in the designer as components.
 *
 * We find out here how and when classes are instantiated, and actually expand them.
 */

public class ClassExpansionRule extends XDBridgeRewriteRule {
	// Map of String name -> XDBridgeClassNode definition
	private Hashtable symbols = new Hashtable();
	
	// Collect all class definitions, expand every component whose type is one of
	// those classes, and then remove all classes which are not marked as main.
	public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode tree, DataLossDisplayer dataLossDisplayer) throws CantConvertException {
		// Order matters: every definition must be known before any component is expanded, and
		// classes are removed only after expansion has copied from them.
		buildDefinitionTable(tree);
		doExpand(tree, dataLossDisplayer);
		return removeNonMainClasses(tree);
	}
	
	// Go through the tree & find all classes which are non-main, & set them up for removal.
	// We remove them by returning null and all things which return null will be removed.
	//
	// Caution - return a null if you want to remove the node!
	
	protected XDBridgeFileTreeNode removeNonMainClasses(XDBridgeFileTreeNode tree) throws CantConvertException {	
		// Children are removed and re-added while this enumeration is live; this relies on
		// getChildren not being disturbed by that.
		Enumeration children = tree.getChildren();
		
		// Walk the children looking for non-main classes and remove them.
		// We also hand children off to be looked at in case they have children with classes in them etc.
		while (children.hasMoreElements()) {
			XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) children.nextElement();
			// A null return means the child was a non-main class and is dropped; a different node
			// replaces it at the end of the list.
			XDBridgeFileTreeNode newChild = removeNonMainClasses(child);
			if (child != newChild) {
				tree.removeChild(child);
				if (newChild != null) {
					tree.addChild(newChild);
				}
			}
		}
		
		// Now look at the node we started deletion at.
		// If we find a main class return it. If we find a non-main class return null to
		// trigger setting up a remove, if we find anything else return it (same as we got).
		
		final String type = tree.getType();
		boolean remove = "class".equals(type);
		
		if (remove) {
			String main = tree.getValue("isMain");
			// Only the exact value "true" keeps a class; a missing isMain removes it.
			remove = !"true".equals(main);
		}
		return remove ? null : tree;
	}
	
	// Record every class node in the tree by name.
	// These are the symbol table for this stage.
	
	protected void buildDefinitionTable(XDBridgeFileTreeNode tree) {
		String type = tree.getType();
		
		// Locate class nodes, and add definition.
		// Also recurse into all children.
		
		Enumeration children = tree.getChildren();
		while (children.hasMoreElements()) {
			buildDefinitionTable((XDBridgeFileTreeNode) children.nextElement());
		}
		
		// Now do self
		
		if ("class".equals(type)) {
			String name = tree.getValue("name");
			// A later class with the same name replaces an earlier one in the table.
			addDefinition(name, (XDBridgeClassNode) tree);
		}
		return;
	}
	
	protected void addDefinition(String symbol, XDBridgeClassNode node) {
		Debug.assert_(symbol != null, "Null name for symbol?!");
		Debug.assert_(node != null, symbol + " has null definition.");
		
		symbols.put(symbol, node);
	}
	
	// Can return null
	protected XDBridgeClassNode getDefinition(String symbol) {
		return (XDBridgeClassNode) symbols.get(symbol);
	}

	// This is how we find definitions.
	// For each node in the tree, if this is a component, attempt to find a definition of it.
	// If we can, we replace the component with an instance built from the class definition.
	//
	// Children are handled first, depth-first.
	
	protected void doExpand(XDBridgeFileTreeNode tree, DataLossDisplayer dataLossDisplayer) throws CantConvertException {
		String type = tree.getType();
		
		// Deal with children first
		
		Enumeration children = tree.getChildren();
		while (children.hasMoreElements()) {
			// Children are expanded first, so any nested components are already replaced when this
			// node is rebuilt.
			doExpand((XDBridgeFileTreeNode) children.nextElement(), dataLossDisplayer);
		}
		
		// If not a component, we can just bail here.
		
		if (!"component".equals(type)) {
			return;
		}
		
		String typeName = tree.getValue("type");
		XDBridgeClassNode definition = getDefinition(typeName);

		// Components whose type names no known class are left as they are.
		if (definition == null) {
			return;
		}
		
		// We got a definition for this, so it needs some transformation.
		// Recurse into the definition, in case it also needs expanding.
		
		doExpand(definition, dataLossDisplayer);
		recordDataLoss(dataLossDisplayer);	// Record data loss because class expanded.
		
		// Take the old component out of its parent.
		
		XDBridgeFileTreeNode parent = tree.getParent();
		if (parent != null) {
			// The component is detached first, then its replacement is added back at the end of
			// the parent's children, not in its old place.
			parent.removeChild(tree);
		}
		
		// Create the new instance from the class definition.
		// Copy the key-value pairs and children the old component had into it.
		
		Enumeration componentChildren = tree.getChildren();
		String name = tree.getValue("name");
		Hashtable kvs = tree.getKVPairs();
		XDBridgeFileTreeNode newDefinition = createInstance(definition);
		// The component's own key-value pairs go onto the copy, so its name and settings carry
		// over to the new instance; false is the mode argument passed to mergeKVPairs.
		newDefinition.mergeKVPairs(kvs, false);
		while (componentChildren.hasMoreElements()) {
			newDefinition.addChild((XDBridgeFileTreeNode) componentChildren.nextElement());
		}
		if (parent != null) {
			parent.addChild(newDefinition);
		}
		
		// Now its time to copy the methods and bindings over to the file we are expanding into.
		
		copyBindingsAndMethodsOver(definition, (XDBridgeComponentNode)newDefinition, name);
		return;
}
	
	//
	//
	// B I N D I N G   C O P Y I N G
	//
	//
	
	protected void copyBindingsAndMethodsOver(XDBridgeClassNode definition, XDBridgeComponentNode newDefinition, String name)
						throws CantConvertException {
	   XDBridgeFileTreeNode cursor = newDefinition.getParent();
	   
		// Climbs to the nearest enclosing method; the new component's bindings belong there.
		while (cursor != null && !(cursor instanceof XDBridgeMethodNode)) {
			cursor = cursor.getParent();
		}
		
		XDBridgeMethodNode target = (XDBridgeMethodNode) cursor;
		XDBridgeClassNode targetClass = null;
		
		if (target != null) {
			// Assumes a method's parent is a class node.
			targetClass = (XDBridgeClassNode) target.getParent();
		}
		
		// If no-one there to link up to
		
		if (target == null && targetClass == null) {
			return;
		}
		
		// Walk the definition. Find the constructor in there.
		// Copy each 'method' node.
		// When we reach the constructor, save a pointer,
		// do the others, and then return to it to walk it.
		
		XDBridgeMethodNode con = null;
		Enumeration methods = definition.getChildren();
		Vector bindings = new Vector();
		
		while (methods.hasMoreElements()) {
			XDBridgeFileTreeNode node = (XDBridgeFileTreeNode) methods.nextElement();
			if ("constructor".equals(node.getType())) {
				// If there are several constructors, only the last one found is used.
				con = (XDBridgeMethodNode) node;
			} else if ("method".equals(node.getType()) && targetClass != null) {
				// Methods are copied into the class that holds the expanding method.
				copyNode(node, targetClass);
			}
		}
		
		// Now walk the constructor & copy any bindings from it over to the
		// method containing our new component.
		
		if (con != null && target != null) {
			copyBindings(con, target, name);
		}
		return;
	}

	protected void copyBindings(XDBridgeMethodNode source, XDBridgeMethodNode target, String name)
						throws CantConvertException {
		Enumeration methods = source.getChildren();
		
		while (methods.hasMoreElements()) {
			XDBridgeFileTreeNode node = (XDBridgeFileTreeNode) methods.nextElement();
			if ("binding".equals(node.getType())) {
				copyBindingNode((XDBridgeEventBindingNode) node, target, name);
			}
		}
	}
	
	protected void copyBindingNode(XDBridgeEventBindingNode source, XDBridgeFileTreeNode target, String name)
						throws CantConvertException {
		String sourceBean;
		
		sourceBean = source.getValue("sourceBean");
		XDBridgeEventBindingNode copy = (XDBridgeEventBindingNode) source.copy();
		
		if ("this".equals(sourceBean)) {
			// Change source to be named component.
			copy.addKeyValue("sourceBean", name);
		}
		
		target.addChild(copy);
	}
	
	protected void copyNode(XDBridgeFileTreeNode source, XDBridgeFileTreeNode target)
					throws CantConvertException {
		// We copy via the all-important copy() method.
		
		XDBridgeFileTreeNode copy = source.copy();
		// Copies, not moves, so the definition stays intact for other components of the same
		// class.
		target.addChild(copy);
	}

	
	// Creates an XDBridgeComponentNode for the definition.
	protected XDBridgeComponentNode createInstance(XDBridgeClassNode definition) {
		String superclass = definition.getValue("superclass");
		// The instance is a copy of the class's first component; its type then becomes the class's
		// superclass.
		XDBridgeComponentNode node = getCopy(definition);
		
		node.addKeyValue("type", superclass);
		return node;
	}
	
	// Take the first method of the class, get the first component in it,
	// and make a copy of that component.
	// Assumes the class has at least one method and that the method
	// has a component in it.
	
	protected XDBridgeComponentNode getCopy(XDBridgeClassNode node) {
		
		Enumeration methods = node.getChildren();
		Debug.assert_(methods.hasMoreElements(), "Bad structure - class has no methods!");
		
		// The first child is taken as the method; any other node type fails this cast.
		XDBridgeMethodNode cons = (XDBridgeMethodNode) methods.nextElement();
		Enumeration components = cons.getChildren();
		Debug.assert_(components.hasMoreElements(), "Bad structure - method has no components!");
		
		XDBridgeComponentNode component = (XDBridgeComponentNode) components.nextElement();
		return (XDBridgeComponentNode) component.copy();
	}

	// Return resource bundle key for our reason for data loss
	
	public String getLossStringKey() {
		return "class_expanded";
	}
}
