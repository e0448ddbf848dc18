package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.translate.TranslatableBorderLayout;
import com.torvolio.translate.TranslatableComponent;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;

/**
* Editor for BorderLayouts.
*/
public class BorderLayoutEditor extends LayoutCanvas {
	static final long serialVersionUID=-8026689512171981429L;

	/**
	 * Index order defines cell numbers used by getCells, findCell and getCell: 0 Center, 1 North,
	 * 2 South, 3 West, 4 East.
	 */
	protected String[] constraints = {
			"Center",
			"North",
			"South",
			"West",
			"East"
		};
	
	/**
	* Cached display rectangles.
	*/
	protected Rectangle[] displayRects;
	
	public Dimension getPreferredSize() {
		return new Dimension(200,100);
	}
	
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x,y,w,h);
		// Recompute cells whenever size changes so hit tests in findCell use the current geometry.
		displayRects = getCells();
	}
/**
* Paint the cell outlines and their labels.
*/
	public void drawBackground(Graphics g) {
		displayRects = getCells();
		FontMetrics fm = g.getFontMetrics();
		for (int i=0;i<displayRects.length;i++) {
			Rectangle r =displayRects[i];
			String s = getCellLabel(i);
			g.setColor(getBackground());
			g.draw3DRect(r.x,r.y,r.width,r.height,false);
			g.setColor(getForeground());
			g.drawString(s,
				r.x+ (r.width-fm.stringWidth(s))/2,
				r.y+ (r.height-fm.getDescent()+fm.getAscent())/2
				);
		}
 	}
	
	protected int getCell(ComponentInterface theElf) {
		Serializable c =theElf.getLayoutConstraints();
		// Non-String or unrecognised constraints yield -1, which callers treat as no cell.
		if (c!=null && c instanceof String) {
			for (int i=0;i<5;i++) {
				if (c.equals(constraints[i])) return i;
			}
			return -1;
		}
		return -1;
	}
	
	protected Rectangle getDisplayRect(ComponentInterface theElf) {
		int c = getCell(theElf);
		Rectangle r=null;
		if (c!=-1) {
			// Relies on displayRects being filled by setBounds or drawBackground before use.
			r = displayRects[c];
			// Create a copy to prevent callers from messing up our 
			// rects.
			r = new Rectangle(r.x, r.y, r.width, r.height);
		} else {
			// If we don't know what to do, fall back to default
			// behavior for base class.
			r = super.getDisplayRect(theElf);
		}
		return r;
		
	}
	
	protected ComponentInterface getOccupant(String cst) {
		// Check each component to see if it occupies
		// the specified cell. (Ignore windows).
		Enumeration children = model.getContainerInterface().getChildren().elements();
		while (children.hasMoreElements()) {
			Object o = children.nextElement();
			// Windows are skipped so they never count as occupying a border cell.
			if (o instanceof ComponentInterface && !(o instanceof WindowElf)) {
				ComponentInterface theElf = (ComponentInterface)o;
				if (cst.equals(theElf.getLayoutConstraints())) {
					return theElf;
				}
			}
		}
		return null;
	}

	/**
	* Locate the cell of the panel that point (x,y)
	* falls within.
	* @return cell index, or -1 if none.
	*/
	protected int findCell(int x, int y) {
		for (int i=0;i<5;i++) {
			if (displayRects[i].contains(x,y)) {
				return i;
			}
		}
		
		return -1;
	}
	
	
	/**
	* Lift the specified object out of the cell we think
	* its located within.
	*/
	protected void removeFromCell(ComponentInterface theElf) {
		((TranslatableBorderLayout)model.getLayout()).liftComponentFromBorderContainer((TranslatableComponent)theElf);
		theElf.setLayoutConstraints(null);
	}

	/**
	* Drop the specified object into the given cell, or into
	* no cell if the cell is -1.
	*/
	protected void addToCell(ComponentInterface theElf, int cell) {
		TranslatableBorderLayout layout = 
			(TranslatableBorderLayout)model.getLayout();
		if (cell==-1) {
			layout.dropComponentIntoBorderContainer((TranslatableComponent)theElf, null);
			theElf.setLayoutConstraints(null);
		} else {
			layout.dropComponentIntoBorderContainer((TranslatableComponent)theElf, constraints[cell]);
			theElf.setLayoutConstraints(constraints[cell]);
		}
	}

	
	/**
	* Prepares environment for drop of the specified component into 
	* the indicated cell.
	* @return the cell the component started in, or -1 if none.
	*/
	protected int dropComponentInCell(ComponentInterface theElf, int cell) {
		ComponentInterface container = model.getContainerInterface();
		// Find out who is in this cell.
		ComponentInterface occupant = cell!=-1 ? getOccupant(constraints[cell]) : null;
		// Find out what cell we started at.
		int startCell=getCell(theElf);
		if (cell!=-1) {
			// If someone else is already there, kick 'em out.
			if (occupant!=null) {
				// Lift the occupant first so the target cell is empty before the dragged component
				// lands.
				removeFromCell(occupant);
			}
			removeFromCell(theElf);
			addToCell(theElf, cell);
			if (occupant!=null) {
				// Swap: the displaced occupant goes to the dragged component's original cell, or
				// to no cell if it had none.
				addToCell(occupant, startCell);
			}
		} else {
			removeFromCell(theElf);
			addToCell(theElf, cell);
		}
		// Revalidate after all moves so the container lays out once with the final constraints.
		container.reValidateDynamicDisplay();
		repaint();
		return startCell;
	}
	
	/**
	* Prepares environment for drop of the specified component to 
	* coordinates (x, y).
	*/
	protected void dropComponentAt(ComponentInterface theElf,
		int x, int y) {
			dropComponentInCell(theElf, findCell(x, y));
	}
	
	public String getCellLabel(int cell) {
		return constraints[cell];
	}
	
	/**
	* Return an array of display rectangles of the various cells.
	* @return array of rectangles.
	*/
	public  Rectangle[] getCells() {
		Dimension s = getSize();
		// Shrink by one so outlines drawn at width and height stay inside the canvas.
		s.width--;s.height--;
		// Edges take a quarter each way: width 201 becomes 200, giving side columns 50 wide and
		// centre 100.
		int ch = s.width/4, cv = s.height/4;
		int cw = s.width-2*ch, cx = s.height-2*cv;
		Rectangle[] rects = new Rectangle[5];
		rects[0] = new Rectangle(ch,cv,cw,cx);
		rects[1] = new Rectangle(0,0,s.width,cv);
		rects[2] = new Rectangle(0,s.height-cv,s.width,cv);
		rects[3] = new Rectangle(0,cv,ch,cx);
		rects[4] = new Rectangle(s.width-ch,cv,ch,cx);
		for (int i=0;i<rects.length;i++) {
			// Inset each cell by one pixel so adjacent outlines do not overlap.
			rects[i].grow(-1,-1);
		}
		return rects;
	}
	
	public boolean mouseDown(Event evt, int x, int y) {
		// See which component is selected.
		ComponentInterface theElf = findComponent(new Point(x,y));

		// If a component was selected, ...
		if (theElf!=null) {
			// Create a mover for that component.
				dragger = new CellMoveDragger(this, theElf);
				dragger.mouseDown(evt, x, y);
				// Handle cursor 15 is used while a cell drag is active.
				setCursor(new Cursor(GrabHandle.handleCursor(GrabHandle.ALL)));
		}
		editor.setSensitivity();
		return false;
	}	

	protected void endDrag(ComponentInterface theElf, int x, int y) {
		// Mouse coordinates are divided by scale to match unscaled cell rectangles.
		int cell = findCell((int)(x/scale), (int)(y/scale));
		// Drops outside every cell create no task, leaving the component where it was.
		if (cell!=-1) {
			Task mt = new CellMoveTask(this, theElf, cell);
			try {
				mt.doTask();
				// Register the task only after doTask succeeds; on any exception nothing is
				// recorded.
				editor.completeTask(mt);
			} catch (Exception e) { 
				return; 
			}
		}		
	}
}
