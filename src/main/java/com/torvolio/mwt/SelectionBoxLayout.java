package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/** <code>SelectionBoxLayout</code> lays out a list of components in
* top-to-bottom order, one over another, each as wide as the container. */
public class SelectionBoxLayout extends MarginLayoutManager {

	static final long serialVersionUID = 3603748954868916548L;

/** The component that gets all the vertical space left over by the
* other components.  If this component is not a visible child during a
* <code>layout</code>, it is set to <code>null</code>. */
	private Component resizingComponent;

/** Sets the component that appears to be
* resizing--that is, the component for which height is not constrained
* during layout.  Set this to <code>null</code> to give every component
* its preferred height. */
	public void setResizingComponent (Component pResizingComponent) {
		resizingComponent = pResizingComponent;
	}

/** Returns the component that appears to be resizing--that is, the component
* for which the height is not constrained during layout. */
	public Component getResizingComponent () {
		return resizingComponent;
	}

	/**
	 * First pass: the preferred heights of the visible children other than the resizing one are
	 * taken from the inner height. The resizing child then gets whatever is left.
	 */
	public void layoutContainer (Container parent) {
		Component kids[] = parent.getComponents();
		Dimension size = parent.getSize();
		Insets parentInsets = parent.getInsets();

		size.height -= parentInsets.top + parentInsets.bottom;
		size.width -= parentInsets.left + parentInsets.right;

		// For example, a height of 200, no insets, a margin of 5, and other children of 20, 20 and
		// 25 leave 125 for the resizing child.
		int vertSpace = size.height - 2 * marginHeight;
		boolean hasResizingComponent = false;

		for (int i = 0; i < kids.length; i++) {
			if (kids[i].isVisible()) {
				if (kids[i] != resizingComponent)
					vertSpace -= kids[i].getPreferredSize().height;
				else
					hasResizingComponent = true;
			}
		}

		// When the other children overflow, the resizing child gets zero height rather than a
		// negative one.
		if (vertSpace < 0)
			vertSpace = 0;
		// The reference is cleared for good. Making that component visible again does not restore
		// it unless setResizingComponent is called again.
		if (!hasResizingComponent)
			resizingComponent = null;
		int ypos = marginHeight;

		Dimension dim = null;
		for (int i = 0; i < kids.length; i++) {
			if (kids[i].isVisible()) {
				dim = kids[i].getPreferredSize();
				if (kids[i] == resizingComponent)
					dim.height = vertSpace;
				// Every visible child is stretched to the inner width, whatever its preferred
				// width.
				dim.width = size.width - 2 * marginWidth;
				kids[i].setBounds (marginWidth + parentInsets.left,
					ypos + parentInsets.top, dim.width, dim.height);
				ypos += dim.height;
			}
		}
	}

	/**
	 * The layout never asks for a minimum size.
	 */
	public Dimension minimumLayoutSize (Container parent) {
		return new Dimension (0, 0);
	}

	/**
	 * Preferred size is the sum of the children's heights by the widest child, plus both margins
	 * and the insets.
	 */
	public Dimension preferredLayoutSize (Container parent) {
		int width = 2 * marginWidth;
		int height = 2 * marginHeight;
		Dimension dim = null;
		Component kids[] = parent.getComponents();

		for (int i = 0; i < kids.length; i++) {
			if (kids[i].isVisible()) {
				dim = kids[i].getPreferredSize();
				height += dim.height;
				width = Math.max (width, dim.width + 2 * marginWidth);
			}
		}

		Insets parentInsets = parent.getInsets();
		return new Dimension (width + parentInsets.left + parentInsets.right,
			height + parentInsets.top + parentInsets.bottom);
	}

	public void removeLayoutComponent (Component c) {}
	public void addLayoutComponent (String s, Component c) {}

}
