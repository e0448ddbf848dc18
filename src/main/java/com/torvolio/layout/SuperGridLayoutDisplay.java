/*
 * Panel that shows a SuperGridLayoutCanvas inside a scroll pane filling its centre. setEditor
 * builds the view, and getCanvas returns null until it has run.
 */
package com.torvolio.layout;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

/*
	SuperGridLayoutDisplay
	
	Special view for SuperGridLayout
*/

public class SuperGridLayoutDisplay extends Panel implements LayoutDisplay
{
	SuperGridLayoutCanvas view;
	
	public void setEditor(LayoutEditor e)
	{
	ScrollPane sp = new ScrollPane();
	setLayout(new BorderLayout());
	// Each arrow click scrolls 10 units in either direction.
	sp.getHAdjustable().setUnitIncrement(10);
	sp.getVAdjustable().setUnitIncrement(10);
	view = new SuperGridLayoutCanvas(e);
	add(sp,BorderLayout.CENTER);
	sp.add(view);
	sp.validate();
	} // setEditor
	
	public LayoutCanvas getCanvas() { return view; }
	
}
