package com.torvolio.xdimport;

import com.torvolio.vjimport.DataLossDisplayer;

import java.util.Enumeration;

public class MenuBarRule extends XDBridgeRewriteRule {

    /**
     * This is the last menu-bar container seen in tree order. It carries over between subtrees and
     * between calls to apply.
     */
    private XDBridgeComponentNode currentContainer;

    //Move the menu bars (menu components further down the tree) into their
    //respective menubar containers (components with the property "isMenuBarContainer"=true)

    public XDBridgeFileTreeNode apply(XDBridgeFileTreeNode node,
                                           DataLossDisplayer lossDisplayer)
                                           throws CantConvertException {

        return moveMenuBarsAbout(node);

    }


    protected XDBridgeFileTreeNode moveMenuBarsAbout(XDBridgeFileTreeNode node)
                                                    throws CantConvertException {

        if("component".equals(node.getType()) && node instanceof XDBridgeComponentNode) {

            XDBridgeComponentNode component = (XDBridgeComponentNode) node;
            if(component.isMenuBarContainer()) {
                currentContainer = component;
            }

            else if(component.isMenuBar()) {
                // A menu bar found before any container is left where it is. addChild takes the
                // menu bar out of its old parent.
                if(currentContainer != null && component.getParent() != currentContainer) {
                    currentContainer.addChild(component);
                }
            }

        }

        for(Enumeration e = node.getChildren(); e.hasMoreElements();) {
            XDBridgeFileTreeNode oldChild = (XDBridgeFileTreeNode) e.nextElement();
            XDBridgeFileTreeNode newChild = moveMenuBarsAbout(oldChild);
            // Children are always returned unchanged here, so this swap never runs.
            if(oldChild != newChild) {
                node.removeChild(oldChild);
                node.addChild(newChild);
            }
        }

        return node;

    }

}
