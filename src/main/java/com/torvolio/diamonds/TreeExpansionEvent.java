/*
 * Reports which way a TreeModel's expansion changed: the event's source is the model, and action
 * is COLLAPSE or EXPAND.
 */
package com.torvolio.diamonds;

import java.util.EventObject;

public class TreeExpansionEvent extends EventObject
{
    static final long serialVersionUID = 681769120051690014L;
    /**
     * Fired when the tree collapses.
     */
    public static final int COLLAPSE = 0;

    /**
     * Fired when tree expands.
     */
    public static final int EXPAND   = 1;

    public int action = COLLAPSE;

    public TreeExpansionEvent(TreeModel aModel, int anAction)
    {
        super(aModel);
        action      = anAction;
    }
}
