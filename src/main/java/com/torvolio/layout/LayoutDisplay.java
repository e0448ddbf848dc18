package com.torvolio.layout;

/**
 *Generic interface for Layout Display panels.
 */ 
public interface LayoutDisplay {

	/**
	 * Implementations keep the editor and load its model into the display.
	 */
	void setEditor(LayoutEditor e);

	/**
	 * Returns the canvas that draws the layout, which the editor uses for repaints and tasks.
	 */
	LayoutCanvas getCanvas();

}
