package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.Serializable;

/* ClipLayout 

	Layout for single component that clips rather than scales it
	Client can set child placement flag should it be smaller than the container
	or set an offset in each direction for clipping
	
*/

public class ClipLayout implements LayoutManager, ScrollConstants, Serializable
{
	static final long serialVersionUID = 3216669873597789464L;
	
	// used with ScrollBar to allow clipping, range 0..100
	private int xOffset;
	private int yOffset;
	
  // use component reference if possible, use 0 otherwise (1st component)
  private Component child;

  // placement of a child smaller than the container (kNorthWest = top left)
  private int childPlacement = kNorthWest;

  // scrollbar references;
  private Scrollbar scrollVert;
  private Scrollbar scrollHorz;

	public ClipLayout() { }

  public void setChildPlacement(int p){ childPlacement = p; }
  public int getChildPlacement() { return childPlacement; }

	// ScrollBar offsets only affect clipped size
	// present scrollbar offset is pinned at boundaries
	public void setXOffset(int x) {
	if (x < 0) x = 0;
	if (x > 100) x = 100;
	xOffset = x;}
	
	public int getXOffset() {return xOffset;}
	
	public void setYOffset(int y) {
	if (y < 0) y = 0;
	if (y > 100) y = 100;
	yOffset = y;}
	
	public int getYOffset() {return yOffset;}
	
	/**
	 * The step is added and then pinned to 0..100, so steps past either end are lost.
	 */
	public void scrollUp(int sc) { yOffset += sc;
	if (yOffset < 0) yOffset = 0;
	if (yOffset > 100) yOffset = 100;
}
	public void scrollLeft(int sc) { xOffset += sc;
	if (xOffset < 0) xOffset = 0;
	if (xOffset > 100) xOffset = 100;
}
	
  // Optional horizontal/vertical scroll bars
  public void setHSB(Scrollbar hsb){ scrollHorz = hsb;}
  public Scrollbar getHSB() {return scrollHorz;}
  public void setVSB(Scrollbar vsb) { scrollVert = vsb; }
	public Scrollbar getVSB() { return scrollVert; }
  

  /**
   * An empty container keeps the previous child. Otherwise the first component always replaces it,
   * whatever was added.
   */
  protected void updateChild(Container target)
	{
	Component[] comps = target.getComponents();
	if (comps.length > 0) child = comps[0]; // just pick 1st
	}

  public Dimension preferredLayoutSize(Container target)
	{
	updateChild(target);
	Dimension dim = new Dimension(0, 0);
	if (child != null) dim = child.getPreferredSize();
	//we take the dimension of the child and add the insets

	Insets insets = target.getInsets();
	dim.width += insets.left + insets.right;
	dim.height += insets.top + insets.bottom;
	return dim;
	}
	

  /**
   * The minimum is only the insets, since the child is clipped rather than shrunk.
   */
  public Dimension minimumLayoutSize(Container target)
	{
  Insets insets = target.getInsets();
  return new Dimension( insets.left + insets.right, insets.top + insets.bottom);
	}
	
  public void layoutContainer(Container target)
	{
	updateChild(target);
	if (child != null)
	  {
	  Dimension dim = child.getPreferredSize();
	  Dimension tar = target.getSize();
    Insets insets = target.getInsets();
    tar.width -= (insets.left + insets.right);
    tar.height -= (insets.top + insets.bottom);

	boolean hspace = (dim.width < tar.width);
	boolean vspace = (dim.height < tar.height);
	if (hspace || vspace) {
	// calculate appropriate placement spots to put the thing
		handleSmallChildCase(dim,tar);
		// When smaller in both directions, handleSmallChildCase has already set the final bounds.
		if (hspace && vspace) return; // small child takes care of itself
	}
	    
    //	    Note: Bounds based on preferred size since this 
	    //	    should override size set by ScrollPane
	    
	    Rectangle r = child.getBounds();
    int xV = 0;
    // In a direction where the child is smaller, keep the position and size just set by
    // handleSmallChildCase.
    if (hspace) // small case handled size very specifically
		{ xV = r.x;  // if child already placed, don't move it
	dim.width = r.width; }
    else {
	 // Example: child 300 wide, 100 available, offset 50 gives 50*200/100 = 100, so the child is
	 // placed at x = -100.
	 xV = xOffset * Math.max(0,dim.width - tar.width)/100;
	 // Guards against scrolling past the child's right edge.
	 if ((xV + tar.width) > dim.width)
		xV = dim.width - tar.width;
	 xV = -xV;
	 }
    int yV = 0;
	  if (vspace)
		{yV = r.y; dim.height = r.height; }
		else {
	yV = yOffset * Math.max(0,dim.height - tar.height)/100;
	if ((yV + tar.height) > dim.height)
		yV = dim.height - tar.height;
	yV = -yV;
	}

      child.setBounds(xV,yV,dim.width,dim.height);
	  if (scrollHorz != null) {
			// Block size is the visible share of the hidden extent, in percent. Example: 100 of
			// 300 gives 100*100/200 = 50. Equal sizes give 0, which the clamp raises to 1.
			int block = (dim.width == tar.width) ? 0 :
								100 * tar.width /
									(dim.width - tar.width);

			// Kept within 1..100 to match the 0..100 offset range.
			block = Math.min(100, Math.max(1, block));
			scrollHorz.setBlockIncrement(block);
		}
	  if (scrollVert != null) {
			int block = (dim.height == tar.height) ? 0 :
								100 * tar.height /
									(dim.height - tar.height);

			block = Math.min(100, Math.max(1, block));
			scrollVert.setBlockIncrement(block);
		}
    	}
	}

	// handles the placement and stretching of a too-small widget
	// place at specified spot, then stretch if indicated
	protected void handleSmallChildCase(Dimension cSize, Dimension aSize)
	{
	// kFill: fill the whole area
	if (childPlacement == kFill) {
	child.setBounds(0,0,aSize.width,aSize.height);
	return; }

	int x=0, y=0; // default to top left
	
	if ((childPlacement == kNorth) ||
				(childPlacement == kSouth))
		// align horizontally at center
		{ x = (aSize.width - cSize.width)/2; y = 0; }
	if ((childPlacement == kSouth))
		// align at bottom
		y = aSize.height - cSize.height;
	if ((childPlacement == kEast) ||
			(childPlacement == kWest))
		{ y = (aSize.height - cSize.height)/2; x = 0; }
	if ((childPlacement == kEast))
		// put contents at right edge
		x = aSize.width - cSize.width;
	if ((childPlacement == kNorthEast) ||
			(childPlacement == kSouthEast))
		// scootch component onto right side of container
		x = aSize.width - cSize.width;
	if ((childPlacement == kSouthWest) ||
			(childPlacement == kSouthEast))
		y = aSize.height - cSize.height;

	child.setBounds(x,y,cSize.width,cSize.height);
	} // handleSmallChildCase
	
	/**
	 * True only when a child exists and its preferred height exceeds the given height.
	 */
	public boolean vsbNeeded(Container target, Dimension aSize) {
	updateChild(target);
	if (child != null) {
		Dimension dim = child.getPreferredSize();
		if (aSize.height >= dim.height) return false;
		return true; }
	return false; }

	public boolean hsbNeeded(Container target, Dimension aSize) {
	updateChild(target);
	if (child != null) {
		Dimension dim = child.getPreferredSize();
		if (aSize.width >= dim.width) return false;
		return true; }
	return false; }

	//
  // The addLayoutComponent method simply saves the component
  //  object (just started with 1 at first)
	//
  public void addLayoutComponent(String name, Component comp)
	{
	// Only the first added component is taken; later ones are ignored until it is removed.
	if (child == null) child = comp;  // just have first one added be it
	}
  //
  // Delete component that is no longer needed for layout
  //
  public void removeLayoutComponent(Component comp)
	{
	if (child == comp) child = null; // clear out
	}

}
