package com.torvolio.tree;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class auto-scrolls a ForestView to make the selection visible within
 * the ScrollPane that contains the ForestView.
 */
public class AutoScroll
{
    //-------------------------- Utility methods ---------------------------

    /**
     * Given a Rectangle, return its center point.
     * @param rect  Rectangle.
     * @return the center point of rect.
     */
    public static Point middle(Rectangle rect)
    {
        return middle(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Given a Point (upper left corner of a region) and a Dimension (size of
     * the region), return the point at the center of that region.
     * @param topleft  top left corner of the region.
     * @param size  the region's size.
     * @return the center of the region.
     */
    public static Point middle(Point topleft, Dimension size)
    {
        return middle(topleft.x, topleft.y, size.width, size.height);
    }

    /**
     * Given the upper left corner of a region and the region's size (all as
     * four separate values), return the point at the center of that region.
     * @param x0  the region's left side.
     * @param y0  the region's top side.
     * @param width  the region's width.
     * @param height  the region's height.
     * @return the center of the region.
     */
    public static Point middle(int x0, int y0, int width, int height)
    {
        // Integer division rounds the half size down, so a 5 by 5 region at (10, 10) has its
        // center at (12, 12).
        return new Point(x0 + width / 2, y0 + height / 2);
    }

    /**
     * The second Rectangle lies within the first Rectangle if the first
     * Rectangle contains both the top left and the bottom right corners of
     * the second Rectangle.
     *
     * @param container  the containing Rectangle.
     * @param contained  the Rectangle being tested for lying within container.
     *
     * @return true if contained is contained within container, false otherwise.
     */
    public static boolean within(Rectangle container, Rectangle contained)
    {
        // The bottom right corner is tested one past the last pixel, and Rectangle.contains
        // excludes the right and bottom edges, so an item touching the viewport's right or bottom
        // edge counts as not within it.
        return container.contains(contained.getLocation()) &&
            container.contains(contained.x + contained.width,
                contained.y + contained.height);
    }

    /**
     * c1 is closer to base than c2 is.
     */
    public static boolean closer(Point c1, Point c2, Point base)
    {
        // Squared distances are compared without a square root; the ordering is the same. With
        // base (0, 0), c1 (3, 4) gives 25 and c2 (6, 0) gives 36, so c1 is closer.
        double d1 = Math.pow((double)(c1.x - base.x), 2) +
            Math.pow((double)(c1.y - base.y), 2);
        double d2 = Math.pow((double)(c2.x - base.x), 2) +
            Math.pow((double)(c2.y - base.y), 2);

        // Strict comparison: on a tie c1 is not closer, so the earlier candidate is kept.
        return (d1 < d2);
    }

    /**
     * Auto-scroll the scrollpane so that the selected Node is within the
     * viewport.
     *
     * If no selected item is in view, scroll the scrollpane towards the
     * selected item whose center is closest to the center of the view.
     *
     * Scrolling an item into view uses 'margin' as leeway around the item, so
     * that it does not actually touch the scrollpane's scroll region edges but
     * is at least 'margin' pixels from the edges.
     */
    public static void autoScroll(ForestView view, ScrollPane pane)
    {
        Vector selection = view.getSelection();
        // With no selection the scroll position is left unchanged.
        if(selection == null || selection.size() == 0) return;

        // Layout direction 1 has x and y swapped.
        boolean horizontal = (view.getLayoutDirection() == ForestView.kLayoutHorizontal);

        // Stays null only if the loop never runs, which the empty check above rules out, so
        // closest is set by the time the loop ends.
        Rectangle closest = null;

        Point origin = pane.getScrollPosition();
        Dimension size = pane.getViewportSize();

        Rectangle view_rect = new Rectangle(origin, size);

        Point view_mid = null;

        for(Enumeration e = selection.elements(); e.hasMoreElements(); )
        {
            Node node = (Node) e.nextElement();

            Point pos = node.getPosition();

            if(horizontal)
            {
                // Swap the coordinates so node positions match the pane's axes in layout direction
                // 1; the node's size is not swapped.
                pos = new Point(pos.y, pos.x);
            }

            Rectangle sel_rect = new Rectangle(pos, node.getSize());

            // A selected item is already in view, do nothing.
            if(within(view_rect, sel_rect)) return;

            if(closest == null)
            {
                closest = sel_rect;
                continue;
            }

            if(view_mid == null)
            {
                // Computed lazily, only once a second candidate needs comparing.
                view_mid = middle(origin, size);
            }

            Point sel_mid = middle(sel_rect);
            Point clos_mid = middle(closest);

            if(closer(sel_mid, clos_mid, view_mid))
            {
                closest = sel_rect;
            }
        }

        int margin = 20;

        int dest_x, dest_y;

        // Each axis is handled on its own: an axis where the item already fits keeps its current
        // offset.
        if(closest.x < view_rect.x)
        {
            // We need to scroll the view's viewport's origin leftwards:
            dest_x = Math.max(closest.x - margin, 0);
        }
        else if (closest.x + closest.width >
            view_rect.x + view_rect.width)
        {
            // We need to scroll the view's viewport's origin rightwards:
            dest_x = Math.max(closest.x + closest.width -
                view_rect.width + margin, 0);
        }
        else
        {
            dest_x = view_rect.x;
        }

        if(closest.y < view_rect.y)
        {
            // Clamped at 0 so an item near the top scrolls the view to the very top.
            dest_y = Math.max(closest.y - margin, 0);
        }
        else if(closest.y + closest.height >
            view_rect.y + view_rect.height)
        {
            dest_y = Math.max(closest.y + closest.height -
                view_rect.height + margin, 0);
        }
        else
        {
            dest_y = view_rect.y;
        }

        // Scrolls only the closest selected item into view; the others may stay outside it.
        pane.setScrollPosition(dest_x, dest_y);
    }
}
