/*
 * Holds a row's visibility, resize flag and height; heightDefault stays true until setHeight is
 * called, because setDefaultHeight changes the height without clearing the flag.
 */
package com.torvolio.diamonds;

public class RowInfo extends CellInfo
{
    public boolean visible = true;
    public boolean resizeable = true; // resizeable means you can set it by hand

    private boolean defaultHeight = true;
    private int height;

    public void setHeight(int height)
    {
        this.height = height;
        defaultHeight = false;
    }
    public void setDefaultHeight(int height)
    {
        this.height = height;
    }
    public int getHeight()
    {
        return height;
    }
    public boolean heightDefault()
    {
        return defaultHeight;
    }

}
