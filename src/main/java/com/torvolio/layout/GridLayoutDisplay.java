/*
 * Puts a GridLayoutCanvas for the given editor into a scroll pane with 10-pixel steps that fills
 * the panel; getCanvas returns null until setEditor has run.
 */
package com.torvolio.layout;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

public class GridLayoutDisplay extends Panel implements LayoutDisplay
{
	GridLayoutCanvas view;
	
	public void setEditor(LayoutEditor e)
	{
		ScrollPane s = new ScrollPane();
		setLayout(new BorderLayout());
		s.getHAdjustable().setUnitIncrement(10);
		s.getVAdjustable().setUnitIncrement(10);
		this.view = new GridLayoutCanvas(e);
		add(s, "Center");
		s.add(this.view);
		s.validate();
	}
	
	public LayoutCanvas getCanvas()
	{
		return this.view;
	}
}
