/*
 * Places children in rows, or in columns when vertical is set, at their preferred size. A new line
 * starts when the running size would go past the space left, and each line is as thick as its
 * largest member. layoutSize instead reports one line holding all children, plus margins on both
 * sides and the insets. The inherited settings vertical, adjustLast and the margins steer both
 * methods.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class TightPackedRCLayout extends RowColLayout {

	static final long serialVersionUID = 439050068294964469L;

	public void layoutContainer( Container target ) {

		Component[] c = target.getComponents();
		Dimension d = target.getSize();
		Insets insets = target.getInsets();

		d.height -= insets.top + insets.bottom;
		d.width -= insets.left + insets.right;

		if( d.width < 0 || d.height < 0 )
			return;


		int newx = marginWidth;
		int newy = marginHeight;
		d.width -= marginWidth;
		d.height -= marginHeight;

		int oldx=0, oldy=0;

		for( Dimension pref = null; oldy < c.length; oldy++ ) {

			// The space left is the inner extent minus a margin on each side, because d already
			// had one margin taken off above.
			int space = vertical ? d.height - marginHeight : d.width - marginWidth;
			int biggest = 0;

			// Collect as many components as fit into the remaining row/column space
			for( oldx = oldy; oldx < c.length && space > 0; oldx++ ) {

				Dimension pref2 = c[oldx].getPreferredSize();
				space -= vertical ? pref2.height : pref2.width;

				// The first item of a line always counts toward the line's thickness, even when it
				// overflows on its own.
				if( space >= 0 || oldx == oldy )
					biggest = Math.max( biggest, vertical ? pref2.width : pref2.height );
			}

			// The inner loop ends one past the last item it examined. This steps back to that
			// item, and steps back once more if that item overflowed, unless it is the line's only
			// item. Example: with space 100 and widths 40, 50 and 30, space reaches -20 and oldx
			// goes 3, then 2, then 1, so the line holds items 0 and 1.
			if( oldx != oldy )
				oldx--;

			if( oldx != oldy && space < 0 )
				oldx--;

			// With adjustLast set, a line holding one item, or the final line, stretches to fill
			// the rest of the cross extent.
			if( adjustLast && ( oldx == oldy || oldx == c.length - 1 ) )
				biggest = vertical ?
					d.width - newx :
					d.height - newy;

			for( int pos=oldy; pos<=oldx; pos++ ) {

				pref = c[pos].getPreferredSize();
				c[pos].setBounds( newx + insets.left, newy + insets.top, vertical ? biggest : pref.width, vertical ? pref.height : biggest );

				if( vertical )
					newy += pref.height;
				else
					newx += pref.width;
			}

			if( vertical ) {

				newx += biggest;
				newy = marginHeight;
			}
			else {

				newx = marginWidth;
				newy += biggest;
			}

			// The outer loop's increment then starts the next line at the item after oldx.
			oldy = oldx;
		}
	}

	protected Dimension layoutSize( Container target, boolean preferred ) {

		Dimension d = new Dimension( 0, 0 );
		Component[] c = target.getComponents();

		for( int i = 0; i < c.length; i++ ) {

			Dimension d3 = sizeOfComponent( c[i], preferred );

			if( vertical ) {

				d.width = Math.max( d.width, d3.width );
				d.height += d3.height;
			}
			else {

				d.height = Math.max( d.height, d3.height );
				d.width += d3.width;
			}
		}

		d.width += marginWidth * 2;
		d.height += marginHeight * 2;
		Insets insets = target.getInsets();
		d.width += insets.left + insets.right;
		d.height += insets.top + insets.bottom;

		return d;
	}
}
