package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class IconDlogTemplateLayout extends DlogTemplateLayout {
    static final long serialVersionUID = -8524471288020020259L;

    private Component theIcon;

    public void setIcon (Component newIcon)
    {
        theIcon = newIcon;
    }

    public Component getIcon ()
    {
        return theIcon;
    }

    /* Override the basic test to skip over the icon */
    protected boolean isNotWorkarea (Component c)
    {
        // The icon is a direct child of the panel, so without this check it would be counted as
        // the work area as well.
        return (super.isNotWorkarea(c) || c == theIcon);
    }

    /* Fix workAreaSize to take the icon into account */
    protected Dimension workAreaSize (boolean min, Component parent)
    {
        // The icon sits beside the work area: widths add and the height is the larger one. For
        // example, a 200x40 work area with a 32x32 icon gives 232x40.
        Dimension resultSize = super.workAreaSize (min, parent);

        if (theIcon == null)
            return resultSize;

        // normalize the result
        if (resultSize == null)
            resultSize = new Dimension (0,0);

        // Just add the size on in a horizontal fashion,
        // taking maximum for vertical dimension
        Dimension iconSize = sizeOfComponent (theIcon, min);
        resultSize.width += iconSize.width;
        resultSize.height = Math.max(resultSize.height, iconSize.height);

        return resultSize;
    }


    /*
     * Place the icon on the far left then give the rest of the
     * width to the work area component
     */
    protected void placeWorkArea (Component comp, int comp_width, int comp_height,
                                  int panel_x, int panel_y)
    {
        // The icon is placed at its preferred size and is not stretched, even during a
        // minimum-size layout. The work area gets the width that is left over, which can be
        // negative when the panel is narrower than the icon.
        if (theIcon == null)
            super.placeWorkArea (comp, comp_width, comp_height, panel_x, panel_y);
        else
        {
            // place the theIcon component
            Dimension iconSize = theIcon.getPreferredSize ();
            theIcon.setBounds (panel_x, panel_y, iconSize.width, iconSize.height);

            // place the work area to the right of the icon

            if (comp != null)
                comp.setBounds (panel_x+iconSize.width, panel_y, comp_width-iconSize.width, comp_height);
        }
    }

    /**
     * Adds the icon to the target only if it is not already a child, so repeated layouts never add
     * it twice.
     */
    protected void addExtraComponents (Container target)
    {
        // add any directly contained components, which are not listed in our
        // components vector to the arrangment
        // and this includes our icon component

        super.addExtraComponents (target);
        int n = target.getComponentCount();
        boolean iconHasBeenAdded = false;
        for (int i=0; i<n; i++)
        {
            if (target.getComponent(i) == theIcon)
                iconHasBeenAdded = true;
        }

        if (!iconHasBeenAdded && theIcon != null)
            target.add (theIcon);
    }

}
