/*
 * Lays out a container as a frame around one work-area child, with an optional title child placed
 * along the top frame line. Each layout and sizing pass first calls getWorkArea, which picks the
 * first child that is not the title and forgets the title if it is no longer a child.
 * findFrameTopPos turns the title's height and vertical alignment into the y of the frame line.
 * layoutContainer then draws the shadow from that line, places the title at the top edge and fits
 * the work area below it. layoutSize adds margins, shadow and both children to get the minimum and
 * preferred sizes.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
   Frame layout manager.  Contains a single element wrapped by a frame, plus
   a title that overlaps one of the frame lines.  Handles the esoterica of
   drawing a frame shadow and title.
 */


public class FrameLayoutManager extends MarginLayoutManager {
    static final long serialVersionUID = 4527083523247989026L;

    // Shadow styles
    public static final int kShadowIn = 0;
    public static final int kShadowOut = 1;
    public static final int kShadowEtchedIn = 2;
    public static final int kShadowEtchedOut = 3;

    // Title positioning.
    public static final int kTitleLeft = 0;
    public static final int kTitleRight = 1;
    public static final int kTitleCenter = 2;
    public static final int kTitleBaseline = 3;
    public static final int kTitleTopAlign = 4;
    public static final int kTitleBottomAlign = 5;

    private ShadowDrawer shadowDrawer = new ShadowDrawer (1);
    private int shadowType = kShadowEtchedIn;
    private int titleHorizAlignment = kTitleLeft;
    private int titleVertAlignment = kTitleCenter;
    /**
     * -1 means no explicit spacing has been set, so getTitleHorizSpacing falls back to
     * marginWidth.
     */
    private int titleHorizSpacing = -1;
    private Component myTitle;

    /**
       Constructs layout manager with a default margin of zero.

     */

    public FrameLayoutManager() {
        super();
        marginHeight = 0;
        marginWidth = 0;
    }


    public void setShadowType(int shadow) {
        shadowType = shadow;
    }

    public int getShadowType() {
        return shadowType;
    }

    public void setTitleHorizAlignment(int align) {
        titleHorizAlignment = align;
    }

    public int getTitleHorizAlignment() {
        return titleHorizAlignment;
    }

    public void setTitleVertAlignment(int align) {
        titleVertAlignment = align;
    }

    public int getTitleVertAlignment() {
        return titleVertAlignment;
    }

    /**
       If we're using the default position, use the same distance as with the
       margins.
     */

    public void setTitleHorizSpacing(int distance) {
        titleHorizSpacing = distance;
    }

    public int getTitleHorizSpacing() {
        return (titleHorizSpacing == -1 ? marginWidth : titleHorizSpacing);
    }

    /**
     * Returns the first child other than the title, or null if there is none. Other children are
     * ignored. If the title is not among the children, myTitle is cleared, so a title set with
     * setTitle only counts once it is also added to the container.
     */
    protected Component getWorkArea(Container target) {
        int i;
                    
        Component[] children = target.getComponents();
        Component rv = null;
        boolean titleFound = false;
            
        for (i = 0; i < children.length; i++) {
            if (children[i] == myTitle) {
                titleFound = true;
            } else if (rv == null) {
                rv = children[i];
            }
        }
                    
        if (!titleFound) {
            myTitle = null;
        }
        
        return rv;
    }

    public void drawFrameShadow(Container target) {
        int top = findFrameTopPos(target);

        drawFrameShadow(target, top);
    }

    /**
     * The etched styles draw an outer rectangle and a second one inset by the shadow thickness,
     * with opposite flags. The flag passed for the outer rectangle is true only for etched-in. The
     * plain styles draw one rectangle whose flag is true only for kShadowIn. Each rectangle starts
     * at top, so the frame line runs under the title.
     */
    public void drawFrameShadow(Container target, int top) {
        Dimension d = target.getSize();
        int shadowThickness = shadowDrawer.getShadowThickness();

        if ((shadowType == kShadowEtchedIn) || 
            (shadowType == kShadowEtchedOut)) {
            shadowDrawer.draw3DRect(target, 
                                    new Rectangle(0, top, 
                                                  d.width, 
                                                  d.height - top), 
                                    (shadowType == kShadowEtchedIn));
            shadowDrawer.draw3DRect(target, 
                                    new Rectangle(shadowThickness, 
                                                  top + shadowThickness,
                                                  d.width - 2 * shadowThickness, 
                                                  d.height - top - 2 * shadowThickness), 
                                    (shadowType == kShadowEtchedOut));
        } else {
            shadowDrawer.draw3DRect(target, 
                                    new Rectangle(0, top, 
                                                  d.width, 
                                                  d.height - top), 
                                    (shadowType == kShadowIn));
        }
    }

    public int findFrameTopPos(Container target) {
        int top = 0;
        // refreshes myTitle against the container's children
        getWorkArea(target);
        Dimension d = null;

        if (myTitle != null) {
            d = myTitle.getPreferredSize();

            top = findFrameTopPos(d);
        }

        return top;
    }

    /**
     * Centered alignment puts the line at half the title height: a 21-pixel title gives 21 / 2 =
     * 10 by integer division. Baseline and bottom alignment both put it at the full height, and
     * top alignment puts it at 0. Any other value is treated as centered.
     */
    public int findFrameTopPos(Dimension d) {
        if (d == null) {
            return 0;
        }

        int top = 0;
        int heightUnit = d.height / 2;

        if (titleVertAlignment == kTitleBottomAlign) {
            top = d.height;
        } else if (titleVertAlignment == kTitleBaseline) {
            top = d.height;
        } else if (titleVertAlignment == kTitleTopAlign) {
            top = 0;
        } else { // kTitleCenter
            top = heightUnit;
        }

        return top;
    }

    public void layoutContainer(Container target) {
        Component workArea = getWorkArea(target);
        Dimension d = target.getSize();
        Dimension titleSize = null;
        int top = 0;

        if (myTitle != null) {
            titleSize = myTitle.getPreferredSize();
            top = findFrameTopPos(titleSize);
        }

        // This value is used only when there is no title. With a title, the work area starts below
        // the title's full height instead.
        int workTop = top + 2 * shadowDrawer.getShadowThickness() + marginHeight;

        drawFrameShadow(target, top);

        if (myTitle != null) {
            int vertPos = 0;
            int spacing = getTitleHorizSpacing();
            int horizPos = spacing;

            // Example: a 200-wide container, a 60-wide title and spacing 5 give x = 70 when
            // centered and 200 - 60 - 5 = 135 when right-aligned. Math.max keeps x from falling
            // below the spacing.
            if (titleHorizAlignment == kTitleCenter) {
                horizPos = Math.max(spacing, (d.width - titleSize.width) / 2);
            } else if (titleHorizAlignment == kTitleRight) {
                horizPos = Math.max(spacing, d.width - titleSize.width -
                                    spacing);
            }
                                    
            // If the title would run past the right edge, its width is cut to the container width
            // less spacing on both sides.
            if (horizPos + titleSize.width + spacing > d.width) {
                myTitle.setBounds(horizPos, vertPos, d.width - 2 * spacing, titleSize.height);
            } else {
                myTitle.setBounds(horizPos, vertPos, titleSize.width, titleSize.height);
            }

            workTop = titleSize.height + marginHeight;
        }

        if (workArea != null) {
            int shadowThickness = shadowDrawer.getShadowThickness();
            
            // The width subtracts four shadow thicknesses but the x offset adds only one. For
            // example, thickness 1, margin 0 and width 200 give x = 1 and width 196.
            workArea.setBounds(shadowThickness + marginWidth, workTop,
                               d.width - 4 * shadowThickness - 2 * marginWidth,
                               d.height - workTop - 2 * shadowThickness - marginHeight);
        }
    }

    protected Dimension layoutSize(Container target, boolean minSize) {
        Component workArea = getWorkArea(target);
        int shadowThickness = shadowDrawer.getShadowThickness();
        Dimension d;
        // Margins and shadow thickness are counted once on each side, and the work area's size is
        // added on top.
        int height = marginHeight * 2 + shadowThickness * 2;
        int width = marginWidth * 2 + shadowThickness * 2;


        if (workArea != null) {
            d = sizeOfComponent(workArea, minSize);
            
            height += d.height; // the gap is part of the margins
            width += d.width;
        }

        if (myTitle != null) {
            d = sizeOfComponent(myTitle, minSize);
            // The title may widen the result to its own width plus spacing and shadow on both
            // sides. Its height is always added, whatever the vertical alignment.
            width = Math.max(width, getTitleHorizSpacing() * 2 + d.width +
                             2 * shadowThickness);
            height += d.height; // for the space above the group
        }

        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    public void removeLayoutComponent(Component comp) {
        if (comp == myTitle) {
            myTitle = null;
        }
    }

    /**
     * Only a component added under the name "Title" becomes the title. Any other name is ignored
     * here, because getWorkArea finds the work area by scanning the children.
     */
    public void addLayoutComponent(String name, Component comp) { 
	if ("Title".equals(name)) {
	    myTitle = comp;
        }
    }

    /**
     * Only the reference is stored here. The component must also be a child of the container, or
     * the next getWorkArea call clears it.
     */
    public void setTitle(Component title) {
        myTitle = title;
    }

    public Component getTitle() {
        return myTitle;
    }
}
