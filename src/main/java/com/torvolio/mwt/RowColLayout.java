/*
 * Base for layout managers that share margin handling and answer both minimum and preferred size
 * requests through one layoutSize method that subclasses supply. The adjustLast and vertical flags
 * are only stored here, for subclasses to read.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public abstract class RowColLayout extends MarginLayoutManager {
	static final long serialVersionUID = -1109668519862586674L;
	protected boolean adjustLast = true;
	protected boolean vertical = true;

public void setAdjustLast (boolean x) {
	adjustLast = x;
}
public boolean getAdjustLast () {
	return adjustLast;
}
public void setVertical (boolean x) {
	vertical = x;
}
public boolean getVertical () {
	return vertical;
}
/**
 * Subclasses compute the size; minimum is true for the minimum size and false for the preferred
 * size.
 */
protected abstract Dimension layoutSize (Container parent, boolean minimum);
	
public Dimension minimumLayoutSize (Container parent) {
	return layoutSize (parent, true);
}
public Dimension preferredLayoutSize (Container parent) {
	return layoutSize (parent, false);
}
public void removeLayoutComponent (Component comp) {}
public void addLayoutComponent (String name, Component comp) {}
}
