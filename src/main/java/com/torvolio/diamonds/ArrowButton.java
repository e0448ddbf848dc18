/*
 * Button drawn as an outlined arrow pointing in one of eight compass directions. paintButton picks
 * two edge colours from the pressed state so the triangle looks raised or sunk. It then draws the
 * triangle for the current orientation inside a one-pixel margin. The orientation comes from a
 * constructor or from setOrientation.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ArrowButton extends DrawnButton implements Direction {
	
  static final long serialVersionUID = -1054240063364773919L;
  
  /**
   * NORTH is up; the directions go clockwise through NORTHWEST, up-left, in paintButton.
   */
  protected int orientation = NORTH;
	protected int margin = 1;
	
	private static final int FRACTION_SHORT = 4;
	private static final int FRACTION_LONG = 6;
	
	public ArrowButton() {
		super(BUTTON);
		}
	
	public ArrowButton(int o) {
		// The orientation is also passed, boxed, to the superclass constructor.
		super(new Integer(o));
		orientation = o;
		}
	
	public ArrowButton(Object actionTarget, int o) {
  	super(actionTarget);
  	orientation = o;
  	// Only this constructor sets the size, to 16×16, while preferredSize still reports 20×20.
  	setSize(16,16);
  	}
	
	public void setOrientation(int o) {
	  orientation = o;
	  }
	
	public int getOrientation() {
	  return orientation;
	  }

	public Dimension preferredSize() {
	  return new Dimension(20, 20);
	  }

	public void paintButton(Graphics g, boolean dn) {
		Dimension size = getSize();
		int left = margin;
		int right = size.width - margin;
		int top = margin;
		int bottom = size.height - margin;
		int midHoriz = size.width / 2;
		int midVert = size.height / 2;
		Color primary;
		Color secondary;
		int x2, y1;
		// Pressing swaps the colours, so the edges drawn first turn gray and the rest white,
		// giving a sunken look.
		if (dn) {
			primary = Color.gray;
			secondary = Color.white;
			}
		else {
			primary = Color.white;
			secondary = Color.gray;
			}
		g.setColor(primary);			
		// An orientation that matches none of the eight constants draws nothing, because there is
		// no default case.
		switch (orientation) {
			case NORTH: // up
				g.drawLine(left, bottom, midHoriz, top);
				g.setColor(secondary);
				g.drawLine(left, bottom, right, bottom);
				g.drawLine(right, bottom, midHoriz, top);
				break;
			case NORTHEAST: // up-right
        // Diagonal arrows place corners at 4/10 and 6/10 across the inner box. On a 20×20 button,
        // left is 1 and right is 19, so x2 = 1 + 6 × 18 / 10 = 11 and y1 = 1 + 4 × 18 / 10 = 8.
        y1 = top + FRACTION_SHORT * (bottom - top) / 10;
        x2 = left + FRACTION_LONG * (right - left) / 10;
				g.drawLine(left, y1, right, top);
				g.setColor(secondary);
				g.drawLine(right, top, x2, bottom);
				g.drawLine(x2, bottom, left, y1);
				break;				
			case EAST: // right
				g.drawLine(left, top, left, bottom);
				g.setColor(secondary);
				g.drawLine(left, top, right, midVert);
				g.drawLine(left, bottom, right, midVert);
				break;
			case SOUTHEAST: // down-right
			  y1 = top + FRACTION_LONG * (bottom - top) / 10;
			  x2 = left + FRACTION_LONG * (right - left) / 10;
				g.drawLine(left, y1, x2, top);
				g.setColor(secondary);								
				g.drawLine(x2, top, right, bottom);
				g.drawLine(right, bottom, left, y1);
				break;
			case SOUTH: // down
				// South and northwest draw two edges in the primary colour and one in the
				// secondary; the other directions draw one and two.
				g.drawLine(left, top, right, top);	
				g.drawLine(left, top, midHoriz, bottom);
				g.setColor(secondary);								
				g.drawLine(right, top, midHoriz, bottom);
				break;
			case SOUTHWEST: // down-left
			  y1 = top + FRACTION_LONG * (bottom - top) / 10;
			  x2 = left + FRACTION_SHORT * (right - left) / 10;
				g.drawLine(left, bottom, x2, top);				
				g.setColor(secondary);					
				g.drawLine(x2, top, right, y1);
				g.drawLine(right, y1, left, bottom);
				break;
			case WEST: // left
				g.drawLine(left, midVert, right, top);				
				g.setColor(secondary);					
				g.drawLine(right, top, right, bottom);
				g.drawLine(right,  bottom, left,midVert);
				break;				
			case NORTHWEST: // up-left
			  y1 = top + FRACTION_SHORT * (bottom - top) / 10;
			  x2 = left + FRACTION_SHORT * (right - left) / 10;
				g.drawLine(x2, bottom, left, top);
				g.drawLine(left, top, right, y1);
				g.setColor(secondary);
				g.drawLine(right, y1, x2, bottom);
				break;					  
			}
	  }
	
	}
