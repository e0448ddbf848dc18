/*
 * Shows a box-layout editor, with a scrollable canvas in the centre and a BoxCellEditor on the
 * east. Both are built on the same LayoutEditor when setEditor is called.
 */
package com.torvolio.layout;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

public class BoxLayoutDisplay extends Panel implements LayoutDisplay {

	BoxLayoutCanvas view;

	public void setEditor(LayoutEditor ed) {
		ScrollPane pane=new ScrollPane();
		this.setLayout(new BorderLayout());
		pane.setSize(400,400);
		// Each arrow scroll moves the view 10 pixels.
		pane.getHAdjustable().setUnitIncrement(10);
		pane.getVAdjustable().setUnitIncrement(10);
		view = new BoxLayoutCanvas(ed);
		add(pane,BorderLayout.CENTER);
		pane.add(view);
		BoxCellEditor properties=new BoxCellEditor(ed,view);
		add(properties,BorderLayout.EAST);
		pane.validate();
	}

	/** Return the actual canvas of this layout display. */
	public LayoutCanvas getCanvas() {
		return (LayoutCanvas)view;
	}
}
