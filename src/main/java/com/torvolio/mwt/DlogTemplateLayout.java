package com.torvolio.mwt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

/**
* DlogTemplateLayout is a utility class that lays out
* a Container according to the following rules:
* <ul>
* <li>Two types of components exist in the container:	Buttons
*     (including Checkboxes and ImageButtons) and other components
*     (I'll now refer to everything that is not a button as a
*     "work area").
* <li>Buttons are arranged horizontally near the bottom of the
*     container.
* <li>The first work area is placed near the top of the container
*     and is stretched to fill the remaining space in both
*     dimensions (horizontal and vertical).
* </ul>
*/
public class DlogTemplateLayout extends MarginLayoutManager {
	static final long serialVersionUID = 2601480583903171093L;

	/**
	* A Vector containing the buttons that will appear in the container.
	*/
	private Vector buttons;
	/** 
	* "Work areas" in the container; only the first one is laid out.
	*/
	private Vector workAreas;
	/**
	* Height of the separator strip between the work area and the buttons.
	*/
	private int betweenDist;
	/**
	* Whether each button keeps its own preferred size instead of
	* all buttons sharing the largest button size.
	*/
	private boolean minimizeButtons;
	private Separator separator;
	
	public DlogTemplateLayout() {
		super();
		buttons = new Vector();
		workAreas = new Vector();
		betweenDist = 10;
		separator = new Separator();
		minimizeButtons = false;
	}
	public void setMinimizeButtons( boolean yesOrNo ) {
		minimizeButtons = yesOrNo;
	}
	public boolean getMinimizeButtons() {
		return minimizeButtons;
	}
	public void layoutContainer( Container target ) {
		// Rebuilds both lists from the visible children on every call and adds the separator if it
		// is missing, so laying out changes the container.
		getComponents(target); // Sorts the components.
		int bCount = buttons.size();
		
		Dimension size = target.getSize();
		Insets insets = target.getInsets();
		Dimension bSize = buttonSize(false); // Non-minimum.
		
		size.width -= insets.left + insets.right;
		size.height -= insets.top + insets.bottom;
			
		// The button row sits one margin above the bottom inset.
		int buttonY = insets.top + size.height - bSize.height - marginHeight;
		
		if (buttons != null && bCount != 0) {
			placeButtons(buttons, buttonY, size, bSize, insets);
		}
		
		separator.setMargin(betweenDist / 2);
		// The separator spans the inner width and ends one margin above the buttons. Its margin is
		// half its height, 5 for the default 10.
		separator.setLocation(insets.left, buttonY - betweenDist - marginHeight);
		separator.setSize(size.width, betweenDist);
		
		Component firstWorkArea = null;
		
		if (workAreas != null) {
			// With no work area elementAt(0) throws, and firstWorkArea stays null, so
			// placeWorkArea does nothing.
			try {
				firstWorkArea = (Component)workAreas.elementAt(0);
			} catch( ArrayIndexOutOfBoundsException e ) {
			}
		}
		
		// The work area runs from the top margin down to one margin above the separator.
		placeWorkArea(
			firstWorkArea,
			size.width - (2 * marginWidth),
			buttonY - betweenDist - (3 * marginHeight) - insets.top,
			insets.left + marginWidth,
			insets.top + marginHeight);
	}
	
	/**
	 * Spreads buttons with equal gaps so the outer ones touch the margins. Example: width 300,
	 * margin 10, two 80-wide buttons gives spacer 120 and x at 10 and 210.
	 */
	protected void placeButtons(
		Vector buttons,
		int by,
		Dimension size,
		Dimension bSize,
		Insets insets) {

		int bCount = buttons.size();
		int totalSize = 0;
		int spacer;
		int buttonX;
		Enumeration theButtons;
		Component tmp;
		Dimension tmpSize;
					
		if (minimizeButtons) {
			theButtons = buttons.elements();
			while (theButtons.hasMoreElements()) {
				totalSize += sizeOfComponent((Component)theButtons.nextElement(), false).width;
			}
		} else {
			totalSize = bSize.width * bCount;
		}
		// There are bCount-1 gaps. One button divides by 2 and is centered: (300-80-20)/2 = 100,
		// so x is 110. The spacer goes negative when the buttons are wider than the row.
		spacer = (size.width - totalSize - 2 * marginWidth) / ((bCount <= 1) ? 2 : bCount -  1);
		buttonX = insets.left + marginWidth;
		if (bCount == 1) {
			buttonX += spacer; // Line it up centered.
		}
		theButtons = buttons.elements();
		
		while( theButtons.hasMoreElements() ) {
			tmp = (Component)theButtons.nextElement();
			tmpSize = minimizeButtons ? tmp.getPreferredSize() : bSize;
			tmp.setLocation(buttonX, by);
			tmp.setSize(tmpSize);
			buttonX += spacer + tmpSize.width;
		}
	}
	
	protected void placeWorkArea(
		Component wa,
		int widthX,
		int heightY,
		int startX,
		int startY ) {

		if (wa == null) {
			return;
		}
		wa.setBounds(startX, startY, widthX, heightY);
	}
	
	/**
	 * Largest width and largest height of any button, or 0x0 with none.
	 */
	protected Dimension buttonSize(boolean minimum) {
		if (buttons == null) {
			return new Dimension();
		} else {
			Enumeration theButtons = buttons.elements();
			int bWidth = 0;
			int bHeight = 0;
			Dimension tmpSize;
			
			while (theButtons.hasMoreElements()) {
				tmpSize = sizeOfComponent((Component)theButtons.nextElement(), minimum);
				bWidth = Math.max(tmpSize.width, bWidth);
				bHeight = Math.max(bHeight, tmpSize.height);
			}
			return new Dimension(bWidth, bHeight);
		}
	}
	protected Dimension workAreaSize( boolean minimum, Component tmp ) {
		if (tmp != null)
			return sizeOfComponent(tmp, minimum);
		return null;
	}
	/**
	 * Height adds the button row, the strip and four margins: top, above the separator, below it,
	 * and bottom. Width is the wider of the work area and the button row.
	 */
	protected Dimension layoutSize( boolean minimum, Container target ) {
		getComponents(target); // Sorts the components.
		Component theFirstComponent = null;
		try {
			theFirstComponent = (Component)workAreas.elementAt(0);
		} catch( ArrayIndexOutOfBoundsException e ) {
		}
		Dimension waSize = workAreaSize(minimum, theFirstComponent);
		if (waSize == null) {
			 waSize = new Dimension(0, 0);
		}
		Dimension bSize = buttonSize(minimum);
		int bWidth = 0;
		int bHeight = bSize.height;
	
		if( minimizeButtons ) {
			Enumeration theButtons = buttons.elements();
			
			while( theButtons.hasMoreElements() ) {
				bWidth += sizeOfComponent( (Component)theButtons.nextElement(), minimum).width;
			}
		} else {
			bWidth = bSize.width * buttons.size();
		}
		
		Insets insets = target.getInsets();

		waSize.height += bHeight + betweenDist + (4 * marginHeight) + insets.top + insets.bottom;
		waSize.width = Math.max(waSize.width, bWidth) + (2 * marginWidth) + insets.left + insets.right;
		return waSize;
	}
	public Dimension minimumLayoutSize( Container target ) {
		return layoutSize( true, target );
	}
	public Dimension preferredLayoutSize( Container target ) {
		return layoutSize( false, target );
	}
	/**
	 * Constraints are not tracked; children are classified again from the container on each
	 * layout.
	 */
	public void removeLayoutComponent( Component comp ) {
	}
	public void addLayoutComponent( String name, Component comp ) {
	}
	private void clearComponents() {
		buttons = new Vector();
		workAreas = new Vector();
	}
	protected void addExtraComponents( Container target ) {
		int counter;
		boolean hasSeparator = false;
		int howMany = target.getComponentCount();// Loop through existing components.
		
		for( counter = 0; counter < howMany; counter++ ) {
			if (target.getComponent(counter) == separator) {
				hasSeparator = true;
			}
		}
		
		// Compared by identity, so the separator is added only once.
		if (!hasSeparator) { // Only add if not already added.
			target.add( separator );
		}
	}
	protected void getComponents( Container target ) {
		clearComponents();
		Component[] cmps = target.getComponents();
		int counter;
		
		for( counter = 0; counter < cmps.length; counter++ ) {
			// Invisible children are neither buttons nor work areas.
			if( cmps[counter].isVisible() ) {
				addComponent( cmps[counter] );
			}
		}
		addExtraComponents( target );
	}
	private void addComponent( Component cmp ) {
		// Button, Checkbox and ImageButton go in the button row; anything else except the
		// separator is a work area.
		if (cmp instanceof Button || cmp instanceof Checkbox
			|| cmp instanceof ImageButton) {
			buttons.addElement(cmp);
		} else {
			if (!isNotWorkarea(cmp)) {
				workAreas.addElement( cmp );
			}
		}
	}
	/**
	 * True only for this layout's own separator.
	 */
	protected boolean isNotWorkarea( Component cmp ) {
		if (cmp != separator) {
			return false;
		} else {
			return true;
		}
	}
	/**
	* Sets whether the separator is visible
	*/
	public void setSeparatorVisible( boolean yes ) {
		separator.setVisible(yes);
	}
	/**
	* Returns whether the separator is visible.
	*/
	public boolean isSeparatorVisible() {
		return separator.isVisible();
	}
}
