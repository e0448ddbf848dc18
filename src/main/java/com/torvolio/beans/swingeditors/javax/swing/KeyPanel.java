/*
 * Small focusable square that shows keyboard focus by colour: red without focus, white with it.
 * The mouse entering it or being released over it requests focus, and leaving passes focus on, so
 * keys pressed while the pointer is over it reach a key listener attached to it.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class KeyPanel extends Panel implements MouseListener, FocusListener {
    
    public KeyPanel()
    {
        this.setBackground(Color.red);
	this.addFocusListener(this);
	this.addMouseListener(this);
    }

    /**
     * Lets keyboard traversal reach the panel as well.
     */
    public boolean isFocusTraversable() { return true; }

    public Dimension getPreferredSize() { return new Dimension(40,40); }

    // Mouse Event Handlers

    public void mouseClicked(MouseEvent event) {} 
    public void mouseEntered(MouseEvent event) {
	takeFocus();
    } 
    public void mouseExited(MouseEvent event) {
	transferFocus();
    } 
    public void mousePressed(MouseEvent event) {} 
    public void mouseReleased(MouseEvent event) {
	takeFocus();
    } 
    
    // Focus Event Handlers
    boolean hasFocus = false;

    public void focusGained(FocusEvent event) { 
      // The guard keeps repeated gains from recolouring the panel.
      if(hasFocus) { return; }
      hasFocus = true;
      setBackground(Color.white);
    }
    public void focusLost(FocusEvent event) {
        // Temporary losses, such as the window losing activation, keep the focused state and the
        // white colour.
        if(event.isTemporary()) { return; }
	hasFocus = false;
	setBackground(Color.red);
    }
    void takeFocus() {
      requestFocus();
    }
    public void paint(Graphics g) {
       Rectangle r = g.getClipBounds();
       g.drawRect(r.x,r.y,r.width,r.height);
    }
}
