package com.torvolio.ewt;

import com.torvolio.datatransfer.ColorSelection;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

/* A class that should be a base class for something else.
 * It handles drag and drop actions, clipboard actions and also fires
 * ActionEvents.
 */
public class SampleCanvas extends Canvas implements DragSource, DropTarget {

    /**
     * Enable the mouse, key and focus events handled by this canvas.
     */
    public SampleCanvas () {
        // Events are enabled explicitly so that the process methods below get them with no
        // listeners added.
        enableEvents(
            AWTEvent.MOUSE_EVENT_MASK
            | AWTEvent.KEY_EVENT_MASK
            | AWTEvent.FOCUS_EVENT_MASK
        );
    }

    /**
     * Register this canvas as a drag source and drop target.
     */
    public void addNotify() {
        // Registers after the peer exists; removeNotify deregisters before the peer is gone.
        super.addNotify();
        DnDHandler.registerSource(this);
        DnDHandler.registerTarget(this);
    }

    /**
     * This is the inverse of addNotify, included for completeness.
     */
    public void removeNotify() {
        DnDHandler.deregisterSource(this);
        DnDHandler.deregisterTarget(this);
        super.removeNotify();
    }


    // *************************** set/get *************************************

    protected Object object;
    
    /**
     * Set the current object.
     */
    public void setObject(Object obj) {
        this.object = obj;
    }

    /**
     * @return the current object selected. The actual return value will need to be cast.
     */
    public Object getObject() {
        return object;
    }

    // **************************** Drag Handling *******************************
    public DragContext dragBegin(int x, int y) {
        // The drag carries this canvas's background colour.
        return new DragContext(new ColorSelection(getBackground()), this);
    }
    public boolean dragOver(DragContext dc) {
        return false;
    }
    public void dragEnd(DragContext dc) {
    }


    // **************************** Drop Handling ********************************

    /** Drops are not accepted; subclasses may override. */
    public boolean drop(DropContext dc) {
        return false;
    }
    public int dropOver(DropContext dc) {
        // Drop methods offer a copy for every target.
        return DropContext.ACTION_COPY;
    }
    public int dropEnter(DropContext dc) {
        dropHighlight(Color.black);
        return DropContext.ACTION_COPY;
    }
    public void dropLeave(DropContext dc) {
        dropHighlight(getBackground());
    }

    /** Draw a border around the canvas in the given colour. */
    public void dropHighlight(Color highlightColor) {
        // change the components appearance
        Graphics g = getGraphics();
        Dimension size = getSize();
        if (g != null) {
            g.setColor(highlightColor);
            // The width and height are reduced by 1 so the right and bottom edges fall inside the
            // canvas.
            g.drawRect(0, 0, size.width-1, size.height-1);
            g.dispose();
        }
    }


    // **************************** ClipBoard Handling ********************************

    /** Clipboard actions are handled by the clipboard of the window toolkit. */
    public static Clipboard getClipboard() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public void doCopy() {
    }


    /** Clipboard actions are handled by the clipboard of the window toolkit. */
    public void doPaste() {
    }


    // **************************** Action Handling ********************************

    // Add listener to the components listener list.
    protected transient java.util.Vector actionListeners;

    protected java.util.Vector getActionListeners() {
        if (actionListeners == null) {
            actionListeners = new java.util.Vector();
        }
        return actionListeners;
    }

    public void addActionListener(java.awt.event.ActionListener listener) {
        java.util.Vector v = getActionListeners();
        // Holds the vector lock so two threads cannot both pass the contains check and add the
        // same listener.
        synchronized(v) {
            if (listener != null && !v.contains(listener)) {
                    v.addElement(listener);
            }
        }
    }

    public void removeActionListener(java.awt.event.ActionListener listener) {
        getActionListeners().removeElement(listener);
    }

    // Notify all action listeners with an ACTION event

    public void processAction() {
        // work on a copy so listeners may change the list while being notified
        java.util.Vector v = (java.util.Vector) getActionListeners().clone();
        java.awt.event.ActionEvent ae =
            new java.awt.event.ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION");
        for (Enumeration e = v.elements(); e.hasMoreElements();) {
            ((java.awt.event.ActionListener) e.nextElement()).actionPerformed(ae);
        }
    }


    public void processKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            // These are the control characters sent for Ctrl-C, Ctrl-X and Ctrl-V; cut is handled
            // the same as copy.
            switch (keyEvent.getKeyChar()) {
                case 3: // Ctrl-C
                case 24: // Ctrl-X
                    doCopy();
                    break;
                case 22: // Ctrl-V
                    doPaste();
                    break;
            }
        }
        super.processKeyEvent(keyEvent);
    }

    /** To support keyboard action the component needs to be focusable. */
    public void processMouseEvent(MouseEvent e) {
        // get keyboard focus for cut, copy, paste actions
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // Keyboard focus is taken on press so that the clipboard keys reach this canvas.
            requestFocus();
        }
        super.processMouseEvent(e);
    }


    public void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // The border used for drop feedback also shows focus, so losing focus clears a drop
            // highlight.
            dropHighlight(Color.black);
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            dropHighlight(getBackground());
        }
        super.processFocusEvent(e);
    }

}
