/*
 * Serializable record of one table column's title, cell class and resizable flag, each of which
 * may be null.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import java.io.Serializable;

public class ColumnData implements Serializable
{
    static final long serialVersionUID = 4600176562603611907L;

    public String title;
    public java.lang.Class type;
    public Boolean resizable;
}
