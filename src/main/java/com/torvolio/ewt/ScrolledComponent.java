package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * ScrolledComponent builds a window that supports scrolling the component
 * passed in on the constructor.
 * 
 * <p>
 * <b>Layout</b>
 * 
 * <pre>
 *  
 *   | ---------------------|--|
 *   |                      |^ |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |   the Component      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |  |
 *   |                      |v |
 *   |-------------------------|
 *   |                      |<||           
 *   |---------------------------
 *  
 * </pre>
 * 
 */

/*
 * The layout manager is assumed to set the preferred size of the scroll bars
 * and remove the scroll bars if they are unused i.e. if the component being
 * scrolled is smaller than the scrolled component. However, the layout manager
 * does not handle the ratio of shown to hidden; hence this class.
 */
public class ScrolledComponent extends Panel {
	static final long serialVersionUID = -4512285447637702498L;
	Scroller scroller;
	Scrollbar horScrollbar;
	Scrollbar verScrollbar;
	Component toBeScrolled;

	private boolean initialised = false;

	/**
	 * Create a ScrollingComponent with the given component.
	 * 
	 * @param comp
	 *            the component that will implement the drawing
	 */
	public ScrolledComponent(Component comp) {
		// initialise to 110 because the layout should take care of max ranges
		horScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 110);
		verScrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, 110);
		toBeScrolled = comp;

		// The super methods are called because the overridden setLayout and add below refuse all
		// changes once initialised.
		super.setLayout(new ScrolledLayout());
		super.add("verScroll", verScrollbar);
		super.add("horScroll", horScrollbar);

		// Add the component now so that it is visible when
		// it is added the the parent window
		super.add("toBeScrolled", toBeScrolled);

		initialised = true;
	}

	/**
	 * Add the given object to perform the scrolling. A Scroller has a single
	 * method to perform the scrolling.
	 * 
	 * @param scr
	 *            the Scroller for this component
	 */
	public void setScroller(Scroller scr) {
		scroller = scr;
	}

	public void setLayout(LayoutManager layout) {
		// After construction, requests for another layout are silently ignored.
		if (!initialised)
			super.setLayout(layout);
	}

	public Component add(Component comp) {
		// After construction this returns null and adds nothing; the scrolled component is fixed.
		if (!initialised)
			return super.add(comp);
		else
			return null;
	}

	/**
	 * @return the visible component's dimensions; ie. the size of the clip area
	 */
	public Dimension getClipSize() {
		// The clip width comes from the horizontal bar and the height from the vertical one, since
		// the layout sizes the bars to match the visible area.
		return new Dimension(horScrollbar.getSize().width, verScrollbar
				.getSize().height);
	}

	/**
	 * @return the component being scrolled.
	 */
	public Component getComponent() {
		return toBeScrolled;
	}

	/**
	 * The current height scale: the vertical scrollbar value divided by 100.
	 */
	public double getHeightScale() {
		// A value of 50 gives 0.5; the value stays between 0 and 100.
		return verScrollbar.getValue() / 100.0d;
	}

	/**
	 * The current width scale: the horizontal scrollbar value divided by 100.
	 */
	public double getWidthScale() {
		return horScrollbar.getValue() / 100.0d;
	}

	/**
	 * Call the <code>scroller</code> object's <code>scrollComponent</code>
	 * method when the state of the scrollbars is changed. The event is never
	 * consumed.
	 */
	public boolean handleEvent(Event e) {
		switch (e.id) {
		case Event.SCROLL_LINE_UP:
		case Event.SCROLL_LINE_DOWN:
		case Event.SCROLL_PAGE_UP:
		case Event.SCROLL_PAGE_DOWN:
		case Event.SCROLL_ABSOLUTE:
			if (scroller != null) {
				scroller.scrollComponent(this);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to go on to the parent as well.
		return false;
	}
}
