/*
 * Stacks the container's client components top to bottom at full width, with a draggable separator
 * between each neighbouring pair, sized from per-component PanedWindowConstraints. Separators are
 * added to the same container, so every pass first calls sortOutSeparators to keep their count at
 * one less than the client count and filters them out with isAbstract. layoutContainer shares each
 * client's height among clients, clamped to its pane minimum and maximum, writes the result into
 * currentSize, and then positions everything with doLayout. doLayout also gives each separator
 * copies of the children above and below it, so a drag can resize them.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PanedWindowLayout extends MarginLayoutManager  {
	static final long serialVersionUID = 5723602283997280501L;
	/**
	 * Separators this layout created and added to the parent, in top-to-bottom order.
	 */
	private Vector separators = new Vector ();
	private boolean showSeparators = true;
	/**
	 * Fixed height in pixels of each separator strip, counted in both positioning and size
	 * reports.
	 */
	private static final int kSeparatorHeight = 10;
	/**
	 * Maps each client component to its own constraints object, whose currentSize is overwritten
	 * by every layout pass.
	 */
	private Hashtable childConstraints = new Hashtable ();
	private boolean firstTime = true;
	
	private PWChildVector allChildren;

	
	/**
	 * Stores a clone, so later edits to the caller's object do not reach the layout; a null
	 * argument registers default constraints.
	 */
	public void constrain (Component c, PanedWindowConstraints p) {
		if (p==null)
			p = new PanedWindowConstraints ();
		try {
			childConstraints.put (c, p.clone());
		}
		catch (CloneNotSupportedException e) {}
	}

	//------------------------------------------------------------------------
	public Sorter sortedChildren (Container parent) {
	//------------------------------------------------------------------------
		
		Component [] nonAbstract = getNonAbstractChildren (parent);
		// Pairs each client component with its constraints, registering defaults for any component
		// never passed to constrain so later passes reuse the same object.
		PanedWindowChildPair [] pairs = new PanedWindowChildPair [nonAbstract.length];
		
		
		int index = 0;
		PanedWindowConstraints p = null;
		for (index = 0; index < nonAbstract.length; index++) {
			p = (PanedWindowConstraints) childConstraints.get (nonAbstract [index]); 
			if (p == null) {
				p = new PanedWindowConstraints ();
				constrain (nonAbstract[index], p);
			}
			pairs [index] = new PanedWindowChildPair (nonAbstract [index], p);
		}

		return new Sorter (pairs);
	}
	//------------------------------------------------------------------------
	private boolean isAbstract (Component a) {
	// return true if the given component is part of the layout machinery
	// rather than a real client component
	//------------------------------------------------------------------------
		return separators.contains (a);
	}
	//------------------------------------------------------------------------
	private int numNonAbstractChildren (Container parent) {
	//------------------------------------------------------------------------
		Component[] children = parent.getComponents();
		int count = 0;
		
		for (int i=0;i<children.length;i++)
			if (!isAbstract (children[i]))
				count++;
			
		return count;
	}
	//------------------------------------------------------------------------
	private Component[] getNonAbstractChildren (Container parent) {
	//------------------------------------------------------------------------
		Component[] children = parent.getComponents();
		// Sized for all children, then trimmed to the count of non-separator children found.
		Component[] result = new Component [children.length];
		
		int index = 0;
		
		for (int i=0;i<children.length;i++)
			if (!isAbstract (children[i])) {
				result[index++] = children[i];
			}
		
		Component[] realResult = new Component [index];
		System.arraycopy (result,0,realResult,0,index);
		return realResult;
	}
	//------------------------------------------------------------------------
	private void sortOutSeparators (Container parent) {
	// make sure there are enough separators for the children
	//------------------------------------------------------------------------
		int numKids = numNonAbstractChildren (parent);
		int sep = separators.size();
		// One separator between each neighbouring pair, so 3 clients need 2 and 0 or 1 clients
		// need none.
		int sepNeeded = numKids - 1;
		
		if (sepNeeded < 0) sepNeeded = 0;
		
		PanedWindowSeparator s;
		int i;
		
		if (sepNeeded > sep) {
			// need to add more separators
			for (i=0;i<sepNeeded - sep;i++) {
				s = new PanedWindowSeparator ();
				separators.addElement (s);
				// New separators take the current visibility setting so they match those set
				// through setSeparatorsOn.
				s.setShowSeparator (showSeparators);
				parent.add (s);
			}
		}
		else if (sepNeeded < sep) {

			// need to remove separators
			for (i = 0; i < sep - sepNeeded; i++) {
				// Surplus separators are taken from the front of the list and also removed from
				// the parent container.
				s = (PanedWindowSeparator) separators.elementAt (0);
				separators.removeElement (s);
				parent.remove (s);
			}
		}
	}
	//------------------------------------------------------------------------
	public void doLayout (Container target) {
	// do the "real" layout thing with the constraints known
	//------------------------------------------------------------------------
        Dimension dim = target.getSize();
        Insets insets = target.getInsets();
        // Layout works in the space inside the insets, so a 200x100 container with 5-pixel insets
        // lays out in 190x90.
        dim.width -= insets.left + insets.right;
        dim.height -= insets.top + insets.bottom;

		doLayout (target, dim, sortedChildren (target));
	}
	//------------------------------------------------------------------------
	protected void doLayout (Container target, Dimension dim, Sorter children) {
	// do the "real" layout thing with the constraints known
	//------------------------------------------------------------------------		
		int width = dim.width - 2*marginWidth;
		int xpos = marginWidth;
		int ypos = marginHeight;			
		int aboveSize = 0, belowSize = 0;
		PWChildVector above = new PWChildVector (), below = new PWChildVector ();
		
		// First pass sums every child's currentSize so the space below the first separator is
		// known before any child is placed.
		while (children.hasMoreElements()) {
			PanedWindowChildPair p = (PanedWindowChildPair) children.nextElement();
			below.addElement (p);
			belowSize += p.constr.currentSize;
		}
		// Rewinds the enumeration so the second pass sees the same children again.
		children.resetEnum();

		Enumeration es = separators.elements();
		PanedWindowSeparator separator = null;
		
		while (children.hasMoreElements()) {
			PanedWindowChildPair p = (PanedWindowChildPair) children.nextElement();
			
			// Each child spans the width inside the margins and is as tall as its currentSize,
			// stacked directly below the previous child or separator.
			p.theChild.setBounds (xpos, ypos, width, p.constr.currentSize);
			p.theChild.invalidate();
			p.theChild.validate();
			
			ypos += p.constr.currentSize;
			
			// this child is done, move it from the below list to the above list
			below.removeElement (p);
			below.setMaxSize (aboveSize);
			above.addElement (p);

			below.setMaxSize (belowSize);

			// There is one separator fewer than children, so the last child gets none.
			if (es.hasMoreElements()) {
				// There is a separator to do
				separator = (PanedWindowSeparator) es.nextElement();
				
				// Set separator's above and below influence and size constraints
				separator.setAboveList ((PWChildVector) above.clone(), ypos + kSeparatorHeight - marginHeight);
				separator.setBelowList ((PWChildVector) below.clone(), dim.height - marginHeight - kSeparatorHeight - ypos);

				separator.setBounds (xpos, ypos, width, kSeparatorHeight);
				ypos += kSeparatorHeight;
			}
			aboveSize += p.constr.currentSize;
			belowSize -= p.constr.currentSize;
		}

		// After the loop every child has moved to the above list, so this holds all children in
		// layout order.
		allChildren = above;
	}
	//------------------------------------------------------------------------
	protected void doNormalLayout (Container target, Dimension dim) {
	//------------------------------------------------------------------------
		doFirstTimeLayout (target, dim);
	}
	//------------------------------------------------------------------------
	protected void doFirstTimeLayout (Container target, Dimension dim) {
	// determine sizes of children from min/max sizes, sharing the rest evenly
	//------------------------------------------------------------------------
		int height = dim.height - 2*marginHeight - separators.size()*kSeparatorHeight;

	// Constrain components as close as possible to an even share of the height
	// without being smaller than minimum or larger than maximum
	//
		Sorter children = sortedChildren (target);
		Vector childList = new Vector (children.numElements());

		while (children.hasMoreElements())
			childList.addElement (children.nextElement());
		children.resetEnum();


		// Starts from an even share. layoutContainer returns before this when there are no
		// clients, so the divisor is not zero.
		int size = height / children.numElements ();
		boolean done = false;
		int numElements = childList.size();
		int allocated = 0;
		
		// Repeats until a pass pins no child. A child whose maximum is below the share is fixed at
		// its maximum, and one whose minimum is above it is fixed at its minimum. Its height is
		// then taken out and the share recomputed. With height 300, three children and one maximum
		// of 50, the share goes 100, then (300-50)/2 = 125.
		while (numElements > 0 && !done) {
			done = true;
			
			// The update step refreshes the count instead of advancing; the index moves on only
			// when the current child stays, since removal shifts later children down.
			for (int i = 0; i < numElements; numElements = childList.size()) {
				PanedWindowConstraints p = ((PanedWindowChildPair) childList.elementAt(i)).constr;
			
				if (p.paneMaximum < size) {
					done = false;
					p.currentSize = p.paneMaximum;
					allocated += p.paneMaximum;
					childList.removeElement (childList.elementAt(i));
				}
				else if (p.paneMinimum > size) {
					done = false;
					p.currentSize = p.paneMinimum;
					allocated += p.paneMinimum;
					childList.removeElement (childList.elementAt(i));
				}
				else {
					i++;
				}
			}
			numElements = childList.size();
			
			if (numElements != 0)
				size = (height - allocated) / numElements;
		}

		// Children that were never pinned all receive the final share. The remainder of the
		// integer division is left unused.
		if (numElements != 0) {
			Enumeration e = childList.elements();
			
			while (e.hasMoreElements()) {
				PanedWindowConstraints p = ((PanedWindowChildPair) e.nextElement()).constr;
				p.currentSize = size;
			}
		}

		doLayout (target, dim, children);
	}


	//------------------------------------------------------------------------
	public void layoutContainer (Container parent) {
	//------------------------------------------------------------------------
		Dimension dim = parent.getSize();
       	Insets insets = parent.getInsets();
       	dim.height -= insets.top + insets.bottom;
		dim.width -= insets.left + insets.right;
			
		// If the container is smaller than its margins, it is left untouched.
		if ((dim.width - 2*marginWidth < 0) || (dim.height - 2*marginHeight < 0)) {
			// Too small container for a real layout
			return;
		}

		// Separators are synced before counting, because the count excludes whatever is in the
		// separators list.
		sortOutSeparators (parent);
		
		int count = numNonAbstractChildren (parent);
		if (count == 0) {
			// Nothing to lay out without children
			return;
		}
		
		
		// On the first call sizes are computed twice, once here and once by doNormalLayout.
		if (firstTime) {
			doFirstTimeLayout (parent, dim);
			firstTime = false;
		}
		doNormalLayout (parent, dim);
	}
	//------------------------------------------------------------------------
	private Dimension layoutSize (Container parent, boolean minimum) {
	// return the minimum or preferred size for the container
	//------------------------------------------------------------------------
		sortOutSeparators (parent);
		
		Component[] children = getNonAbstractChildren (parent);
		
		Component child = null;
		int widthResult = 0, heightResult = 0;
		PanedWindowConstraints constraints;
		int index = 0;
		
		while (index < children.length) {
			child = children[index];
			constraints = (PanedWindowConstraints) childConstraints.get (child);
			// Unregistered components use default constraints here without storing them.
			if (constraints == null) {
				constraints = new PanedWindowConstraints ();
			}
			
			Dimension d = minimum
				? children[index].getMinimumSize() 
				: children[index].getPreferredSize ();
 			// Take into account current size of component
			// when figuring out total height
			if (minimum) {
				d.height = constraints.paneMinimum;
			}
			else if (constraints.currentSize != PanedWindowConstraints.kAnySize) {
				d.height = constraints.currentSize;
			}

			heightResult += Math.max (d.height, constraints.paneMinimum);
			// Width is that of the widest child, since all children share the full width.
			widthResult = Math.max (widthResult, d.width);
			
			index++;
		}
		heightResult += separators.size () * kSeparatorHeight;
		
  	    Insets insets = parent.getInsets();
	    return new Dimension (widthResult + 2*marginWidth + insets.left + insets.right,
			    heightResult + 2*marginHeight + insets.top + insets.bottom);
	}
	//------------------------------------------------------------------------
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize (parent, true);
    }
    //------------------------------------------------------------------------
    public Dimension preferredLayoutSize(Container parent) {
	    return layoutSize (parent, false);
	}
	//------------------------------------------------------------------------
	public void removeLayoutComponent (Component comp) {
	//------------------------------------------------------------------------
	}
	//------------------------------------------------------------------------
	public void addLayoutComponent (String name, Component comp) {
	//------------------------------------------------------------------------
	}
	//------------------------------------------------------------------------
	public void setSeparatorsOn (boolean yesno) {
	//------------------------------------------------------------------------
		Enumeration e = separators.elements();
		
		while (e.hasMoreElements())
			((PanedWindowSeparator) e.nextElement()).setShowSeparator (yesno);
			
		showSeparators = yesno;
	}
	//------------------------------------------------------------------------
	public boolean getSeparatorsOn () {
	//------------------------------------------------------------------------
		return showSeparators;
	}
}
