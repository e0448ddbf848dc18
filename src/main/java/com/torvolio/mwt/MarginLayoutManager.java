package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * This class is the abstract superclass of any layout manager
 * subclasses that want to provide a basic margin (padding) policy.
 */

public abstract class MarginLayoutManager implements LayoutManager, Serializable
{
    static final long serialVersionUID = -1605564876979627184L;

    /**
    * These members store the current margin width
    * and height for layouts managed under this LayoutManager
    *
    * @see #setMarginWidth
    * @see #setMarginHeight
    */

    protected int marginWidth = 10;
    /**
     * Margins are not checked, so negative values are stored as given.
     */
    protected int marginHeight = 10;

    /**
    * Set the horizontal margin the layout.
    * The default is 10 pixels.
    *
    * @param newWidth number of pixels for the new horizontal margin
    * @see #setMarginHeight
    */
    public void setMarginWidth (int newWidth)
    {
      marginWidth = newWidth;
    }

    public int getMarginWidth ()
    {
      return marginWidth;
    }


    /**
    * Set the vertical margin the layout.
    * The default is 10 pixels.
    *
    * @param newHeight number of pixels for the new vertical margin
    * @see #setMarginWidth
    */

    public void setMarginHeight (int newHeight)
    {
       marginHeight = newHeight;
    }

    public int getMarginHeight ()
    {
      return marginHeight;
    }

    abstract public void layoutContainer (Container target);

    abstract public Dimension minimumLayoutSize (Container target);

    abstract public Dimension preferredLayoutSize (Container target);

    abstract public void removeLayoutComponent (Component comp);

    abstract public void addLayoutComponent (String name, Component comp);

    /**
     * Picks getMinimumSize or getPreferredSize depending on which layout size is being computed.
     * Callers pass the same flag for every component in one computation.
     */
    protected Dimension sizeOfComponent (Component comp, boolean minimum)
    {
        if (minimum)
             return comp.getMinimumSize();
         else
             return comp.getPreferredSize();
    }
}
