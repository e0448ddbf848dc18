package com.torvolio.resourcebundle;

import com.torvolio.diamonds.Shadow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.MenuItem;
import java.awt.Polygon;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A drop down menu that looks like an arrow.
 *
 */
public class ArrowDropDown extends Canvas implements
    MouseListener, ItemSelectable, ActionListener {
    /**
     * The popup is attached to this canvas, so it can be shown relative to it when the mouse is
     * pressed.
     */
    protected PopupMenu popup;
    protected Vector itemListeners;
    /**
     * Maps each MenuItem to the value passed to add; a selection looks the value up by the item
     * that fired.
     */
    protected Hashtable items = new Hashtable();

    /**
     * Constructor.
     */
    public ArrowDropDown() {
        // Black is the fill colour of the arrow, since paint fills the triangle with the
        // foreground colour.
        setForeground(Color.black);
        popup = new PopupMenu();
        this.add(popup);
        this.addMouseListener(this);
        // A default size of 16 by 16 pixels; paint scales the arrow to whatever size the layout
        // gives.
        this.setSize(16, 16);
    }

    /**
     * Add an item to the menu.
     *
     * @param value The value associated with this menu item.
     * @param label The String to display in the menu.
     */
    public void add(Object value, String label) {
        MenuItem item = new MenuItem(label);
        popup.add(item);
        item.addActionListener(this);
        // Keyed by the MenuItem itself, so two items with the same label still map to their own
        // values.
        items.put(item, value);
    }

    /**
     * Draw this component in a Graphics context.
     */
    public void paint(Graphics g) {
        Dimension d = this.getSize();
        int xPoints[] = new int[3];
        // Triangle pointing down with a 3 pixel inset, e.g. for 16x16 the points are (3,3), (13,3)
        // and (8,13).
        xPoints[0] = 3;
        xPoints[1] = d.width - 3;
        xPoints[2] = d.width / 2;
        int yPoints[] = new int[3];
        yPoints[0] = 3;
        yPoints[1] = 3;
        yPoints[2] = d.height - 3;

        Polygon p = new Polygon(xPoints, yPoints, 3);
        g.setColor(this.getForeground());
        g.fillPolygon(p);
        g.setColor(this.getBackground());
        // The 3D edge is drawn after the fill so it sits on top of the filled arrow.
        Shadow.draw3DPolygon(g, p, true);
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, true);
    }

    /**
     * Add an ItemListener to this component.
     */
    public void addItemListener(ItemListener l) {
        if (itemListeners == null) {
            itemListeners = new Vector();
        }
        // The list is created lazily, so it stays null until the first listener is added.
        itemListeners.addElement(l);
    }

    /**
     * Remove an ItemListener from this component.
     */
    public void removeItemListener(ItemListener l) {
        if (itemListeners != null) {
            itemListeners.removeElement(l);
        }
    }

    /**
     * Pass a selection onto all the ItemListeners added to this component.
     *
     * @param value The value associated with the selected MenuItem.
     */
    public void processItem(Object value) {
        if (itemListeners != null) {
            // Every listener gets its own event.
            for (Enumeration e = itemListeners.elements(); e.hasMoreElements();) {
                ((ItemListener)e.nextElement()).itemStateChanged(
                        new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, value, ItemEvent.SELECTED));
            }
        }
    }

    /**
     * Not supported.
     *
     * @return null
     */
    public Object[] getSelectedObjects() {
        return null;
    }

    /**
     * Handle a selection in the popup menu.
     */
    public void actionPerformed(ActionEvent e) {
        Object sourceObj = e.getSource();
        if (sourceObj instanceof MenuItem) {
            // An item not added through add yields a null value, which is still passed on to the
            // listeners.
            processItem(items.get(sourceObj));
        }
    }

    /**
     * Show the popup menu when this component is pressed.
     */
    public void mousePressed(MouseEvent e) {
        // Opens the menu just below the bottom edge of the component.
        popup.show(this, 0, this.getSize().height);
    }

    public void mouseReleased(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
