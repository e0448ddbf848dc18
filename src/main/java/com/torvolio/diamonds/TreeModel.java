package com.torvolio.diamonds;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

public class TreeModel extends TableModel
{
    protected int maxLevel;
    /**
     * Transient, so after deserialisation it is null and getExpansionListeners recreates it.
     */
    transient private Vector expansionListeners = new Vector();

    /**
     * Constructor
     */
    public TreeModel(int numRows, int numColumns)
    {
        super(numRows, numColumns);
        calcTreeStructure();
    }

    public void addRow(int aLevel, Image anIcon, Object data)
    {
        addRow(aLevel, anIcon, anIcon, data);
    }

    public void addRow(int aLevel, Image anExpandedIcon, Image aCollapsedIcon, Object data)
    {
        addRowAt(getRows(), aLevel, anExpandedIcon, aCollapsedIcon, data);
    }

    public void addRowAt(int aRow, int aLevel, Image anIcon, Object data)
    {
        addRowAt(aRow, aLevel, anIcon, anIcon, data);
    }

    public void addRowAt(int aRow, int aLevel, Image anExpandedIcon, Image aCollapsedIcon, Object data)
    {
        // Adding the row recomputes the structure at level 0; setRowLevel then recomputes it for
        // the real level.
        addRows(aRow, 1);
        // Holds back update notifications while the new row is filled in.
        lockUpdates(true);
        setRowLevel(aRow, aLevel);
        setCellData(aRow, 0, data);
        setExpandedIcon(aRow, anExpandedIcon);
        setCollapsedIcon(aRow, aCollapsedIcon);
        lockUpdates(false);
    }

    /**
     * Set the specified row to be at the specified level.
     */
    public void setRowLevel(int aRow, int aLevel)
    {
        ((TreeRowInfo)getRowInfo(aRow)).level = aLevel;
        // Every level change rescans all rows, so building a tree row by row costs time
        // proportional to the square of the row count.
        calcTreeStructure();
        notifyCellChanged(null);
    }

    public int getRowLevel(int aRow)
    {
        return ((TreeRowInfo)getRowInfo(aRow)).level;
    }

    /**
     * Set the collapsed icon to the specified image.
     */
    public void setCollapsedIcon(int row, Image anIcon)
    {
        TreeRowInfo rowInfo = (TreeRowInfo)getRowInfo(row);
        rowInfo.collapsedIcon = anIcon;
        notifyCellChanged(null);
    }

    public Image getCollapsedIcon(int row) {
        return ((TreeRowInfo)getRowInfo(row)).collapsedIcon;
    }

    /**
     *  Set the icon used for the specified row when it is expanded.
     */
    public void setExpandedIcon(int row, Image anIcon)
    {
        TreeRowInfo rowInfo = (TreeRowInfo)getRowInfo(row);
        rowInfo.expandedIcon = anIcon;
        notifyCellChanged(null);
    }

    public Image getExpandedIcon(int row) {
        return ((TreeRowInfo)getRowInfo(row)).expandedIcon;
    }

    /**
     *  Mark the specified row as expanded or collapsed, optionally notifying
     *  the expansion listeners. Showing or hiding the rows is left to the caller.
     */
    public void setExpanded(int row, boolean expand, boolean notify)
    {
        ((TreeRowInfo)getRowInfo(row)).expanded = expand;

        if (notify) {
            fireExpansionEvent(expand);
        }
    }

    public void setExpanded(int row, boolean expand) {
        setExpanded(row, expand, false);
    }

    /**
     * Fire an expansion event to let the observers know that the tree has expanded or collapsed.
     */
    protected void fireExpansionEvent(boolean expand)
    {
        int action = expand? TreeExpansionEvent.EXPAND: TreeExpansionEvent.COLLAPSE;
        processExpansionEvent(new TreeExpansionEvent(this, action));
    }

    public boolean isExpanded(int row) {
        return ((TreeRowInfo)getRowInfo(row)).expanded;
    }

    /**
     * @see TableModel#createRowInfo
     */
    public RowInfo createRowInfo()
    {
        return new TreeRowInfo();
    }

    /**
     * Override to tidy structure.
     */
    public void addRows(int row, int count)
    {
        super.addRows(row, count);
        calcTreeStructure();
    }

    /**
     * Override to tidy structure.
     */
    public void removeRows(int row, int count)
    {
        super.removeRows(row, count);
        calcTreeStructure();
    }

    /**
     * Handle the + / - at the left of the specified row.
     */
    public void handleExpansionToggle(int row)
    {
        boolean expand = !isExpanded(row);

        // The flag is set before the rows are shown or hidden, because showExpandedRows reads it,
        // and listeners are told only after the rows have changed.
        setExpanded(row, expand, false);
        showExpandedRows(row);
        fireExpansionEvent(expand);
    }

    /**
     * Recomputes parent, first child and next sibling for every row from the levels in row order;
     * negative levels are clamped to 0.
     */
    public void calcTreeStructure()
    {
        int rows = getRows();
        TreeRowInfo lastRowInfo = null;
        maxLevel = 0;

        for (int i = 0; i < rows; i++)
        {
            TreeRowInfo rowInfo = (TreeRowInfo)getRowInfo(i);

            if (rowInfo.level > maxLevel) {
                maxLevel = rowInfo.level;
            } else if (rowInfo.level < 0) {
                rowInfo.level = 0;
            }
        }
        // lastRowAtLevel[l] is the most recent row at level l still able to gain a sibling, or -1.
        int[] lastRowAtLevel = new int[maxLevel + 1];

        for (int i = 0; i <= maxLevel; i++) {
            lastRowAtLevel[i] = -1;
        }

        for (int i = 0; i < rows; i++)
        {
            TreeRowInfo rowInfo = (TreeRowInfo)getRowInfo(i);

            if (lastRowInfo != null) {
              if (lastRowInfo.level < rowInfo.level) {
                  // This is the first child of the previous row.
                  lastRowInfo.children = i;
              } else if (lastRowInfo.level > rowInfo.level) {
                  // We have dropped down  a level.
                  for (int level = rowInfo.level + 1; level <= maxLevel; level++) {
                      // None of these rows will have siblings.
                      lastRowAtLevel[level] = -1;
                  }
              }
            }
            if (lastRowAtLevel[rowInfo.level] != -1) {
                // We are the sibling you have been looking for.
                ((TreeRowInfo)getRowInfo(lastRowAtLevel[rowInfo.level])).sibling = i;
            }
            // Set this row to be the last row at its level trace.
            lastRowAtLevel[rowInfo.level] = i;
            // A row deeper than any open parent level gets parent -1.
            if (rowInfo.level > 0) {
                // Give ourself a link up the tree.
                rowInfo.parent = lastRowAtLevel[rowInfo.level - 1];
            } else {
                rowInfo.parent = -1;
            }
            // Unfound yet.
            rowInfo.sibling  = -1;
            rowInfo.children = -1;
            // reset the trace.
            lastRowInfo = rowInfo;
        }
    }

    protected Vector getExpansionListeners() {
        if (expansionListeners == null) {
            expansionListeners = new Vector();
        }
        return expansionListeners;
    }

    /**
     * Add a TreeExpansionListener.
     */
    public void addTreeExpansionListener(TreeExpansionListener listener)
    {
        Vector v = getExpansionListeners();

        // Locking the vector makes the duplicate check and the add one step; null listeners are
        // ignored.
        synchronized(v) {
            if (listener != null && ! v.contains(listener)) {
                v.addElement(listener);
            }
        }
    }

    /**
     * Remove an expansion Listener.
     */
    public void removeTreeExpansionListener(TreeExpansionListener listener)
    {
        getExpansionListeners().removeElement(listener);
    }

    /**
     * Process a TreeExpansionEvent
     */
    protected void processExpansionEvent(TreeExpansionEvent e)
    {
        // A copy is walked so listeners may add or remove listeners while the event is being
        // delivered.
        Enumeration en = ((Vector)getExpansionListeners().clone()).elements();
        TreeExpansionListener l;

        while (en.hasMoreElements()) {
            l = (TreeExpansionListener)en.nextElement();
            l.treeExpanded(e);
        }
    }

    /**
     * Show or hide the specified row and its descendants, following each
     * row's expanded state. Returns the row after the subtree.
     */
    protected int showExpandedRows(int row, int maxRows, boolean show)
    {
        // Hidden parents hide their whole subtree; otherwise children follow the parent's expanded
        // flag, and the recursion returns the first row after the subtree.
        int parentLevel = ((TreeRowInfo)getRowInfo(row)).level;
        boolean parentExpanded = ((TreeRowInfo)getRowInfo(row)).expanded;

        // Show the parent.
        showRows(row, 1, show);

        // show the children.
        if ( ((TreeRowInfo)getRowInfo(row)).children != -1)
        {
            row = ((TreeRowInfo)getRowInfo(row)).children;

            while (row != -1 && row < maxRows)
            {
                if (((TreeRowInfo)getRowInfo(row)).level <= parentLevel) {
                    // parent's sibling or above. we're done.
                    return row;
                }
                row = showExpandedRows(row, maxRows, show && parentExpanded);
            }
        }
        // When the row has no children, the next row to look at is the one right after it.
        return row + 1;
    }

    // Show the specified row and its descendants according to their expanded state.
    protected void showExpandedRows(int startRow)
    {
        int rows = getRows();

        showExpandedRows(startRow, rows, true);
    }

    /**
     * Tidy up the expansion, based on what is expanded and what is not.
     */
    public void tidyExpansion()
    {
        int rows = getRows();

        // Reapplies visibility from each root row, so every row's shown state matches the expanded
        // flags.
        for (int i = 0; i < rows; i++) {
            if (((TreeRowInfo)getRowInfo(i)).level == 0) {
                showExpandedRows(i);
            }
        }

    }
}
