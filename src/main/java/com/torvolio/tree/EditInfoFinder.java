package com.torvolio.tree;

import java.awt.Component;

/**
 * Lets a host application control the editing of Node labels: whether a
 * Node may be edited, and what to do with the label the user entered.
 */
public interface EditInfoFinder
{
    /**
     * Return true if the given node may be edited.
     */
    public boolean allowEdit(Object node);

    /**
     * Called when the user has entered a new label for a node.
     *
     * @param node  the Node whose label has just changed.
     * @param newlabel  the label just entered by the editing user.
     * @param source  the component the Node whose label changed is in.
     */
    public void setNewLabel(Object node, String newlabel, Component source);
}
