package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;
import java.util.Vector;

/*
 * Adds the dialog shells of each method to the application shell,
 * or failing that to the first top-level shell.
 */

public class DialogReparentingRule extends XDBridgeRewriteRule {

	/*
	 * Right, the Dialog Reparenting Rule.
	 * Scans methods for dialogs and sets them up
	 * to have the app shell as a parent.
	 */
	public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode tree, DataLossDisplayer dataLossDisplayer)
					throws CantConvertException {
		// Method nodes are not searched further, so dialogs are found only as direct children of a
		// method.
		if (tree instanceof XDBridgeMethodNode) {
			handlePossibleShellChildren((XDBridgeMethodNode)tree);
		} else {
			// Recurse depth-down-first.
			Enumeration children = tree.getChildren();
			while (children.hasMoreElements()) {
				apply((XDBridgeFileTreeNode) children.nextElement(), dataLossDisplayer);
			}
		}
		return tree;
	}
	
	// Sort out any problems with top-level widgets on this guy.
	// Identify various sorts of top-level, & certain sorts of shell.
	
	protected void handlePossibleShellChildren(XDBridgeMethodNode method) throws CantConvertException {
		Vector topLevels = new Vector();
		Vector candidateDialogs = new Vector();
		XDBridgeComponentNode appAgent = null;
		Enumeration children = method.getChildren();
		
		while (children.hasMoreElements()) {
			XDBridgeFileTreeNode child = (XDBridgeFileTreeNode) children.nextElement();
			if (!(child instanceof XDBridgeComponentNode)) {
				continue;
			}
			
			XDBridgeComponentNode compChild = (XDBridgeComponentNode) child;
			if (WindowUtils.isAppShell(compChild)) {
				// If there are several app shells, the last one found wins.
				appAgent = (XDBridgeComponentNode) child;
			} else if (WindowUtils.isTopLevelShell(compChild)) {
				topLevels.addElement(child);
			} else if (WindowUtils.isDialogShell(compChild)) {
				candidateDialogs.addElement(child);
			}
		}
		
		// If no dialogs, don't do anything.
		
		if (candidateDialogs.size() == 0) {
			return;
		}
		
		// Now if we get to here we got some dialogs.
		// Check to see if we got an app shell, if so reparent all to him, else
		// find the first top-level, if any, and reparent to that.
		
		if (appAgent != null) {
			reparentDialogs(appAgent, candidateDialogs);
		} else {
			// With neither an app shell nor a top-level shell, the dialogs stay where they are.
			if (topLevels.size() > 0) {
				reparentDialogs((XDBridgeComponentNode)topLevels.elementAt(0), candidateDialogs);
			}
		}
		return;
	}
	
	// Add each dialog as a child of the new parent.
	
	protected void reparentDialogs(XDBridgeComponentNode parent, Vector dialogs) throws CantConvertException {
		Enumeration oldDialogs = dialogs.elements();
		
		while (oldDialogs.hasMoreElements()) {
			XDBridgeComponentNode dialog = (XDBridgeComponentNode) oldDialogs.nextElement();
			// Nothing removes the dialog from the method here; whether addChild detaches it from
			// its old parent is up to the node class.
			parent.addChild(dialog);
		}
	}
}
