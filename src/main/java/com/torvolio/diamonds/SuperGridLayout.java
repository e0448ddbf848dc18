/*
 * A grid layout manager that places components row by row, cols per row, in component index order.
 * Each column is as wide as its widest visible component and each row as tall as its tallest. With
 * weights set, layoutContainer spreads any spare container space over the columns and rows.
 * calcCellSizes fills the shared colWidths and rowHeights arrays, which the calling method reads
 * and then clears to null, so those arrays hold data only during a single call.
 */
package com.torvolio.diamonds;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This class provides a more sophisticated Grid Layout. It offers independent row and column
 * gaps and margins.  It allows per-row and per-column weightings allowing some degree of
 * responsiveness to changes in the embedding container size.
 * Cells are sized according to the preferred sizes of their components.  When there is
 * excess space available in an embedding container, this is spread among cells according
 * to the weightings that have been supplied.  There are values for the
 * alignment of components within cells.
 */
public class SuperGridLayout implements LayoutManager, Serializable {

	static final long serialVersionUID = -3925957639755567096L;
	protected int hGap;
	protected int vGap;
	protected int hMargin;
	protected int vMargin;
	/**
	 * The constructor does not clamp rows, so 0 is allowed; calcCellSizes raises rows to the
	 * number the components need and that raised value is kept afterwards.
	 */
	protected int rows;
	protected int cols;
	protected int[] rowHeights;
	protected int[] colWidths;
	protected int[] rowWeights;
	protected int[] colWeights;
	protected int alignment = 8;
	protected int fill = 3;
	
	public SuperGridLayout() {
		this(0,1,2,2);
	}
	
	public SuperGridLayout(int rows, int cols) {
		this(rows,cols,2,2);
	}
	
	public SuperGridLayout(int rows, int cols, int hgap, int vgap) {
		this(rows,cols,hgap,vgap,0,0);
	}

	public SuperGridLayout(int rows, int cols, int hgap, int vgap, int hmargin, int vmargin) {
		this.rows = rows;
		// Columns are clamped to at least 1 because component indexes are divided by cols to find
		// their rows.
		this.cols = cols < 1 ? 1 : cols;
		hGap = hgap;
		vGap = vgap;
		hMargin = hmargin;
		vMargin = vmargin;
	}
    
	public void setColumns(int cols) {
		if (cols < 1) cols = 1;
		this.cols = cols;
	}

	public void setRows(int rows) {
		if (rows < 1) rows = 1;
		this.rows = rows;
	}
	
	public int getRows() {
		return rows;
	}
	
	public int getColumns() {
		return cols;
	}
	
    public void setAlignment(int a) {
    	alignment = a;
    }
    
    public int getAlignment() {
    	return alignment;
    }

    public void setFill(int fill) {
    	this.fill = fill;
    }
    
    public int getFill() {
    	return fill;
    }

    /**
     * Grows the array to pos+1 entries when needed and copies the old weights over, so any
     * position that is skipped gets weight 0. For example, setting column 3 on an empty array
     * gives {0,0,0,w}.
     */
    private int[] setWeight(int[] weights, int pos, int weight) {
		if (weights == null) {
			weights = new int[pos+1];
		}
		else if (pos >= weights.length) {
			int nw[] = new int[pos+1];
			System.arraycopy(weights,0,nw,0,weights.length);
			weights = nw;
		}
		weights[pos] = weight;
		return weights;
    }
	
	public void setRowWeight(int row, int weight) {
		rowWeights = setWeight(rowWeights,row,weight);
	}

	public void setColWeight(int col, int weight) {
		colWeights = setWeight(colWeights,col,weight);
	}
    
	public void addLayoutComponent(String name, Component comp) {}
    public void removeLayoutComponent(Component comp) {}
    
    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }
    
    public Dimension preferredLayoutSize(Container target)
    {
        Dimension dim = new Dimension(0, 0);
        int ncomponents = target.getComponentCount();
        // Weights are ignored here so the preferred size reflects the cells' natural sizes.
        calcCellSizes(target, false);
        dim.width = sumArray(colWidths, hGap, cols);
        dim.height = sumArray(rowHeights, vGap, rows);
        colWidths = null;
        rowHeights = null;
        Insets insets = target.getInsets();
        dim.width += insets.left + insets.right + hMargin*2;
        dim.height += insets.top + insets.bottom + vMargin*2;
        return dim;
    }
    
    public void layoutContainer(Container target) {
        int ncomponents = target.getComponentCount();
        if(ncomponents > 0) {
            Insets insets = target.getInsets();
            Dimension d = target.getSize();
            calcCellSizes(target, true);
            int totalWidth = sumArray(colWidths, hGap, cols);
            int totalHeight = sumArray(rowHeights, vGap, rows);
            for(int i=0; i < ncomponents; i++) {
                Component c = target.getComponent(i);
                if(c.isVisible()) {
                	Dimension size = c.getPreferredSize();
                    Rectangle r = new Rectangle(0,0,size.width,size.height);
                    // Positions come from the component index, so an invisible component still
                    // uses up its grid slot but is not moved.
                    int row = i / cols;
                    int col = i % cols;
                    // sumArray over the first col widths includes the gaps between them, and one
                    // more gap is added below for the gap before this column. With widths 50 and
                    // 60 and hGap 2, column 2 starts 50+60+2+2 = 114 pixels after the margin and
                    // inset.
                    int x = insets.left + sumArray(colWidths, hGap, col) + hMargin;
                    int y = insets.top + sumArray(rowHeights, vGap,row) + vMargin;
                    if (col > 0) x += hGap;
                    if (row > 0) y += vGap;
                    // r starts as the preferred size at the origin; the bounds applied afterwards
                    // are whatever alignInCell leaves in r for the cell rectangle.
                    Alignment.alignInCell(r,new Rectangle(x,y,colWidths[col],rowHeights[row]),alignment,fill);
                    c.setBounds(r.x,r.y,r.width,r.height);
                }
            }
        }
        colWidths = null;
        rowHeights = null;
    }

    /**
     * Largest preferred width and height across all components, invisible ones included.
     */
    Dimension calcMaxSize(Container target) {
        int ncomponents = target.getComponentCount();
        Dimension maxd = new Dimension(0, 0);
        for(int i = 0; i < ncomponents; i++) {
        	Dimension d = target.getComponent(i).getPreferredSize();
	        if (d.width > maxd.width) maxd.width = d.width;
	        if (d.height > maxd.height) maxd.height = d.height;
        }
        return maxd;
    }
    
    /**
     * Sums the first arrlength entries and adds one spacing between each neighbouring pair. For
     * example, 10, 20 and 30 with spacing 2 give 64. A length of 0 gives 0.
     */
    protected int sumArray(int[] array, int spacing, int arrlength) {
    	int sum = 0;
    	for (int i=0; i < arrlength; i++)
    		sum += array[i];
    	if (arrlength > 1) sum += (spacing * (arrlength-1));
    	return sum;
    }
    
    protected void calcCellSizes(Container target, boolean shareExcess) {
        int ncomponents = target.getComponentCount();
        // Ceiling division: 7 components in 3 columns need 3 rows.
        int srows = (ncomponents+cols-1)/cols;
        
        if (srows > rows) rows = srows;
        colWidths = new int[cols];
        for (int i=0; i < cols; i++) colWidths[i] = 0;
        rowHeights = new int[rows];
        for (int i=0; i < rows; i++) rowHeights[i] = 0;

        for (int componentIndex=0; componentIndex < ncomponents; componentIndex++) {
	        Component component = target.getComponent(componentIndex);
	        // Invisible components add no size, so a row or column with only invisible components
	        // stays 0 wide or high.
	        if(component.isVisible()) {
	        	Dimension componentDimension = component.getPreferredSize();
	        	int row = componentIndex / cols;
	            int col = componentIndex % cols;
                if (colWidths[col] < componentDimension.width) colWidths[col] = componentDimension.width;
                if (rowHeights[row] < componentDimension.height) rowHeights[row] = componentDimension.height;
	        }
	    }

        int totalWidth = 0;
        int totalHeight = 0;


        Dimension containerDimension = target.getSize();
        Insets insets = target.getInsets();
        // The space the cells can use is the container size minus the insets and the margins on
        // both sides.
        containerDimension.width -= insets.left+insets.right+hMargin*2;
        containerDimension.height -= insets.top+insets.bottom+vMargin*2;

        int totalColWeight = 0;
        totalWidth = 0;
        for (int i=0; i < cols; i++) {
        	totalColWeight += getColWeight(i);
        	totalWidth += colWidths[i];
        	if (i != 0) totalWidth += hGap;
        }
        
        // Extra space is shared only when asked, some weight is set and the cells do not already
        // fill the container.
        if (shareExcess && totalColWeight != 0  && totalWidth < containerDimension.width) {
        	int excessWidth = containerDimension.width - totalWidth;
        	for (int i=0; i < cols; i++) {
        		// Each column gets a share of the excess in proportion to its weight. Integer
        		// division drops remainders, so with 100 spare pixels and weights 1 and 2 the
        		// columns grow by 33 and 66 and one pixel is left unused.
        		colWidths[i] += excessWidth*getColWeight(i)/totalColWeight;
        	}
        }
        
        int totalRowWeight = 0;
        totalHeight = 0;
        for (int i=0; i < rows; i++) {
        	totalRowWeight += getRowWeight(i);
        	totalHeight += rowHeights[i];
        	if (i != 0) totalHeight += vGap;
        }
        
        if (shareExcess && totalRowWeight != 0 && totalHeight < containerDimension.height) {
        	int excessHeight = containerDimension.height - totalHeight;
        	
        	for (int i=0; i < rows; i++) {
        		rowHeights[i] += excessHeight*getRowWeight(i)/totalRowWeight;
        	}
        }

    }

    protected int getRowWeight(int i) {
    	if (rowWeights != null && i < rowWeights.length)
    		return rowWeights[i];
    	else
    		return 0;
    }

    protected int getColWeight(int i) {
    	if (colWeights != null && i < colWeights.length)
    		return colWeights[i];
    	else
    		return 0;
    }
    
}
