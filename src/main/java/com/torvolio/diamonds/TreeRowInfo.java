/*
 * Holds per-row tree state. calcTreeStructure recomputes parent, children and sibling as row
 * indexes, where -1 means none.
 */
package com.torvolio.diamonds;

import java.awt.Image;

/**
 * Row information of a tree.
 */
public class TreeRowInfo extends RowInfo
{
    public boolean expanded   = true;
    public boolean expandable = true;
    public int     level      = 0;
    public int     parent     = -1;
    public int     children   = -1;
    public int     sibling    = -1;
    public Image   collapsedIcon;
    public Image   expandedIcon;
}
