/*
 * Drags an XOR outline of a component's display rectangle over a layout canvas. If the pointer has
 * moved, it hands the final pointer position to the canvas to place the component.
 */
package com.torvolio.layout;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.ewt.Dragger;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CellMoveDragger extends Dragger {

  ComponentInterface component;
  LayoutCanvas view;
  Rectangle rectangle;

  public CellMoveDragger(LayoutCanvas pv,ComponentInterface c) {
    view = pv;
    component = c;
    rectangle = view.getDisplayRect(component);
  }

  /**
   * The outline is offset by how far the pointer moved. For example, a rectangle at (10,20), with
   * the drag started at (50,50) and now at (60,45), is drawn at (20,15). Drawing in XOR mode twice
   * at the same spot restores the pixels.
   */
  public void doDrag(boolean lastTime) {
    Graphics g = view.getGraphics();
    g.setXORMode(view.getBackground());
    g.drawRect(rectangle.x + currX - startX,
    		   rectangle.y + currY - startY,
    		   rectangle.width,
               rectangle.height);
    g.dispose();
  }

  public void doEndDrag() {
  // Move the component.
    if (currX != startX || currY != startY) {
        // User moved component.	
        view.endDrag(component, currX, currY);
    }
  }

}
