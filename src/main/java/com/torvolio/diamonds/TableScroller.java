/*
 * A Panel that acts as its own layout manager: it places a Table with a horizontal scrollbar along
 * the bottom and a vertical one on the right, and draws a 3D frame around the table. Scrolling
 * works both ways: table size events reset the scrollbars through setScrollbars, and scrollbar
 * adjustments move the table through setXOffset (pixels) and setTopCell (rows). The table is
 * picked up in addLayoutComponent, which AWT calls for a plain LayoutManager only when the
 * component is added with a String constraint.
 */
package com.torvolio.diamonds;

import com.torvolio.mwt.ShadowDrawer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A TableScroller is a container for a table that adds scrollbars to the
 * table.
 */

public class TableScroller extends Panel
			implements LayoutManager,
				TableListener, AdjustmentListener,
				FocusListener {
	static final long serialVersionUID = -702166982527944263L;

	protected Table table;
	protected Scrollbar hsb, vsb;
	private int bezelType = 0;
	private ShadowDrawer shadowDrawer = new ShadowDrawer(1);

	public TableScroller() {
		this(false);
	}

	/**
	 * Only this constructor registers the focus listener that passes focus on to the table.
	 */
	public TableScroller(boolean bezeled) {
		this(bezeled ? 1 : 0);
		addFocusListener(this);
	}
	public void focusGained(FocusEvent e) {
		table.requestFocus();
	}
	public void focusLost(FocusEvent e) {
	}
    public boolean isFocusTraversable() {
		return true;
    }
	public TableScroller(int bezelType) {
		super();
		this.bezelType = bezelType;
		setLayout(this);
		add(hsb = new Scrollbar(Scrollbar.HORIZONTAL));
		add(vsb = new Scrollbar(Scrollbar.VERTICAL));
		hsb.addAdjustmentListener(this);
		vsb.addAdjustmentListener(this);
	}
	public void tableSizeChanged(TableEvent ev) {
		if (table != null)
			setScrollbars();
	}
	/**
	 * The horizontal range is in pixels, with value -xOffset and the table's preferred width as
	 * its maximum; the vertical range is in rows, from the top cell to one past the row count.
	 */
	void setScrollbars() {
		Dimension d = table.visibleCells();
		if (hsb != null)
			hsb.setValues(-table.getXOffset(), table.getSize().width,
								0, table.realGetPreferredSize().width);
		if (vsb != null)
			vsb.setValues(table.getTopCell(), d.height, 0,
									table.getRows() + 1);
	}
	/**
	 * Negates the horizontal value back into the table's offset, the inverse of setScrollbars.
	 */
	public void adjustmentValueChanged(AdjustmentEvent ev) {
		if (table == null)
			return;
		Object src = ev.getSource();
		if (!(src instanceof Scrollbar))
			return;
		Scrollbar s = (Scrollbar)src;
		if (s.getOrientation() == Scrollbar.VERTICAL)
			table.setTopCell(s.getValue());
		else
			table.setXOffset(-s.getValue());
	}
	/**
	 * The frame is one pixel larger than the table on each side; for a focusable table the table's
	 * focus state is passed to draw3DRect, and otherwise the bezel setting is.
	 */
	public void paint(Graphics g) {
		if (table == null)
			return;
		Rectangle r = table.getBounds();
		r.x--;
		r.y--;
		r.width += 2;
		r.height += 2;
		if (table.isFocusTraversable()) {
			shadowDrawer.draw3DRect(this, r, table.hasFocus());
		}
		else
			shadowDrawer.draw3DRect(this,
					r, bezelType == 1);
	}
	public Dimension preferredLayoutSize(Container c) {
		return new Dimension(100, 100);
	}
	public Dimension minimumLayoutSize(Container c) {
		return new Dimension(10, 10);
	}
	/**
	 * Example: 200x150 with 16-pixel scrollbars leaves 184x134 for the table, or 182x131 at (left
	 * + 1, top + 2) with a bezel. The scrollbars start after the table's margins so they line up
	 * with its cell area.
	 */
	public void layoutContainer(Container target) {
		Insets insets = target.getInsets();
		Dimension size = target.getSize();
		Dimension hd = null, vd = null;
		if (table == null)
			return;
		if (hsb != null) {
			hd = hsb.getPreferredSize();
			size.height -= hd.height;
		}
		if (vsb != null) {
			vd = vsb.getPreferredSize();
			size.width -= vd.width;
		}
		if (hsb != null)
			hsb.setBounds(insets.left + table.leftMargin,
					insets.top + size.height + 1,
						size.width - table.leftMargin, hd.height);
		if (vsb != null)
			vsb.setBounds(insets.left + size.width + 1,
					insets.top + table.topMargin,
					vd.width, size.height - table.topMargin);
		int x = insets.left;
		int y = insets.top;
		if (bezelType != 0) {
			size.width -= 2;
			size.height -= 3;
			x++;
			y += 2;
		}
		if (table != null)
			table.setBounds(x, y, size.width, size.height);
	}
	public void addLayoutComponent(String name, Component comp) {
		if (comp instanceof Table) {
			table = (Table)comp;
			table.addTableListener(this);
		}
	}
	/**
	 * Detaches the listener so a removed table no longer drives the scrollbars.
	 */
	public void removeLayoutComponent(Component comp) {
		if (comp == table) {
			table.removeTableListener(this);
			table = null;
		}
		else if (comp == hsb)
			hsb = null;
		else if (comp == vsb)
			vsb = null;
	}
}
