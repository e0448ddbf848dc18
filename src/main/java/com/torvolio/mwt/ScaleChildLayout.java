/*
 * Lays out a container's children in equal cells stacked top to bottom when vertical or left to
 * right when horizontal, each child at its preferred size clipped to its cell and to the inner
 * breadth. Children sit against the right edge of the inner area when vertical and against its
 * bottom edge when horizontal. The size hints add children along the stacking direction, take the
 * largest across it, and add the insets.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * a vertical or horizontal layout for scale panel's child component
 */
public class ScaleChildLayout implements LayoutManager, Serializable {

	static final long serialVersionUID = -937616114640770411L;
	
    private boolean isVertical = true;
    
	public void setVertical(boolean isVertical) {
		this.isVertical = isVertical;
	}
	
	public boolean isVertical() {
		return isVertical;
	}
	
    public void layoutContainer(Container target) {
        Dimension panelSize = target.getSize();
		Insets insets = target.getInsets();
        Component components[] = target.getComponents();
        Dimension compSize = null;
        
        // Works within the inner area left after the insets.
        panelSize.height -= ((insets.top) + (insets.bottom));
        panelSize.width -= ((insets.left) + (insets.right));

        int cellLength = 0;        
        if (components.length <= 0) {
			cellLength = 0;
        } else {
			// Cells share the inner length equally with integer division: 301 pixels for three
			// children gives cells of 100, leaving one pixel unused; an empty container skips the
			// division.
			cellLength = ((isVertical) ? panelSize.height : panelSize.width) / components.length;
        }
        
        int agg = 0;
        int w, h;
        for (int i = 0; i < components.length; i++) {
			compSize = components[i].getPreferredSize();

			if (isVertical) {
				if (compSize.width > panelSize.width) {
					compSize.width = panelSize.width;
				}
				if (compSize.height > cellLength) {
					compSize.height = cellLength;
				}
				w = compSize.width;
				h = compSize.height;
				// x is the inner width minus the child width plus the left inset, so a child 40
				// wide in an inner width of 100 with inset 5 starts at 65.
				components[i].setBounds (panelSize.width - w + insets.left, 
					agg + insets.top, w, h);
        	} else {
				if (compSize.width > cellLength) {
					compSize.width = cellLength;
				}
				if (compSize.height > panelSize.height) {
					compSize.height = panelSize.height;
				}
				w = compSize.width;
				h = compSize.height;
				components[i].setBounds (agg + insets.left, 
					panelSize.height - h + insets.top, w, h);
        	}
			// The next cell starts one cell length further on, whatever size the child took.
			agg += cellLength;
        }
    }
    
    /**
     * Unlike layoutContainer, this ignores the equal cells and sums the children's actual minimum
     * or preferred sizes.
     */
    protected Dimension layoutSize(Container target, boolean minimum) {
    	Component components[] = target.getComponents();
        Dimension comSize = null;

        int width = 0, height = 0;
        for (int i = 0; i < components.length; i++) {
			comSize = sizeOfComponent(components[i], minimum);
			if (isVertical) {
				width = Math.max (comSize.width, width);
				height += comSize.height;
			} else {
				width += comSize.width;
				height = Math.max (comSize.height, height);
			}
        }
        
        Insets insets = target.getInsets();
        return new Dimension(width + insets.left + insets.right, 
                        height + insets.top + insets.bottom);
    }
    
    public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, true);
    }
    
    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, false);
    }
    
    /**
     * Nothing is kept per name, since layoutContainer reads the container's children on each call.
     */
    public void addLayoutComponent(String name, Component comp) {
    }
    
    public void removeLayoutComponent(Component comp) {
    }
   
    protected Dimension sizeOfComponent(Component comp, boolean min) {
		if (min) {
			return comp.getMinimumSize();
		} else {
        	return comp.getPreferredSize();
		}
    }
}
