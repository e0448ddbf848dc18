/*
 * Focus-indicating square that is red without focus and white with it. Entering or releasing the
 * mouse over it requests focus, leaving transfers focus onward, and isFocusTraversable lets
 * keyboard traversal reach it.
 */
package com.torvolio.beans.swingeditors.com.sun.java.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class KeyPanel extends Panel implements MouseListener,FocusListener 
{
   public KeyPanel()
   {
      setBackground(Color.red);
      addFocusListener(this);
      addMouseListener(this);
   }

   public boolean isFocusTraversable() { return true; }

   public Dimension getPreferredSize() { return new Dimension(40,40); }

   public void mouseClicked(MouseEvent e) {}
   public void mouseEntered(MouseEvent e) { takeFocus(); }
   public void mouseExited(MouseEvent e)  { transferFocus(); }
   public void mousePressed(MouseEvent e) {}
   public void mouseReleased(MouseEvent e) { takeFocus(); }

   /**
    * Skips repeat focus-gained events while already focused.
    */
   boolean hasFocus=false;
   public void focusGained(FocusEvent e)
   {
      if (hasFocus)
         return;
      hasFocus = true;
      setBackground(Color.white);
   }

   public void focusLost(FocusEvent e)      
   {
      // Temporary losses, such as the window losing activation, keep the white focused look.
      if (e.isTemporary())
         return;
      hasFocus = false;
      setBackground(Color.red);
   }

   void takeFocus()
   {
      requestFocus();
   }

   public void paint(Graphics g)
   {
      // Outlines the current clip bounds rather than the panel bounds.
      Rectangle b = g.getClipBounds();
      g.drawRect(b.x,b.y,b.width,b.height);
   }
}
