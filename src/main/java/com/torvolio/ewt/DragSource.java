package com.torvolio.ewt;

public interface DragSource
{
	/**
	 * x and y are relative to the source component.
	 */
	public DragContext dragBegin(int x, int y);
	// Create a transfer object and the context. Return null if
	// no drag should start at this point.

	public boolean dragOver(DragContext context);
	// Return true if the source has dealt with the cursor itself
		 
	public void dragEnd(DragContext context);
	// Called with null if the drop failed
}
