package com.torvolio.mwt;

/**
 * This is the constraint specification class for the PanedWindowLayout
 * class.  It currently supports the following
 * options.
 *
 * <UL>
 * <LI> Minimum size for margin expansion/contraction
 * <LI> Maximum size (again in pixels) for margin expansion/contraction
 * <LI> Pane position (arbitrary index values)
 * </UL>
 *
 */

public class PanedWindowConstraints implements Cloneable {
    /**
     * Use this value as the position index to indicate
     * that this child is mapped to the very last position
     * within its enclosing PanedWindow.
     */

    public static final int kLastPosition = -1;

    /**
     * Use this value with currentSize and size limiting routines to clear
     * the size constraint.
     */

    public static final int kAnySize = -1;

    // instance variables

    public int paneMinimum = 1;
    public int paneMaximum = 1000;
    public int positionIndex = kLastPosition;
    /**
     * Stays kAnySize until the layout assigns a size. It is package-private so that only the
     * layout code changes it.
     */
    int currentSize = kAnySize;

    /**
     * Construct and initialize a new constraint with known
     * minimum and maximum also specifying the position index.
     */

    public PanedWindowConstraints (int minValue, int maxValue, int positionIndex)
    {
        super ();
        paneMinimum = minValue;
        paneMaximum = maxValue;
        this.positionIndex = positionIndex;
    }


    /**
     * Construct a new pane based at position last with the specified
     * minimum and maximum contraints.
     */

    public PanedWindowConstraints (int minimum, int maximum)
    {
     this (minimum, maximum, kLastPosition);
    }

    /**
     * Construct a new pane with the given position index with
     * minimum/maximum sizes defaulting to 1 and 1000 respectively.
     */

    public PanedWindowConstraints (int positionIndex)
    {
        this (1, 1000, positionIndex);
    }

    /**
     * Construct a new pane based at the last position with
     * minimum/maximum sizes of 1 and 1000 respectively.
     */

    public PanedWindowConstraints ()
    {
     this (1, 1000);
    }

    // Protocol

    public Object clone () throws CloneNotSupportedException
    {
        // This is a shallow field copy. The copy keeps currentSize as well as the limits.
        return super.clone();
    }

    public void setPaneMaximum (int paneMaximum)
    {
        this.paneMaximum = paneMaximum;
    }

    public int getPaneMaximum ()
    {
        return paneMaximum;
    }

    public void setPaneMinimum (int paneMinimum)
    {
        this.paneMinimum = paneMinimum;
    }

    public int getPaneMinimum ()
    {
        return paneMinimum;
    }

    public void setPositionIndex (int positionIndex)
    {
        this.positionIndex = positionIndex;
    }

    public int getPositionIndex ()
    {
        return positionIndex;
    }
}
