package com.torvolio.layout;

import com.torvolio.app.AppRepository;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.javax.swing.Box359A3CAD0001147FillerElf;
import com.torvolio.ewt.JDImages;
import com.torvolio.translate.TranslatableBoxLayout;
import com.torvolio.translate.TranslatableLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Grid-style canvas for a BoxLayout; the row and column counts come from the translated Box
 * layout.
 */
public class BoxLayoutCanvas extends GridLayoutCanvas {

		static final long serialVersionUID = -4732773483585535886L;
		/**
		 * Box Layout Canvas.  This canvas provides an interface consisting of a
		 * rectangle representing the layout manager and labelled rectangles representing
		 * components contained in the layout manager.  The user can move the components
		 * around and change the layout properties.
		 */
	  	public BoxLayoutCanvas(LayoutEditor ed) {
	  		super(ed);
	  		setEditor(ed);
	  	}
	  	
	  	boolean javaxSwing(){
	  		return AppRepository.javaxSwing();
	  	}
	
	
	  	/** Return the number of rows in the grid. */
	  	protected int getRows() {
	    	return ((TranslatableBoxLayout)model.getLayout()).getTRBoxRows();
	  	}
	
	  	/** Return the number of columns in the grid. */
	  	protected int getColumns() {
	    	return ((TranslatableBoxLayout)model.getLayout()).getTRBoxColumns();
	  	}
	
	  /**
	   * Clicking an unselected component selects it and starts a move. On a selected one, a click
	   * away from the handles (handle 0) also counts as a move, code 15. An empty area clears the
	   * selection.
	   */
	  public boolean mouseDown(Event evt, int x, int y) {
	    Point pt = new Point(x, y);
	    ComponentInterface c = findComponent(pt);
	    int h;
	
	    if (c != null) {
	      // Clicked on a component.
	
	      h = 0;
	
	      if (!model.isSelected(c)) {
	        // Component wasn't selected.  Select it and move it.
	        model.select(c,true,true);
	        h = GrabHandle.ALL;
	      } else {
	        // Component was selected.  See what handle user clicked on.
	        Rectangle r = getDisplayRect(c);
	        transformRect(r);
	        h = GrabHandle.findHandle(pt, r, 2);
	        if (h == 0)
	          h = GrabHandle.ALL;
	      }
	
	      if (h != 0) {
	        // User clicked on a component.
	        dragger = new CellMoveDragger(this,c);
	        dragger.mouseDown(evt, x, y);
	        setCursor(new Cursor(GrabHandle.handleCursor(h)));
	      }
	    } else {
	      // No components at all.  Clear selected.
	      model.deselectAll();
	    }
	    editor.setSensitivity();
	    // Returning false leaves the event unconsumed, so it keeps propagating.
	    return false;
	  }
	
	
	  public boolean mouseMove(Event evt, int x, int y) {
	    Point pt = new Point(x, y);
	    ComponentInterface c = findComponent(pt);
	    int h;
	
	    // Set the cursor appropriately.
	
	    if (c != null && model.isSelected(c)) {
	      // Cursor is over a selected component.  Set the
	      // appropriate move cursor.
	      Rectangle r = getDisplayRect(c);
	      transformRect(r);
	      h = GrabHandle.findHandle(pt, r, 2);
	      // Away from the handles, the move cursor (code 15) is shown, the same as in mouseDown.
	      if (h == 0)
	        h = GrabHandle.ALL;
	      setCursor(new Cursor(GrabHandle.handleCursor(h)));
	    } else {
	      // Cursor not over a selected component.  Default pointer.
	      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	    return false;
	  }
	  /**
	   * Draws a child component: fillers as their icon, anything else as a
	   * box labelled with its variable name.
	  */
	  void drawComponent(TranslatableLayout tlay,Graphics g) {
	    // Which Elf class counts as a filler depends on the active Swing package.
	    if ((javaxSwing() && (tlay instanceof Box359A3CAD0001147FillerElf)) ||
	        (!javaxSwing() && (tlay instanceof com.torvolio.elf.com.sun.java.swing.Box359A3CAD0001147FillerElf))) {
	        Rectangle r = getDisplayRect((ComponentInterface)tlay);
	
		    transformRect(r);
		    Image image=null;
	    	// The icon is chosen by variable-name prefix, so this must match the varname bases set
	    	// in BoxCellEditor.actionPerformed. With an unknown prefix the image stays null.
	    	if (tlay.getTRJavaVarName().startsWith("hGlue"))
	    		image=JDImages.getImage("hGlue.gif",this);
	    	else if (tlay.getTRJavaVarName().startsWith("hStrut"))
	    		image=JDImages.getImage("hStrut.gif",this);
	    	else if (tlay.getTRJavaVarName().startsWith("vGlue"))
	    		image=JDImages.getImage("vGlue.gif",this);
	    	else if (tlay.getTRJavaVarName().startsWith("vStrut"))
	       		image=JDImages.getImage("vStrut.gif",this);
	    	else if (tlay.getTRJavaVarName().startsWith("rigid"))
	    		image=JDImages.getImage("rigidArea.gif",this);
	    	g.drawImage(image,r.x,r.y,r.width,r.height,null);
	    	if (model.isSelected((ComponentInterface)tlay))
	    		  drawHandles(r, g);
	
		    return;
	    } 
	
	
	    Rectangle r = getDisplayRect((ComponentInterface)tlay);
	
	    transformRect(r);
	
	    // draw a box around child component (event though the layout
	    // manager may itself be one)
			g.setColor(new Color(0xc0c0ff));
	    g.fill3DRect(r.x, r.y, r.width, r.height, true);
	
	    if (model.isSelected((ComponentInterface)tlay))
	      drawHandles(r, g);
	
		FontMetrics fm = g.getFontMetrics();
	    Shape clip = g.getClip();
		String s = tlay.getTRJavaVarName();
		g.setColor(getForeground());
		// Clips the label to the box so long variable names don't draw over neighbouring cells;
		// the old clip is restored after drawing.
		g.clipRect(r.x + 1, r.y, r.width - 1, r.height);
		// The label is centred horizontally; the baseline sits at the middle plus half the
		// descent.
		g.drawString(s, r.x + (r.width - fm.stringWidth(s)) / 2,
		                r.y + (r.height + fm.getDescent()) / 2);
		g.setClip(clip);
	}
}
