package com.torvolio.tree;

import java.util.EventObject;

/**
 * Event describing a change in a Forest.
 */
public class ForestEvent extends EventObject
{
    static final long serialVersionUID = -7894228755569161452L;

    // The actions that the event wants to make happen.

    public static final int REDRAW = 0;
    /**
     * The type is kept as a plain int; the constructor does not check that it is one of these
     * values.
     */
    public static final int REPOSITION = 1;
    public static final int REPOSITION_AND_REDRAW = 2;
    public static final int NEW_ROOT = 3;
    public static final int NODE_DELETED = 4;
    public static final int ADD_AND_REDRAW = 5;

    private int type;

    /**
     * May be null when the event does not concern a single element.
     */
    private Object element;
    private boolean toRoots;

    /**
     * @param source  the object the event came from.
     * @param type  one of the action constants above.
     * @param element  the element the event concerns, may be null.
     * @param toRoots  whether the event applies to roots.
     */
    public ForestEvent(Object source, int type, Object element,
        boolean toRoots)
    {
        super(source);
        this.type = type;
        this.element = element;
        this.toRoots = toRoots;
    }

    public Object getElement()
    {
        return this.element;
    }

    public int getType()
    {
        return this.type;
    }

    public boolean toRoots()
    {
        return this.toRoots;
    }
}
