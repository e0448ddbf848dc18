package com.torvolio.mwt;

import java.awt.Container;
import java.util.Vector;

/**
 * This is a private class used within the implementation of
 * PanedWindowLayout to manage lists of children subject to
 * an adjustable resizing.
 */

class PWChildVector extends Vector {
    private int maxSize;
    private int currentSize;

    public void setMaxSize (int newValue)
    {
        maxSize = newValue;
    }

    /*
     * Try to resize the contained panes by the given delta size.
     * Does all work from front to back order or back to front
     * order depending on the fromFront flag.  Returns the amount
     * of the delta that was applied.
     */

    public int resizeChildrenDelta (int deltaSize, boolean fromFront)
    {
        // A negative delta shrinks the panes and a positive one grows them. The leftover amount is
        // carried forward to the next pane in order.
        int remainingDelta = deltaSize; /* starts as the full delta */
        int myLimit = size ();
        if (deltaSize == 0 || myLimit == 0)
            return 0;

        /* snapshot copy of child vector for internal use */
        PanedWindowChildPair[] childCopy = new PanedWindowChildPair[myLimit];
        // The children are put in reverse order so the back pane takes the delta first.
        if (fromFront == false) {
            for (int src = 0, dst = myLimit-1;
                 dst >= 0;
                 src++, dst--) {
                childCopy[dst] = (PanedWindowChildPair)elementAt (src);
            }
        } else {
            for (int src=0, dst=0;
                 dst < myLimit;
                 src++, dst++) {
                childCopy[dst] = (PanedWindowChildPair)elementAt (src);
            }
        }


        boolean shrinking = (remainingDelta < 0);
        // Stops once a pane absorbs the remaining delta (it is set to 0). Each clamped pane passes
        // what it could not absorb on to the next. For example, +50 on a pane at 90 with a maximum
        // of 100 gives it 10 and leaves 40.
        for (int loop=0;
        ((shrinking == true && remainingDelta <= 0) ||
        (shrinking == false && remainingDelta >= 0)) && loop < myLimit;
        loop++) {
            PanedWindowConstraints myConstr = childCopy[loop].constr;
            int nextSize = myConstr.currentSize + remainingDelta;
            if (nextSize > myConstr.paneMaximum) {
                remainingDelta -=
                    (myConstr.paneMaximum - myConstr.currentSize);
                myConstr.currentSize = myConstr.paneMaximum;
            } else {
                if (nextSize < myConstr.paneMinimum) {
                    remainingDelta +=
                        (myConstr.currentSize - myConstr.paneMinimum);
                    myConstr.currentSize = myConstr.paneMinimum;
                } else {
                    myConstr.currentSize = nextSize;
                    remainingDelta = 0;
                }
            }
        }

        // Re-run the layout of the parent; a missing parent or layout
        // is reported instead of being thrown.
        try {
            Container parental = childCopy[0].theChild.getParent();
            ((PanedWindowLayout)parental.getLayout()).doLayout (parental);
        } catch (NullPointerException e) {
            System.err.println ("Error! Impossible happened in PWChildVector::resizeChildrenDelta!!!");
        }

        // This is the part of the delta that was applied. For example, a delta of 50 with 40 left
        // over returns 10.
        return deltaSize - remainingDelta;
    }

    public void resizeChildrenSize (int toSize, boolean fromFront)
    {
        // currentSize comes only from setCurrentSize; this method does not update it.
        resizeChildrenDelta (toSize - currentSize, fromFront);
    }

    public void setCurrentSize (int newValue)
    {
        currentSize = newValue;
    }
}
