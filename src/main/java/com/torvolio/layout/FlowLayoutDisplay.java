/*
 * Wraps a flow layout canvas in a scroll pane that fills this panel. setEditor must run before
 * getCanvas, which returns null until then.
 */
package com.torvolio.layout;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

/**
 * Editor for flow layout and drawing canvas
 */
public class FlowLayoutDisplay extends Panel implements LayoutDisplay {
    FlowLayoutCanvas view;

    public void setEditor(LayoutEditor editor) {

	// Create the top component

	ScrollPane scroller = new ScrollPane();

	setLayout(new BorderLayout());

	// Arrow clicks scroll 10 pixels at a time in each direction.
	scroller.getHAdjustable().setUnitIncrement(10);
	scroller.getVAdjustable().setUnitIncrement(10);

	view = new FlowLayoutCanvas(editor);

	add(scroller, "Center");
	scroller.add(view);
	scroller.validate();
    }

    public LayoutCanvas getCanvas() {
	return view;
    }
}
