/*
 * Lays out a container holding up to three components registered by name: a content component, a
 * vertical scroll bar and a horizontal scroll bar. addLayoutComponent stores each one in a field,
 * and the size and layout methods read only those fields, skipping any that are null or not
 * visible. Size queries put the vertical bar's width beside the content and the horizontal bar's
 * height below it, then add the parent's insets. layoutContainer pins the bars to the right and
 * bottom edges inside the insets, and places the content at the container origin at its preferred
 * size.
 */
package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * ScrolledLayout is a support class for Scrolled. It ensures that its container
 * has a large enough area for all three of its components. 
 *
 */
public class ScrolledLayout implements LayoutManager {

	/**
	 * Any other name is ignored, so a component added without one of these three names is never
	 * sized or placed by this layout.
	 */
	public void addLayoutComponent(String name,Component comp) {
		if("toBeScrolled".equals(name)) toBeScrolled = comp;
		else if("verScroll".equals(name)) verScroll = comp;
		else if("horScroll".equals(name)) horScroll = comp;
	}

	/**
	 * Matching is by identity, and only the slot holding this exact component is cleared.
	 */
	public void removeLayoutComponent(Component comp) {
		if(comp == toBeScrolled) toBeScrolled = null;
		else if(comp == verScroll) verScroll = null;
		else if(comp == horScroll) horScroll = null;
	}

	/**
	 * Example: content 100x50, vertical bar 16x80, horizontal bar 120x16 and insets of 2 on every
	 * side give width max(100+16,120)+4 = 124 and height max(50,80)+16+4 = 100.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		Dimension d = new Dimension(0,0); 
		if(toBeScrolled != null && toBeScrolled.isVisible()) { 
			Dimension cd = toBeScrolled.getMinimumSize(); 
			d.width = cd.width; d.height = cd.height; 
		} 
		if(verScroll != null && verScroll.isVisible()) {
			Dimension vd = verScroll.getMinimumSize();
			d.width += vd.width;
			d.height = Math.max(d.height,vd.height);
		}
		if(horScroll != null && horScroll.isVisible()) {
			Dimension hd = horScroll.getMinimumSize();
			d.width = Math.max(d.width,hd.width);
			d.height += hd.height;
		}
        Insets i = parent.getInsets();
		d.width += i.left + i.right;
		d.height += i.top + i.bottom;
		return d;
	}

	/**
	 * This is the same calculation with preferred sizes, which are also the sizes layoutContainer
	 * gives the bars.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Dimension d = new Dimension(0,0); 
		if(toBeScrolled != null && toBeScrolled.isVisible()) { 
			Dimension cd = toBeScrolled.getPreferredSize(); 
			d.width = cd.width; d.height = cd.height; 
		} 
		if(verScroll != null && verScroll.isVisible()) {
			Dimension vd = verScroll.getPreferredSize();
			d.width += vd.width;
			d.height = Math.max(d.height,vd.height);
		}
		if(horScroll != null && horScroll.isVisible()) {
			Dimension hd = horScroll.getPreferredSize();
			d.width = Math.max(d.width,hd.width);
			d.height += hd.height;
		}
        Insets i = parent.getInsets();
		d.width += i.left + i.right;
		d.height += i.top + i.bottom;
		return d;
	}

	/**
	 * A bar that is absent or hidden counts as 0x0, so the other bar then runs the full inner
	 * width or height.
	 */
	public void layoutContainer(Container parent) {
        Insets i = parent.getInsets();
		Dimension s = parent.getSize();
		int minY =  i.top;
		int maxY = s.height - i.bottom;
		int minX = i.left;
		int maxX = s.width - i.right;
		Dimension vd = (verScroll != null&&verScroll.isVisible()) ?
				   				verScroll.getPreferredSize() : new Dimension(0,0);
		Dimension hd = (horScroll != null&&horScroll.isVisible()) ? 
									horScroll.getPreferredSize() : new Dimension(0,0);
		// The horizontal bar runs from the left inset to the vertical bar's left edge. For
		// example, a width of 200 with no insets and a 16-wide vertical bar gives width 184.
		if(horScroll != null&&horScroll.isVisible()) 
			horScroll.setBounds(minX,maxY-hd.height,maxX-minX-vd.width,hd.height);
		if(verScroll != null && verScroll.isVisible()) 
			verScroll.setBounds(maxX-vd.width,minY,vd.width,maxY-minY-hd.height);
		// The content goes at 0,0 rather than at the insets, at its preferred size whatever the
		// container size, so it can be larger than the area the bars leave.
		if(toBeScrolled != null&&toBeScrolled.isVisible()) { 
			Dimension td = toBeScrolled.getPreferredSize(); 
			toBeScrolled.setBounds(0,0,td.width,td.height); 
		}
	}

	/**
	 * These fields are package-private and are set only through addLayoutComponent and
	 * removeLayoutComponent.
	 */
	Component toBeScrolled,verScroll,horScroll;
}
