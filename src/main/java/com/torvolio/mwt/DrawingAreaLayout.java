/*
 * Tracks unsized components in a list that persists across calls. updateUnsized records any
 * component seen with a width or height below 1, and it stays listed until removeLayoutComponent
 * drops it, so layoutContainer resets it to its preferred size on every pass. preferredLayoutSize
 * runs a full layout first, so asking for the size also moves components.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

/**
* Utility layout that leaves components at their own positions,
* only pushing them inside the margins and insets. Components that
* had no size when first seen are given their preferred size.
*/
public class DrawingAreaLayout extends MarginLayoutManager {
	static final long serialVersionUID = 4812040388304981012L;

	/**
	 * Components first seen with zero or negative width or height; only removeLayoutComponent
	 * takes entries out.
	 */
	private Vector unsizedComponents;
	
	public DrawingAreaLayout() {
		unsizedComponents = new Vector();
	}
	public void layoutContainer( Container target ) {
		Component[] cmps = target.getComponents();
		Insets insets = target.getInsets();
		int counter;
		Rectangle tmpRect;
		int tmpX;
		int tmpY;

		updateUnsized(cmps);
		tmpX = tmpY = 0;
		
		for( counter = 0; counter < cmps.length; counter++ ) {
			tmpRect = cmps[counter].getBounds();
			tmpX = tmpRect.x;
			tmpY = tmpRect.y;
			// Only the left and top edges are clamped; for example margin 5 and left inset 2 move
			// x = 3 to 7 but leave x = 20 alone.
			if (tmpX < marginWidth + insets.left) {
				tmpX = marginWidth + insets.left;
			}
			if (tmpY < marginHeight + insets.top) {
				tmpY = marginHeight + insets.top;
			}
			cmps[counter].setLocation(tmpX, tmpY);
			if (unsizedComponents.contains(cmps[counter])) {
				cmps[counter].setSize(cmps[counter].getPreferredSize());
			}
		}
	}
	/**
	 * Ignores the components entirely, giving only margins and insets on both sides.
	 */
	public Dimension minimumLayoutSize( Container target ) {
		updateUnsized(target.getComponents());
		
		Insets insets = target.getInsets();
		return new Dimension(
			2 * marginWidth + insets.left + insets.right,
			2 * marginHeight + insets.top + insets.bottom );
	}
	public Dimension preferredLayoutSize( Container target ) {
		layoutContainer( target ); // Will update unsizedComponents.
		int farRight = 0;
		int lowest = 0;
		Component[] cmps = target.getComponents();
		int counter;
		Rectangle tmpRect = null;
		Dimension tmpDim;
		int width = 0;
		int height = 0;
		
		for( counter = 0; counter < cmps.length; counter++ ) {
			tmpRect = cmps[counter].getBounds();
			tmpDim = cmps[counter].getPreferredSize();
			width = tmpRect.width;
			height = tmpRect.height;
			if (unsizedComponents.contains(cmps[counter])) {
				width = tmpDim.width;
				height = tmpDim.height;
			}
			// Each component's far edge counts from its current position, using the preferred size
			// for listed components.
			farRight = Math.max(farRight, tmpRect.x + width);
			lowest = Math.max(lowest, tmpRect.y + height);
		}
		Insets insets = target.getInsets();
		return new Dimension(
			farRight + marginWidth + insets.left + insets.right,
			lowest + marginHeight + insets.top + insets.bottom );
	}
	public void removeLayoutComponent( Component comp ) {
		unsizedComponents.removeElement(comp);
	}
	public void addLayoutComponent( String name, Component comp ) {
	}
	protected void updateUnsized( Component[] cmps ) {
		int counter;
		Dimension tmpDim = null;
		
		for( counter = 0; counter < cmps.length; counter++ ) {
			// Skipping listed components keeps the list free of duplicates.
			if( unsizedComponents.contains( cmps[counter] ) ) 
				continue;
			tmpDim = cmps[counter].getSize();
			if( tmpDim.width < 1 || tmpDim.height < 1 ) {
				unsizedComponents.addElement( cmps[counter] );
			}
		}
	}
}
