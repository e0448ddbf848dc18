package com.torvolio.layout;

import com.torvolio.ewt.Dragger;

////////////////////////////////////////////////////////////////////////
//                           MoveDragger class                        //
////////////////////////////////////////////////////////////////////////

// Delegates drag feedback and the final move to the canvas

class MoveDragger extends Dragger
{
	/**
	 * The canvas that draws feedback and performs the move.
	 */
	LayoutCanvas view;
	/**
	 * Which grab handle is being dragged, passed through unchanged to the canvas.
	 */
	int handle;
	
	MoveDragger(LayoutCanvas view, int handle)
	{ this.view = view; this.handle = handle; }
	
	/**
	 * Offsets are always relative to the drag start, not to the previous mouse position.
	 */
	public void doDrag(boolean finalDrag)
	{ view.drawSelection(handle,currX - startX, currY - startY); }
	
	public void doEndDrag()
	{
	// A click with no movement issues no move.
	if (currX != startX || currY != startY)
		view.doDrag(handle,currX - startX, currY - startY);
	} // doEndDrag

} // class MoveDragger
