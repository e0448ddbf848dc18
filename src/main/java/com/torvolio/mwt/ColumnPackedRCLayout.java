/*
 * Lays out children in a grid where every cell takes the largest preferred width and the largest
 * preferred height among the children. Children are packed into lines of rowsPerColumn cells,
 * numColumns lines in all. When vertical, each line runs down and lines advance to the right;
 * otherwise each line runs across and lines advance downward. layoutSize reports the matching grid
 * extent for the container's size queries.
 */
package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class ColumnPackedRCLayout extends RowColLayout {
	static final long serialVersionUID = -8699862811275582721L;
	private int numColumns = 1;
	/**
	 * Used as a divisor when packing children, so it must be non-zero.
	 */
	public void setNumColumns( int n ) {
		numColumns = n;
	}
	public int getNumColumns() {
		return numColumns;
	}
	protected Dimension getChildSize( Component[] children, boolean minimumSize ) {
		Dimension answer = new Dimension(0, 0);
		Dimension tmp;
		int counter;
		for( counter = 0; counter < children.length; counter++ ) {
			tmp = sizeOfComponent( children[counter], minimumSize );
			answer.width = Math.max( answer.width, tmp.width );
			answer.height = Math.max( answer.height, tmp.height );
		}
		return answer;
	}
	public void layoutContainer( Container parent ) {
		Component[] children;
		children = parent.getComponents();
		Dimension size = parent.getSize();
		Insets insets = parent.getInsets();
		int counter;
		Dimension childrenSize = getChildSize(children, false);
		size.width -= marginWidth + insets.left + insets.right;
		size.height -= marginHeight + insets.top + insets.bottom;
		// Ceiling of children per line; for example 7 children in 3 columns gives 7/3 = 2, then
		// 2*3 < 7 raises it to 3.
		int rowsPerColumn = children.length / numColumns;
		if (rowsPerColumn * numColumns < children.length) {
			++rowsPerColumn;
		}
		int currentX = marginWidth;
		int currentY = marginHeight;
		int currentColumn = 1;
		int currentRow = 1;
		for( counter = 0; counter < children.length; counter++ ) {
			// With adjustLast, the cells of the last line are stretched to the far side so they
			// end one margin inside the insets.
			if ((currentColumn == numColumns) && adjustLast) {
				if (vertical) {
					childrenSize.width = size.width - currentX;
				} else {
					childrenSize.height = size.height - currentY;
				}
			}
			children[counter].setBounds( 
				currentX + insets.left,
				currentY + insets.top, 
				childrenSize.width,
				childrenSize.height);
			if (currentRow == rowsPerColumn) {
				currentColumn++;
				currentRow = 1;
				if (vertical) {
					currentX += childrenSize.width;
					currentY = marginHeight;
				} else {
					currentX = marginWidth;
					currentY += childrenSize.height;
				}
			} else {
				currentRow++;
				if (vertical) {
					currentY += childrenSize.height;
				} else {
					currentX += childrenSize.width;
				}
			}
		}
	}
	protected Dimension layoutSize( Container parent, boolean minimumSize ) {
		Component[] children = parent.getComponents();
		Dimension childSize = getChildSize(children, minimumSize);
		
		// When horizontal, the roles of columns and rows are swapped.
		int columns = numColumns;
		int rows = children.length / numColumns;
		if (rows * numColumns < children.length) {
			++rows;
		}
		// Example: 7 children in 2 columns gives 4 per line; horizontal swaps this to 4 cells
		// across and 2 down.
		if (!vertical) {
			int temp = columns;
			columns = rows;
			rows = temp;
		}
		Insets insets = parent.getInsets();
		return new Dimension(
			childSize.width * columns + 2 * marginWidth + insets.left + insets.right,
			childSize.height * rows + 2 * marginHeight + insets.top + insets.bottom );
	}
}
