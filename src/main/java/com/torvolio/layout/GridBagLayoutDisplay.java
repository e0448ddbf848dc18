/*
 * Puts a GridBagLayoutCanvas into a 400x400 scroll pane with 10-pixel scroll steps, and docks a
 * GridBagCellEditor on the east side, bound to the same editor and canvas.
 */
package com.torvolio.layout;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

public class GridBagLayoutDisplay extends Panel implements LayoutDisplay
{
	GridBagLayoutCanvas view;
	
	public void setEditor(LayoutEditor e)
	{
		ScrollPane s = new ScrollPane();
		setLayout(new BorderLayout());
		s.setSize(400, 400);
		s.getHAdjustable().setUnitIncrement(10);
		s.getVAdjustable().setUnitIncrement(10);
		this.view = new GridBagLayoutCanvas(e);
		add(s, "Center");
		s.add(this.view);
		add(new GridBagCellEditor(e, this.view), "East");
		s.validate();
	}
	
	public LayoutCanvas getCanvas()
	{
		return this.view;
	}
}
