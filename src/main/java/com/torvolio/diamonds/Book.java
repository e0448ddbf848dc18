/*
 * Lays out a notebook: DrawnButton children act as tabs in rows along any of four sides, and every
 * other child is a page filling the bordered area between the tab rows. The panel is its own
 * layout manager, so each add reaches addLayoutComponent, which wires the tab's action back to
 * this panel and records the first tab and first page. Pressing a tab runs actionPerformed, which
 * makes it current and calls showPage to hide the old page, show the new one and send a
 * PAGE_TURNED BookEvent to registered listeners. calcSizes stores margins in fields that
 * layoutContainer and paint read afterwards.
 */
package com.torvolio.diamonds;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 	Class to implement a notebook pane 
 */
public class Book extends Panel implements LayoutManager2, ActionListener,
		Direction {

	static final long serialVersionUID = -2858980798665785059L;

	/**
	 * Selected tab; set to the first tab added, then replaced on each tab press or when layout
	 * finds it hidden.
	 */
	protected DrawnButton currentTab;
	/**
	 * Page now shown; showPage compares against it to skip a turn to the same page and hides it
	 * before showing the next.
	 */
	protected Component currentPage;
	protected int hGap;
	protected int vGap;
	/**
	 * Each margin holds the thickest visible tab on that side and is recomputed by every calcSizes
	 * call; it is zero on a side with no visible tabs.
	 */
	protected int leftMargin;
	protected int rightMargin;
	protected int topMargin;
	protected int bottomMargin;
	protected int pageWidth;
	protected int pageHeight;
	/**
	 * Outputs of calcSizes, read by preferredLayoutSize and minimumLayoutSize right after the
	 * call.
	 */
	protected int width;
	protected int height;
	/**
	 * Maps a tab to the page given as its add constraint; a tab with no entry falls back to index
	 * matching in getPage.
	 */
	protected Hashtable pageMap;
	private Vector bookListeners;

	/**
	 * Child kinds returned by childType.
	 */
	private static final int PAGE = 0;
	private static final int TAB = 2;

	@SuppressWarnings("unused")
	private static final int ARROW = 1;

	/**
	 * First tab ever moved to each side, set once per side; layoutContainer falls back to it when
	 * the current tab is hidden.
	 */
	protected DrawnButton firstTop;
	protected DrawnButton firstBottom;
	protected DrawnButton firstLeft;
	protected DrawnButton firstRight;
	int sizeTop, sizeBottom, sizeLeft, sizeRight;

	public Book() {
		this(0, 0);
	}

	public Book(int hGap, int vGap) {
		this.hGap = hGap;
		this.vGap = vGap;
		// Installs itself as layout manager so Container.add routes each child through
		// addLayoutComponent.
		setLayout(this);
		firstRight = firstLeft = firstBottom = firstTop = null;
		pageMap = new Hashtable();
	}

	/**
	 * @param b Button
	 */
	@SuppressWarnings("unused")
	private void buttonSetup(DrawnButton b) {
		b.addActionListener(this);
		b.setNotify(DrawnButton.NOTIFY_ARM);
		b.setEnabled(false);
		b.setVisible(false);
		add(b,null,-1);
	}
	public Component addTab(DrawnButton tab, Component page) {
		return addTab(tab, page, 1);
	}

	public Component addTab(DrawnButton tab, Component page, int pos) {
		// The page goes in as the add constraint, which addLayoutComponent stores in pageMap for
		// this tab.
		add(tab, page);
		return tab;
	}

	public Component addPage(Component page) {
		add(page, null);
		return page;
	}

	private int childType(Component c) {
		if (c instanceof DrawnButton)
			return TAB;
		else
			return PAGE;
	}

	/**
	 * Gives every tab child the same side, with one setTabPosition call and repaint each.
	 */
	public void moveAllTabs(int side) {
		int count = getComponentCount();
		for (int i = 0; i < count; ++i) {
			Component comp = getComponent(i);
			if (childType(comp) == TAB) {
				DrawnButton b = (DrawnButton) comp;
				setTabPosition(b, side);
			}
		}
	}

	public void setTabPosition(DrawnButton b, int side) {
		int match;
		switch (side) {
		case RIGHT:
			match = 1;
			// Only the first tab assigned to a side is remembered.
			if (firstRight == null)
				firstRight = b;
			break;
		case BOTTOM:
			match = 4;
			if (firstBottom == null)
				firstBottom = b;
			break;
		case LEFT:
			match = 2;
			if (firstLeft == null)
				firstLeft = b;
			break;
		case TOP:
		default:
			match = 8;
			if (firstTop == null)
				firstTop = b;
		}
		// All four low bits of the shadow type are set except the one for this side, and
		// tabPosition reads the cleared bit back; for TOP, 15 & ~8 gives 7, and bit 8 being clear
		// yields TOP.
		b.setShadowType(15 & ~match);
		repaint();
	}

	public DrawnButton getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(DrawnButton b) {
		currentTab = b;
		showPage(currentTab);
		repaint();
	}

	private Component getPage(DrawnButton b) {
		Component page = (Component) pageMap.get(b);
		if (page != null)
			return page;

		// No mapped page: use the page with the same index as the tab
		int count = getComponentCount();
		Component lastComp = null;
		int pageNo = 0;
		int tabCount = 0;
		// tabCount counts the tabs before b; once b is found, the page at that same index among
		// pages is returned, else the last page. With children tab A, tab B, page P, page Q, tab B
		// has tabCount 1 and gets Q; with only P present it gets P.
		for (int i = 0; i < count; i++) {
			Component comp = getComponent(i);
			if (comp == b) {
				pageNo = 0;
				lastComp = null;
				for (int j = 0; j < count; j++) {
					comp = getComponent(j);
					int type = childType(comp);
					if (type == PAGE) {
						lastComp = comp;
						if (pageNo++ == tabCount) {
							return comp;
						}
					}

				}
				return lastComp; // If there are no pages, its null
			} else {
				if (childType(comp) == TAB) {
					++tabCount;
				}
			}
		}
		// Reached only when b is not a child of this panel.
		return null;
	}

	public void showPage(DrawnButton b) {
		Component page = getPage(b);
		// Same page: no visibility change and no event.
		if (currentPage == page)
			return;
		if (currentPage != null)
			currentPage.setVisible(false);
		Component savePage = currentPage;
		currentPage = page;
		if (currentPage != null)
			currentPage.setVisible(true);
		// Listeners get the previous page, which may be null, and the new one.
		firePageTurnedEvent(savePage,currentPage);
	}

	public void actionPerformed(ActionEvent e) {
		DrawnButton b = (DrawnButton) e.getSource();
		if (childType(b) == TAB) {
			setCurrentTab(b);
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		Dimension d = getSize();
		// The border encloses the area inside the margins computed by the last calcSizes.
		Rectangle r = new Rectangle(leftMargin, topMargin, d.width - leftMargin
				- rightMargin, d.height - topMargin - bottomMargin);
		g.setColor(getBackground());
		g.draw3DRect(r.x, r.y, r.width - 1, r.height - 1, true);
		// Draws a one-pixel line in the background color over the border edge the current tab
		// touches, so the tab looks joined to the page; a TOP tab is laid out with height
		// topMargin, so r.y + r.height equals topMargin, the border's top row.
		if (currentTab != null) {
			r = currentTab.getBounds();
			switch (tabPosition(currentTab)) {
			case RIGHT:
				g.fillRect(r.x - 1, r.y + 1, 1, r.height - 2);
				break;
			case BOTTOM:
				g.fillRect(r.x + 1, r.y - 1, r.width - 2, 1);
				break;
			case LEFT:
				g.fillRect(r.x + r.width, r.y + 1, 1, r.height - 2);
				break;
			case TOP:
			default:
				g.fillRect(r.x + 1, r.y + r.height, r.width - 2, 1);
			}
		}
	}

	/**
	 *  stuff for LayoutManager2
	 */
	public void addLayoutComponent(String name, Component c) {
	}

	/**
	 * Reached from Container.add with its constraint; each tab gets this panel as action listener
	 * and NOTIFY_ARM, then starts on the TOP side. The first non-tab child becomes the current
	 * page and later pages stay hidden until showPage selects them.
	 */
	public void addLayoutComponent(Component c, Object constraints) {
		if (c instanceof DrawnButton) {
			DrawnButton b = (DrawnButton) c;
			if (currentTab == null)
				currentTab = b;
			b.addActionListener(this);
			b.setNotify(DrawnButton.NOTIFY_ARM);
			if (constraints != null) {
				pageMap.put(b, constraints);
			}
			setTabPosition(b, TOP);
		} else {
			if (currentPage == null)
				currentPage = c;
			else
				c.setVisible(false);
		}
	}

	public void removeLayoutComponent(Component c) {
		// Drops the tab's page mapping; currentTab and currentPage are left unchanged.
		if (childType(c) == TAB)
			pageMap.remove(c);
	}

	/**
	 * Preferred and minimum sizes differ only in which child size calcSizes reads.
	 */
	public Dimension preferredLayoutSize(Container target) {
		calcSizes(target, true, false);
		return new Dimension(width, height);
	}

	public Dimension minimumLayoutSize(Container target) {
		calcSizes(target, false, false);
		return new Dimension(width, height);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}

	/**
	 * Tests bits 1, 2, 4, 8 in that order and returns the side of the first cleared bit; all four
	 * set gives 0, which paint, calcSizes and tab placement handle as TOP through their default
	 * case.
	 */
	protected int tabPosition(DrawnButton b) {
		int type = b.getShadowType();
		if ((type & 1) == 0)
			return RIGHT;
		else if ((type & 2) == 0)
			return LEFT;
		else if ((type & 4) == 0)
			return BOTTOM;
		else if ((type & 8) == 0)
			return TOP;
		else
			return 0;
	}

	protected void calcSizes(Container target, boolean preferred,
			boolean forLayout) {
		int numComponents = target.getComponentCount();
		int topSum = 0, bottomSum = 0, leftSum = 0, rightSum = 0;
		pageWidth = pageHeight = 0;
		leftMargin = rightMargin = topMargin = bottomMargin = 0;
		// Only visible children count: pages set the page area to their largest width and height,
		// and each tab widens its side's margin to its thickness and adds its length plus the gap
		// to that side's run.
		for (int i = 0; i < numComponents; i++) {
			Component c = target.getComponent(i);
			if (forLayout && childType(c) == TAB) {
				DrawnButton tab = (DrawnButton) c;
				switch (tabPosition(tab)) {
				case RIGHT:
					sizeRight += c.getPreferredSize().height + vGap;
					break;
				case BOTTOM:
					sizeBottom += c.getPreferredSize().width + hGap;
					break;
				case LEFT:
					sizeLeft += c.getPreferredSize().height + vGap;
					break;
				case TOP:
				default:
					sizeTop += c.getPreferredSize().width + hGap;
				}
			}
			if (c.isVisible()) {
				Dimension d = preferred ? c.getPreferredSize() : c
						.getMinimumSize();
				switch (childType(c)) {
				case PAGE:
					pageWidth = Math.max(pageWidth, d.width);
					pageHeight = Math.max(pageHeight, d.height);
					break;
				case TAB:
					DrawnButton b = (DrawnButton) c;
					switch (tabPosition(b)) {
					case RIGHT:
						rightMargin = Math.max(rightMargin, d.width);
						rightSum += d.height + vGap;
						break;
					case BOTTOM:
						bottomMargin = Math.max(bottomMargin, d.height);
						bottomSum += d.width + hGap;
						break;
					case LEFT:
						leftMargin = Math.max(leftMargin, d.width);
						leftSum += d.height + vGap;
						break;
					case TOP:
					default:
						topMargin = Math.max(topMargin, d.height);
						topSum += d.width + hGap;
					}
				}
			}
		}
		// Width is the longest of the top run, bottom run and page width, plus side margins, two
		// border pixels and insets; two TOP tabs 40 and 50 wide with hGap 2 and an 80-wide page
		// give topSum 94 and width 96 plus insets.
		width = Math.max(topSum, bottomSum);
		height = Math.max(leftSum, rightSum);
		// Now reflect the page area:
		width = Math.max(pageWidth, width);
		height = Math.max(pageHeight, height);
		width += leftMargin + rightMargin + 2; // Room for the border rectangle
		height += topMargin + bottomMargin + 2;
		Insets insets = target.getInsets();
		width += insets.left + insets.right;
		height += insets.top + insets.bottom;
	}

	public void layoutContainer(Container target) {
		target.getInsets();
		Dimension r = target.getSize();
		int n = target.getComponentCount();
		int xt = 0, xb = 0;
		int yl = 0, yr = 0;
		int lastTab = 0;
		// Side of the current tab before layout, used below to pick a replacement tab on that
		// side.
		if (currentTab != null)
			lastTab = tabPosition(currentTab);
		// Margins must be fresh before any bounds are set.
		calcSizes(target, true, true);
		// Top and bottom rows start after the left margin and side columns below the top margin,
		// keeping them out of the corners.
		xt = xb = leftMargin;
		yl = yr = topMargin;
		for (int i = 0; i < n; ++i) {
			Component c = target.getComponent(i);
			if (childType(c) == PAGE) {
				// Every page gets the same bounds, one pixel inside the border drawn by paint;
				// visibility decides which one shows.
				c.setBounds(leftMargin + 1, topMargin + 1, r.width
						- rightMargin - leftMargin - 2, r.height - bottomMargin
						- topMargin - 2);
				continue;
			}
			// Hidden tabs take no slot in their row.
			if (childType(c) != TAB || !c.isVisible())
				continue;
			Dimension d = c.getPreferredSize();
			DrawnButton tab = (DrawnButton) c;
			switch (tabPosition(tab)) {
			case RIGHT:
				c.setBounds(r.width - rightMargin, yr, rightMargin, d.height);
				c.setVisible(true);
				yr += d.height + vGap;
				break;
			case BOTTOM:
				c.setBounds(xb, r.height - bottomMargin, d.width, bottomMargin);
				c.setVisible(true);
				xb += d.width + hGap;
				break;
			case LEFT:
				c.setBounds(0, yl, leftMargin, d.height);
				c.setVisible(true);
				yl += d.height + vGap;
				break;
			case TOP:
			default:
				c.setBounds(xt, 0, d.width, topMargin);
				c.setVisible(true);
				xt += d.width + hGap;
			}
		}
		// When the current tab has been hidden, selection moves to the first tab recorded for its
		// side.
		if (lastTab != 0 && !currentTab.isVisible()) {
			switch (lastTab) {
			case RIGHT:
				setCurrentTab(firstRight);
				break;
			case BOTTOM:
				setCurrentTab(firstBottom);
				break;
			case LEFT:
				setCurrentTab(firstLeft);
				break;
			case TOP:
			default:
				setCurrentTab(firstTop);
			}
		}
	}

	protected void firePageTurnedEvent(Component oldPage,Component newPage) {
		fireBookEvent(new BookEvent(this,BookEvent.PAGE_TURNED,oldPage,newPage));
	}

	protected Vector getBookListeners() {
		// The list is created on first use.
		if (bookListeners == null) {
			bookListeners = new Vector();
		}
		return bookListeners;
	}

	/**
	 * Registers a listener to receive BookEvents from this Book
	 */
	public void addBookListener(BookListener listener) {
		Vector v = getBookListeners();
		synchronized (v) {
			// Null and already registered listeners are ignored.
			if (listener != null && !v.contains(listener)) {
				v.addElement(listener);
			}
		}
	}

	/**
	 * Unregisters a listener so it no longer receives BookEvents
	 * 
	 * @param listener
	 *            an object that has been listening for BookEvents
	 */
	public void removeBookListener(BookListener listener) {
		getBookListeners().removeElement(listener);
	}

	/**
	 * Delivers the event to all registered BookListeners
	 */
	protected void fireBookEvent(BookEvent e) {
		// Iterates a copy so a listener may add or remove listeners while being notified.
		Vector listeners = (Vector) getBookListeners().clone();
		for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
			((BookListener) en.nextElement()).bookChanged(e);
		}
	}

}
