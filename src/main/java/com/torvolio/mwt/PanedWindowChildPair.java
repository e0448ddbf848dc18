package com.torvolio.mwt;

import java.awt.Component;

/**
 * This is an implementation helper class for the PanedWindowLayout
 * class.  It is used to bind a child pane and its constraint.
 *
 */

class PanedWindowChildPair implements Comparable
{
    // constructors

    public PanedWindowChildPair (Component comp, PanedWindowConstraints constr)
    {
       super ();
       this.theChild = comp;
       this.constr = constr;
    }

    // protocol

    public int compare (Comparable cmp)
    {
       // simple integer comparison; kLastPosition sorts after every other index
       if (cmp instanceof PanedWindowChildPair)
       {
            PanedWindowChildPair pair = (PanedWindowChildPair)cmp;
            if (pair.constr.positionIndex == PanedWindowConstraints.kLastPosition)
                return (constr.positionIndex == PanedWindowConstraints.kLastPosition)? 0 : -1;
            else
                if (constr.positionIndex == PanedWindowConstraints.kLastPosition)
                    return 1;
                else
                    return constr.positionIndex - pair.constr.positionIndex;
       } else return -1;  // anything else is last by definition
    }

    // instance variables
    Component theChild;
    PanedWindowConstraints constr;
}
