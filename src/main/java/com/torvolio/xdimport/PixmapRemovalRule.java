/*
 * Strips pixmap data from the tree: each pixmap-valued property and each pixmapObjects table is
 * dropped, with one data-loss record per dropped node. apply returns null for such a node so that
 * its caller removes it; otherwise it recurses into the children and swaps in whatever each call
 * returns.
 */
package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

//The point of this rule is to remove pixmap data
public class PixmapRemovalRule extends XDBridgeRewriteRule {

    public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode node,DataLossDisplayer lossDisplayer)
                                      throws CantConvertException {

        if(isPixmapPropertyNode(node)) {
            recordDataLoss(lossDisplayer);
            // The null tells the parent's loop below to remove this node without adding a
            // replacement.
            return null;
        }
        else if(isPixmapObjectsTable(node)) {
            recordDataLoss(lossDisplayer);
            return null;
        }
        for(Enumeration e = node.getChildren();e.hasMoreElements();) {
            XDBridgeFileTreeNode nExists = (XDBridgeFileTreeNode) e.nextElement();
            XDBridgeFileTreeNode nToBe = apply(nExists,lossDisplayer);
            if(nExists != nToBe) {
                if(nExists != null) node.removeChild(nExists);
                if(nToBe != null) node.addChild(nToBe);
            }
        }
        return node;
    }


    protected boolean isPixmapPropertyNode(XDBridgeFileTreeNode node) {
        if(node instanceof XDBridgePropertyNode && "property".equals(node.getType())
           && node.getValue("value") != null) {
            // The && binds tighter than ||, so a value starting with "<pixmap: " always matches,
            // while one starting with "pixmap: " must also end with ">".
            if(node.getValue("value").startsWith("<pixmap: ") ||
               node.getValue("value").startsWith("pixmap: ") && node.getValue("value").endsWith(">")) {
                return true;
            }
        }
        return false;
    }


    protected boolean isPixmapObjectsTable(XDBridgeFileTreeNode node) {
        if(node instanceof XDBridgeObjectTableNode && "pixmapObjects".equals(node.getType())) return true;
        return false;
    }

	public String getLossStringKey() {
		return "pixmap_data_lost";
	}
}
