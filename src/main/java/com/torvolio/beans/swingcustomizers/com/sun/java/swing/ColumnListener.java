package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

// Interface for getting notifications about
// the column changes

public interface ColumnListener
{
    /**
     * Called after any of title, type or resizable has been written into the edited ColumnData.
     */
    public abstract void columnChanged();
}
